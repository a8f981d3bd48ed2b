package com.seltadex.appcore;

/**
 * Posted by scheduleShowLeaderboard so that showLeaderboard runs on the handler thread.
 */
class ShowLeaderboardRunnable implements Runnable {
    final GoogleSignInActivity activity;

    ShowLeaderboardRunnable(GoogleSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLeaderboard();
    }
}
