package com.seltadex.appcore;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Sets the flag that makes showRatePrompt return early, so no later prompt appears unless forceRatePrompt
 * forces one.
 */
class RateNeverListener implements DialogInterface.OnClickListener {
    final GoogleSignInActivity activity;
    final SharedPreferences.Editor editor;

    RateNeverListener(GoogleSignInActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!activity.forceRatePrompt) {
            editor.putBoolean("4KR%@06*NXAc", true).apply();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
