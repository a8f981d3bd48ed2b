package com.seltadex.appcore;

/**
 * isSignedIn gives the state updateSignInState acts on. onSignInResult(false) is sent when the
 * sign-in activity is canceled.
 */
public interface SignInListener {
    public boolean isSignedIn();
    public void onSignInResult(boolean success);
}
