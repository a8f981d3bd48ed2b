package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

/**
 * Stand-in for Play Services' connection result: a failed connect, with or without a resolution
 * (a PendingIntent the user can go through, e.g. the sign-in screen).
 */
public final class a {
	private final PendingIntent resolution;

	public a(PendingIntent resolution) {
		this.resolution = resolution;
	}

	/** hasResolution */
	public boolean a() {
		return resolution != null;
	}

	/** startResolutionForResult: starts the resolution for a result to the given activity. */
	public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		if (a()) {
			activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
		}
	}
}
