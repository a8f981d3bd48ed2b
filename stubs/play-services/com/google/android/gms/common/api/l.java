package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;

/** Stand-in for Play Services' API client builder: collects the listeners, b() builds the client. */
public final class l {
	private final ArrayList<m> callbacks = new ArrayList<>();
	private final ArrayList<n> failureListeners = new ArrayList<>();

	public l(Context context) {
	}

	public l a(m callback) {
		callbacks.add(callback);
		return this;
	}

	public l a(n listener) {
		failureListeners.add(listener);
		return this;
	}

	/** addApi: every API is served by the stand-in, so the token only has to be taken. */
	public l a(Api api) {
		return this;
	}

	/** addScope: as addApi. */
	public l a(Scope scope) {
		return this;
	}

	public k b() {
		return new k(callbacks, failureListeners);
	}
}
