package com.google.android.gms.a;

import android.content.Context;

/** Stand-in for Play Services' analytics entry point: a(Context) the instance, a(xml res) a new tracker. */
public final class c {
	private static final c instance = new c();

	public static c a(Context context) {
		return instance;
	}

	public n a(int configResId) {
		return new n();
	}
}
