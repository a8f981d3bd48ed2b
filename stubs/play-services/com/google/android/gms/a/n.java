package com.google.android.gms.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play Services' analytics tracker: a(String) sets the screen name, a(Map) sends a
 * hit, kept in `hits` (with the screen name under "&cd" when one is set).
 */
public class n {
	public final List<Map<String, String>> hits = new ArrayList<>();
	public String screenName;

	n() {
	}

	public void a(String screenName) {
		this.screenName = screenName;
	}

	public void a(Map<String, String> hit) {
		HashMap<String, String> sent = new HashMap<>(hit);
		if (screenName != null) {
			sent.putIfAbsent("&cd", screenName);
		}
		hits.add(sent);
	}
}
