package com.seltadex.appcore;

/**
 * Posted by scheduleShowAchievements so that showAchievements runs on the handler thread.
 */
class ShowAchievementsRunnable implements Runnable {
    final GoogleSignInActivity activity;

    ShowAchievementsRunnable(GoogleSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showAchievements();
    }
}
