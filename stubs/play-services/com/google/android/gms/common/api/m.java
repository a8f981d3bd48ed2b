package com.google.android.gms.common.api;

import android.os.Bundle;

/** Stand-in for Play Services' connection callbacks: a(Bundle) connected, a(int) suspended. */
public interface m {
	void a(Bundle connectionHint);

	void a(int cause);
}
