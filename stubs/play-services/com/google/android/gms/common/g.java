package com.google.android.gms.common;

import android.content.Context;

/** Stand-in for Play Services' availability check: answers `availability` (0 = available). */
public final class g {
	/** What a(Context) answers; a test may set another code to make services unavailable. */
	public static int availability = 0;

	public static int a(Context context) {
		return availability;
	}
}
