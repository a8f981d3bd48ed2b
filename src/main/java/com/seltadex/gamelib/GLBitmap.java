/*
 * Decodes a PNG asset into a width, a height and an RGBA byte buffer at four bytes per pixel;
 * release zeroes the size and drops the buffer.
 */
package com.seltadex.gamelib;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import de.matthiasmann.twl.utils.PNGDecoder;

public final class GLBitmap {
	int height, width;
	ByteBuffer pixels;

	private GLBitmap() {
	}

	public static GLBitmap load(Context context, String path) {
		try (InputStream in = context.getAssets().open(path)) {
			GLBitmap tex = new GLBitmap();
			PNGDecoder decoder = new PNGDecoder(in);
			tex.width = decoder.getWidth();
			tex.height = decoder.getHeight();
			// A 2x3 image takes 2*3*4 = 24 bytes, and decode writes rows of width*4 bytes.
			tex.pixels = ByteBuffer.allocate(decoder.getWidth() * decoder.getHeight() * 4);
			decoder.decode(tex.pixels, tex.width * 4, PNGDecoder.Format.RGBA);
			// flip rewinds the buffer to position 0 so reading starts at the first pixel.
			tex.pixels.flip();
			return tex;
		} catch (IOException e) {
			throw new Error(e);
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void release() {
		height = width = 0;
		pixels = null;
	}
}
