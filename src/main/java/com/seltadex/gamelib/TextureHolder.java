package com.seltadex.gamelib;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.seltadex.appcore.BitmapLoader;

public class TextureHolder {

	private final Texture texture;

	public TextureHolder(Context context, String filePath) {
		// On API levels above JELLY_BEAN_MR2 a Bitmap is used; older levels use GLBitmap.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			texture = new Texture(
					BitmapLoader.loadBitmapUnscaled(context, filePath));
		}else{
			texture = new Texture(GLBitmap.load(context, filePath));
		}
	}

	/**
	 * Creates a texture from an already loaded bitmap
	 */
	public TextureHolder(Bitmap bitmap) {
		texture = new Texture(bitmap);
	}

	@SuppressWarnings("unused")
	public Texture getTexture() {
		return texture;
	}

	@SuppressWarnings("unused")
	public TextureHolder setFilter(int filterMin, int filterMag) {
		// Takes effect only on the texture's next load.
		texture.minFilter = filterMin;
		texture.magFilter = filterMag;
		return this;
	}
}
