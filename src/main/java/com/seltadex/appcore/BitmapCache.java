package com.seltadex.appcore;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Process-wide cache keyed by asset file name. Entries stay until replaced, and putBitmap recycles
 * the bitmap it replaces.
 */
public class BitmapCache {
	private static final BitmapCache INSTANCE = new BitmapCache();
	private final HashMap bitmaps = new HashMap();

	private BitmapCache() {
	}

	public static BitmapCache getInstance() {
	    return INSTANCE;
    }

	public Bitmap getBitmap(Context context, String filename) {
		Bitmap result = (Bitmap) bitmaps.get(filename);
        if (null == result) {
        	// load bitmap
        	result = BitmapLoader.loadBitmap(context, filename);
        	// A null from the loader is stored too, but the null check above loads it again on the
        	// next call.
        	bitmaps.put(filename, result);
        }
    	return result;
	}
	
	public Bitmap getScaledBitmap(Context context, String filename, int width, int height) {
		Bitmap result = getBitmap(context, filename);
		if (result.getHeight() != height || result.getWidth() != width) {
			// The scaled copy replaces the cached original, which callers may still hold, so it is
			// left to them. A later call with another size scales this copy.
			result = Bitmap.createScaledBitmap(result, width, height, true);
			bitmaps.put(filename, result);
		}
        return result;
	}

	public void putBitmap(Bitmap bitmap, String filename) {
		Bitmap oldBitmap = (Bitmap) bitmaps.get(filename);
    	if (null != oldBitmap) {
    		oldBitmap.recycle();
    	}
		bitmaps.put(filename, bitmap);
	}
}
