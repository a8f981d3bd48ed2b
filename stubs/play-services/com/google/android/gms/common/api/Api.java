package com.google.android.gms.common.api;

/** Stand-in for a Play Services API token handed to the client builder (e.g. Games, Plus). */
public final class Api {
}
