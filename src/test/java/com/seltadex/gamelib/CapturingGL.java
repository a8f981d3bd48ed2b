package com.seltadex.gamelib;

import java.nio.Buffer;
import java.nio.FloatBuffer;

/** Test helper: a RecordingGL that also keeps the arrays, projection and image it was handed. */
public class CapturingGL extends RecordingGL {
	public FloatBuffer vertices, texCoords;
	public float[] ortho;
	public int imageWidth, imageHeight;
	public Buffer pixels;

	@Override
	public void glVertexPointer(int size, int type, int stride, Buffer pointer) { vertices = (FloatBuffer) pointer; }

	@Override
	public void glTexCoordPointer(int size, int type, int stride, Buffer pointer) { texCoords = (FloatBuffer) pointer; }

	@Override
	public void glOrthof(float l, float r, float b, float t, float n, float f) { ortho = new float[] { l, r, b, t }; }

	@Override
	public void glTexImage2D(int target, int level, int internal, int w, int h, int border, int format, int type, Buffer data) {
		imageWidth = w;
		imageHeight = h;
		pixels = data;
	}

	/** n floats of a buffer from index offset (GL reads from 0: the batches flip their buffers). */
	public static float[] floats(FloatBuffer buffer, int offset, int n) {
		float[] out = new float[n];
		for (int i = 0; i < n; i++) out[i] = buffer.get(offset + i);
		return out;
	}

	public static float[] floats(FloatBuffer buffer, int n) {
		return floats(buffer, 0, n);
	}
}
