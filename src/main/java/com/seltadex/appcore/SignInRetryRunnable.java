package com.seltadex.appcore;

/**
 * Posted by scheduleSignInRetry so that onSignInRetry runs on the handler thread.
 */
class SignInRetryRunnable implements Runnable {
    final GoogleSignInActivity activity;

    SignInRetryRunnable(GoogleSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onSignInRetry();
    }
}
