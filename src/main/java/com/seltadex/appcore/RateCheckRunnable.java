/*
 * Posted by scheduleRateCheck so that showRatePrompt runs later on the activity's handler.
 */
package com.seltadex.appcore;

class RateCheckRunnable implements Runnable {
    final GoogleSignInActivity activity;

    RateCheckRunnable(GoogleSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showRatePrompt();
    }
}
