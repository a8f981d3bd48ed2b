package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

/**
 * Stand-in for Play Services' Games entry point: c is its API token, b its scope, j the
 * leaderboards, g the achievements.
 */
public final class c {
	public static final Api c = new Api();
	public static final Scope b = new Scope();
	public static final LeaderboardsApi j = new LeaderboardsApi();
	public static final AchievementsApi g = new AchievementsApi();
}
