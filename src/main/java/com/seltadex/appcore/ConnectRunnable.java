package com.seltadex.appcore;

/**
 * Posted by connectDelayed; runs updateSignInState on the handler thread.
 */
class ConnectRunnable implements Runnable {
    final GoogleSignInActivity activity;

    ConnectRunnable(GoogleSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateSignInState();
    }
}
