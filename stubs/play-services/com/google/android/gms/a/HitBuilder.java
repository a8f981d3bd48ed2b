package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Play Services' analytics hit builder base: b() starts a new session, a() builds the hit Map. */
public class HitBuilder {
	protected final HashMap<String, String> params = new HashMap<>();

	HitBuilder(String hitType) {
		params.put("&t", hitType);
	}

	public HitBuilder b() {
		params.put("&sc", "start");
		return this;
	}

	public Map<String, String> a() {
		return new HashMap<>(params);
	}
}
