package com.google.android.gms.common.api;

/** Stand-in for a Play Services result status: e() is isSuccess. */
public final class Status {
	private final boolean success;

	public Status(boolean success) {
		this.success = success;
	}

	public boolean e() {
		return success;
	}
}
