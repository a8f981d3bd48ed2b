package com.google.android.gms.games.a;

import com.google.android.gms.games.Player;

/** Stand-in for a Play Services leaderboard score: l() the player holding it, e() the raw score. */
public final class e {
	private final Player player;
	private final long score;

	public e(Player player, long score) {
		this.player = player;
		this.score = score;
	}

	public Player l() {
		return player;
	}

	public long e() {
		return score;
	}
}
