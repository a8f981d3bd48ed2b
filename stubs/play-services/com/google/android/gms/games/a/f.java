package com.google.android.gms.games.a;

import java.util.ArrayList;

/** Stand-in for a Play Services leaderboard score buffer: b() count, b(i) entry, a() release. */
public final class f {
	private final ArrayList<e> scores;

	public f(ArrayList<e> scores) {
		this.scores = scores;
	}

	public int b() {
		return scores.size();
	}

	public e b(int index) {
		return scores.get(index);
	}

	public void a() {
		scores.clear();
	}
}
