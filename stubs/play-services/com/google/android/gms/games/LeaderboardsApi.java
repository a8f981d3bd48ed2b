package com.google.android.gms.games;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.k;
import com.google.android.gms.games.a.e;
import com.google.android.gms.games.a.f;
import com.google.android.gms.games.a.o;
import com.google.android.gms.games.a.p;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for Play Services' Games leaderboards API: keeps in memory the signed-in player's best
 * score per leaderboard and the scores of other players a test adds, and answers loads from them
 * (status success while the client is connected). Time span and collection are not told apart.
 */
public final class LeaderboardsApi {
	/** The signed-in player. */
	public static Player localPlayer = new Player("local_player", "Me", Uri.parse("content://games/icons/local_player"));
	private static final HashMap<String, Long> best = new HashMap<>();
	private static final HashMap<String, ArrayList<e>> others = new HashMap<>();

	LeaderboardsApi() {
	}

	/** Adds another player's score (e.g. a friend) to a leaderboard. */
	public static void addPlayer(String leaderboardId, Player player, long score) {
		others.computeIfAbsent(leaderboardId, id -> new ArrayList<>()).add(new e(player, score));
	}

	/** Forgets every score. */
	public static void reset() {
		best.clear();
		others.clear();
	}

	/** submitScore: keeps the best. */
	public void a(k client, String leaderboardId, long score) {
		Long old = best.get(leaderboardId);
		if (old == null || score > old) {
			best.put(leaderboardId, score);
		}
	}

	/** The Intent for the leaderboard screen. */
	public Intent a(k client, String leaderboardId) {
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard_id", leaderboardId);
	}

	/** Loads the signed-in player's score (null entry when none was submitted). */
	public PendingResult a(k client, String leaderboardId, int span, int collection) {
		return new PendingResult(new o(new Status(client.d()), localScore(leaderboardId)));
	}

	/** Loads up to maxResults scores, best first: the signed-in player's and those added. */
	public PendingResult a(k client, String leaderboardId, int span, int collection, int maxResults) {
		ArrayList<e> scores = new ArrayList<>(others.getOrDefault(leaderboardId, new ArrayList<>()));
		e local = localScore(leaderboardId);
		if (local != null) {
			scores.add(local);
		}
		scores.sort((x, y) -> Long.compare(y.e(), x.e()));
		while (scores.size() > maxResults) {
			scores.remove(scores.size() - 1);
		}
		return new PendingResult(new p(new Status(client.d()), new f(scores)));
	}

	private static e localScore(String leaderboardId) {
		Long score = best.get(leaderboardId);
		return score == null ? null : new e(localPlayer, score);
	}
}
