package com.google.android.gms.a;

/** Stand-in for Play Services' analytics event builder: a(category), b(action). */
public class g extends HitBuilder {
	public g() {
		super("event");
	}

	public g a(String category) {
		params.put("&ec", category);
		return this;
	}

	public g b(String action) {
		params.put("&ea", action);
		return this;
	}
}
