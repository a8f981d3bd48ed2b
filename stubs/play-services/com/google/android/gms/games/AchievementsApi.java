package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.k;

import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for Play Services' Games achievements API: unlocks are kept in `unlocked`. */
public final class AchievementsApi {
	/** Achievement ids unlocked so far, in order; a test may read or clear it. */
	public static final Set<String> unlocked = new LinkedHashSet<>();

	AchievementsApi() {
	}

	/** unlock */
	public void a(k client, String achievementId) {
		unlocked.add(achievementId);
	}

	/** The Intent for the achievements screen. */
	public Intent a(k client) {
		return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
	}
}
