package com.google.android.gms.common.api;

/** Stand-in for a Play Services OAuth scope handed to the client builder. */
public final class Scope {
}
