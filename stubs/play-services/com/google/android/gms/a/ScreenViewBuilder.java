package com.google.android.gms.a;

/** Stand-in for Play Services' analytics screen view builder (for a screen hit after n.a(screenName)). */
public class ScreenViewBuilder extends HitBuilder {
	public ScreenViewBuilder() {
		super("screenview");
	}
}
