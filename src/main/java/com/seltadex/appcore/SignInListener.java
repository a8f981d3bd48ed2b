package com.seltadex.appcore;

/**
 * isSignInWanted gives the state updateSignInState acts on. onSignInResult(false) is sent when the
 * sign-in activity is canceled.
 */
public interface SignInListener {
    public boolean isSignInWanted();
    public void onSignInResult(boolean success);
}
