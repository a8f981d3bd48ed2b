package com.seltadex.appcore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;

/**
 * Class encapsulating the loading of bitmaps from project assets.
 *
 */
public final class BitmapLoader {
	/**
	 * Loads a bitmap from assets at the specified file name.
	 * @param context Android context.
	 * @param filename the bitmap asset's file name.
	 * @return Bitmap with the loaded asset.
	 */
	public static Bitmap loadBitmap(Context context, String filename) {
		Bitmap bitmap = null;
		InputStream is;
		try {
			is = context.getAssets().open(filename);
			// A null from decodeStream, for data it cannot decode, is returned as is.
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			// IOException becomes an Error, which catch (Exception) blocks do not catch.
			throw new Error("Error loading bitmap "+filename);
		}
		return bitmap;
	}
	
	/**
	 * Loads a bitmap from assets at the specified file name without modifying the pixel content.
	 * @param context Android context.
	 * @param filename the bitmap asset's file name.
	 * @return Bitmap with the loaded asset, or null on API level 18 and below.
	 */
	public static Bitmap loadBitmapUnscaled(Context context, String filename) {
		Bitmap bitmap = null;
		// inPremultiplied exists from API level 19 on, hence this level check.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			try {
				InputStream is = context.getAssets().open(filename);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The asset's pixel size is kept regardless of screen density, and the colour
				// channels are left not multiplied by alpha.
				options.inScaled = false;
				options.inPremultiplied = false;
				bitmap = BitmapFactory.decodeStream(is, null, options);
				is.close();
			} catch (IOException e) {
				throw new Error("Error loading bitmap "+filename);
			}
		}
		return bitmap;
	}
}
