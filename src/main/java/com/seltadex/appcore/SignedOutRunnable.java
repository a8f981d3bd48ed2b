package com.seltadex.appcore;

/**
 * Posted by scheduleSignedOut so that onSignedOut runs on the handler thread.
 */
class SignedOutRunnable implements Runnable {
    final GoogleSignInActivity activity;

    SignedOutRunnable(GoogleSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onSignedOut();
    }
}
