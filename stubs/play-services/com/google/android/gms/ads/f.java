package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Play Services' interstitial ad: loads nothing; a(request) makes it loaded, a() is
 * isLoaded, b() shows it when loaded (counted in `shown`, and it must be loaded again).
 */
public class f {
	public String adUnitId;
	public int shown;
	private boolean loaded;

	public f(Context context) {
	}

	public void a(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void a(AdRequest request) {
		loaded = true;
	}

	public boolean a() {
		return loaded;
	}

	public void b() {
		if (loaded) {
			loaded = false;
			shown++;
		}
	}
}
