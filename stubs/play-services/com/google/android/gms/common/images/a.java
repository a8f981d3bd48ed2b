package com.google.android.gms.common.images;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/** Stand-in for Play Services' image-loaded listener: a(uri, drawable, isRequestedDrawable). */
public interface a {
	void a(Uri uri, Drawable drawable, boolean requested);
}
