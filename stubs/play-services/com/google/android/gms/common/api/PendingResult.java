package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for Play Services' pending result: a(s) delivers the result to the callback on the main Looper. */
public final class PendingResult {
	private final r result;

	public PendingResult(r result) {
		this.result = result;
	}

	public void a(final s callback) {
		new Handler(Looper.getMainLooper()).post(() -> callback.a(result));
	}
}
