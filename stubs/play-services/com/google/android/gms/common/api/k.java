package com.google.android.gms.common.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Stand-in for Play Services' API client: b() connects (reported later through the main Looper, to
 * the failure listeners if a test set a failure, else to the connection callbacks), c() disconnects,
 * d() is isConnected.
 */
public class k {
	private static com.google.android.gms.common.a nextFailure;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<m> callbacks;
	private final ArrayList<n> failureListeners;
	private boolean connected;

	k(ArrayList<m> callbacks, ArrayList<n> failureListeners) {
		this.callbacks = callbacks;
		this.failureListeners = failureListeners;
	}

	/** Makes the next connect of any client fail with the given result (null: succeed again). */
	public static void failNextConnect(com.google.android.gms.common.a result) {
		nextFailure = result;
	}

	public void b() {
		final com.google.android.gms.common.a failure = nextFailure;
		nextFailure = null;
		handler.post(() -> {
			if (failure != null) {
				for (n listener : failureListeners) {
					listener.a(failure);
				}
			} else if (!connected) {
				connected = true;
				for (m callback : callbacks) {
					callback.a((Bundle) null);
				}
			}
		});
	}

	public void c() {
		connected = false;
	}

	public boolean d() {
		return connected;
	}
}
