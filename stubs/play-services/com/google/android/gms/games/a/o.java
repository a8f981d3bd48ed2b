package com.google.android.gms.games.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.r;

/** Stand-in for Play Services' load-player-score result: c() the score, null if none. */
public final class o implements r {
	private final Status status;
	private final e score;

	public o(Status status, e score) {
		this.status = status;
		this.score = score;
	}

	@Override
	public Status b() {
		return status;
	}

	public e c() {
		return score;
	}
}
