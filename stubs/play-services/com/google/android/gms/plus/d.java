package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

/** Stand-in for Play Services' Plus entry point: c is its API token, d its login scope. */
public final class d {
	public static final Api c = new Api();
	public static final Scope d = new Scope();
}
