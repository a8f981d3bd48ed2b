package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Play Services' ImageManager: fetches nothing; a(listener, uri) answers on the main
 * Looper with a small solid bitmap coloured from the uri (a null drawable for a null uri).
 */
public final class ImageManager {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private ImageManager(Context context) {
		this.context = context;
	}

	public static ImageManager a(Context context) {
		return new ImageManager(context);
	}

	public void a(final a listener, final Uri uri) {
		handler.post(() -> {
			Drawable drawable = null;
			if (uri != null) {
				Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
				bitmap.eraseColor(0xFF000000 | uri.hashCode());
				drawable = new BitmapDrawable(context.getResources(), bitmap);
			}
			listener.a(uri, drawable, drawable != null);
		});
	}
}
