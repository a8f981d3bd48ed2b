/*
 * Holds one GL texture name and one pending pixel source, either an Android Bitmap or a GLBitmap.
 * load stores the GL context, creates the name if none exists, sets the filter, wrap and
 * environment mode, uploads the pixels, frees the source and unbinds. bind and dispose call
 * through the context stored by load, so load must run first. loadBitmap and loadGlBitmap swap in
 * a new source and reload it into the same name.
 */
package com.seltadex.gamelib;

import android.graphics.Bitmap;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

/**
 * GL texture made from either a Bitmap or a GLBitmap source, uploaded by load.
 */
public final class Texture {

	/**
	 * Read only inside load, so a change takes effect on the next load.
	 */
	int minFilter = GL10.GL_NEAREST, magFilter = GL10.GL_NEAREST;

	/**
	 * Set by load and cleared by dispose.
	 */
	GL10 gl;

	private Bitmap bitmap;

	private GLBitmap glBitmap;

	/**
	 * Zero means no GL name yet; load generates one only then, so a reload reuses the same name.
	 */
	private int textureId = 0;

	public int height, width;

	private float wrapT = GL10.GL_CLAMP_TO_EDGE, wrapS = GL10.GL_CLAMP_TO_EDGE;

	private TexEnvMode envMode = TexEnvMode.MODULATE;

	public Texture(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.height = bitmap.getHeight();
		this.width  = bitmap.getWidth();
	}

	public Texture(GLBitmap glBitmap) {
		this.glBitmap = glBitmap;
		this.height   = glBitmap.height;
		this.width    = glBitmap.width;
	}

	/** Uploads the pending bitmap to a GL texture and releases the bitmap */
	@SuppressWarnings("WeakerAccess")
	public Texture load(GL10 gl) {
		this.gl = gl;
		
		// Both sources pending at once is rejected before any GL work is done.
		if (bitmap != null && glBitmap != null) {
			throw new IllegalStateException(
					"carry Bitmap AND GLBitmap, couldn't deal with both");
		}
		
		if (this.textureId == 0) {
			int[] textureIds = new int[1];
			gl.glGenTextures(1, textureIds, 0);
			this.textureId = textureIds[0];
		}

		Log.i("Texture.load()", width+"x"+height
				+"/id = "+this.textureId);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				minFilter);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				magFilter);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, wrapS);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, wrapT);

		// Applied while this texture is bound; a GL error here becomes a thrown Error.
		switch (envMode) {
		case MODULATE:
			gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
					GL10.GL_MODULATE);
			int error = gl.glGetError();
			if(error != GL10.GL_NO_ERROR)
				throw new Error(GLU.gluErrorString(error));
			break;
		case REPLACE:
			gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
					GL10.GL_REPLACE);
			error = gl.glGetError();
			if(error != GL10.GL_NO_ERROR)
				throw new Error(GLU.gluErrorString(error));
			break;
		}

		// After upload the source is released and nulled, so a later load with no new source only
		// reapplies the parameters.
		if (bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			int error = gl.glGetError();
			if (error != GL10.GL_NO_ERROR) {
				throw new Error(GLU.gluErrorString(error));
			}
			bitmap.recycle();
			bitmap = null;
		} else if(glBitmap != null) {
			// GL reads four bytes per pixel for RGBA and unsigned bytes, so the pixels must hold
			// width times height times four bytes.
			gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA,
					width, height, 0, GL10.GL_RGBA,
					GL10.GL_UNSIGNED_BYTE, glBitmap.pixels);

			int error = gl.glGetError();
			if (error != GL10.GL_NO_ERROR) {
				throw new Error(GLU.gluErrorString(error));
			}
			glBitmap.release();
			glBitmap = null;
		}
		// Unbinding keeps later texture calls from changing this texture.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);

		return this;
	}

	@SuppressWarnings("unused")
	public Texture loadBitmap(GL10 gl, Bitmap bmp) {
		this.bitmap = bmp;
		// If a GLBitmap source is still pending, load throws.
		this.height = bitmap.getHeight();
		this.width  = bitmap.getWidth();
		return load(gl);
	}

	@SuppressWarnings("unused")
	public Texture loadGlBitmap(GL10 gl, GLBitmap bmp) {
		this.glBitmap = bmp;
		this.height = bmp.getHeight();
		this.width  = bmp.getWidth();
		return load(gl);
	}

	public void bind() {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}

	@SuppressWarnings("WeakerAccess")
	public void dispose() {
		// Returns early when nothing is loaded, so a second dispose does nothing.
		if(this.textureId <= 0) {
			return;
		}
		int[] textureIds = new int[] { this.textureId };
		Log.i("Texture.dispose()", "id = "+this.textureId);
		gl.glDeleteTextures(1, textureIds, 0);
		int error = gl.glGetError();
		if(error != GL10.GL_NO_ERROR) {
			// Delete errors are logged, not thrown, and the fields are still cleared.
			Log.e("Texture.dispose()", GLU.gluErrorString(error));
		}
		this.textureId = 0;
		this.gl = null;
	}

	@SuppressWarnings("unused")
	public void bindWith(GL10 gl) {
		// Uses the passed context, not the one stored by load.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}

	@SuppressWarnings("unused")
	public float getWidth() {
		return width;
	}

	@SuppressWarnings("unused")
	public float getHeight() {
		return height;
	}

}
