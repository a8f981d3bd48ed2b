package com.seltadex.games.jetchicken;

/**
 * Told by Achievements.checkAchievements once a run's achievements are checked.
 */
public interface AchievementsListener {

    void onAchievementsChecked();
}
