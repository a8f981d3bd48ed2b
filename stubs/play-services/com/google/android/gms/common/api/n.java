package com.google.android.gms.common.api;

/** Stand-in for Play Services' connection-failed listener. */
public interface n {
	void a(com.google.android.gms.common.a result);
}
