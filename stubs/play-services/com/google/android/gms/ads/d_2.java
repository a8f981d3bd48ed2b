package com.google.android.gms.ads;

/** Stand-in for Play Services' ad request builder: a() builds. */
public final class d_2 {
	public AdRequest a() {
		return new AdRequest();
	}
}
