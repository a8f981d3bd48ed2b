package com.google.android.gms.games.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.r;

/** Stand-in for Play Services' load-scores result: c() the score buffer. */
public final class p implements r {
	private final Status status;
	private final f scores;

	public p(Status status, f scores) {
		this.status = status;
		this.scores = scores;
	}

	@Override
	public Status b() {
		return status;
	}

	public f c() {
		return scores;
	}
}
