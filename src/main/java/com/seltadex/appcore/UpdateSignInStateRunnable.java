package com.seltadex.appcore;

/**
 * Posted by scheduleUpdateSignInState; runs updateSignInState on the handler thread.
 */
class UpdateSignInStateRunnable implements Runnable {
    final GoogleSignInActivity activity;

    UpdateSignInStateRunnable(GoogleSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateSignInState();
    }
}
