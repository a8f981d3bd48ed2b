package com.google.android.gms.common.api;

/** Stand-in for a Play Services call result: b() is its status. */
public interface r {
	Status b();
}
