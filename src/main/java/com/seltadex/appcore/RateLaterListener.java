/*
 * Handles the rating dialog's neutral button by moving the earliest prompt time ahead, then
 * dismissing the dialog.
 */
package com.seltadex.appcore;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class RateLaterListener implements DialogInterface.OnClickListener {
    final GoogleSignInActivity activity;
    final SharedPreferences.Editor editor;

    RateLaterListener(GoogleSignInActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!activity.forceRatePrompt) {
            // Now plus 86400000 ms, one day, makes showRatePrompt's time check fail until then;
            // nothing is stored while the prompt is forced.
            editor.putLong("UL^rY^PoJXH8", System.currentTimeMillis() + 86400000L).apply();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
