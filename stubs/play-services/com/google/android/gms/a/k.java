package com.google.android.gms.a;

/** Stand-in for Play Services' analytics timing builder: b(category), a(variable), a(long value). */
public class k extends HitBuilder {
	public k() {
		super("timing");
	}

	public k b(String category) {
		params.put("&utc", category);
		return this;
	}

	public k a(String variable) {
		params.put("&utv", variable);
		return this;
	}

	public k a(long value) {
		params.put("&utt", String.valueOf(value));
		return this;
	}
}
