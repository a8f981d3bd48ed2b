/*
 * Posted by notifySignedIn only while connected; runs the subclass's onSignedIn on the handler.
 */
package com.seltadex.appcore;

class SignedInRunnable implements Runnable {
    final GoogleSignInActivity activity;

    SignedInRunnable(GoogleSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onSignedIn();
    }
}
