package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Play Services' banner AdView: shows nothing and records its state: the last
 * request loaded (a(request)), paused (b() pause, c() resume), destroyed (a()).
 */
public class AdView extends View {
	public AdRequest request;
	public boolean paused;
	public boolean destroyed;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(AdRequest request) {
		this.request = request;
	}

	public void a() {
		destroyed = true;
	}

	public void b() {
		paused = true;
	}

	public void c() {
		paused = false;
	}
}
