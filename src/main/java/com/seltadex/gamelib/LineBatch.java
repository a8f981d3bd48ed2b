/*
 * Collects coloured 2D line segments in direct float buffers and draws them in one GL_LINES call.
 * Colour from setColor or setAlpha applies to the lines added after it; draw flips the buffers for
 * GL, and reset rewinds them before the next batch.
 */
package com.seltadex.gamelib;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class LineBatch {
	/**
	 * Lines the buffers hold between resets; each addLine fills two vertices.
	 */
	final int capacity;
	int vertexCount = 0;
	float red = 1, green = 1, blue = 1, alpha = 1;
	final FloatBuffer vertexBuffer, colorBuffer;
	final float position[], colorValues[];
	  
	public LineBatch(int vertices) {
		this.capacity = vertices;
		// each entry holds two 2D points, and an RGBA colour for each of the two points
		position = new float[4];
		colorValues = new float[8];
		// Two points of two 4-byte floats per line: 10 lines take 160 bytes here and 320 for the
		// colours below.
		ByteBuffer buffer = ByteBuffer.allocateDirect(vertices * 2 * 2 * 4);
		// Native order so GL reads the floats as the platform lays them out.
		buffer.order(ByteOrder.nativeOrder());
		vertexBuffer = buffer.asFloatBuffer();
		buffer = ByteBuffer.allocateDirect(vertices * 4 * 4 * 2);
		buffer.order(ByteOrder.nativeOrder());
		colorBuffer = buffer.asFloatBuffer();
	}

	public LineBatch reset() {
		vertexCount = 0;
		((Buffer) vertexBuffer).clear();
		((Buffer) colorBuffer).clear();
		return this;
	}
	  
	public LineBatch setAlpha(float a) {
		this.alpha = a;
		return this;
	}
	  
	public LineBatch addLine(float x, float y, float z, float w) {
		position[0] = x;
		position[1] = y;
		position[2] = z;
		position[3] = w;
		vertexBuffer.put(position);
		  
		// the same colour for both points
		colorValues[4] = colorValues[0] = this.red;
		colorValues[5] = colorValues[1] = this.green;
		colorValues[6] = colorValues[2] = this.blue;
		colorValues[7] = colorValues[3] = this.alpha;
		colorBuffer.put(colorValues);
		// Counts lines, so draw sends twice this many vertices.
		vertexCount++;
		return this;
	}
	  
	public LineBatch setColor(Color2 color) {
		this.red = color.red;
		this.green = color.green;
		this.blue = color.blue;
		this.alpha = color.alpha;
		return this;
	}

	public void draw(GL10 gl) {
		if (vertexCount == 0) return;
		((Buffer) vertexBuffer).flip();
		((Buffer) colorBuffer).flip();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
		gl.glDrawArrays(GL10.GL_LINES, 0, vertexCount * 2);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
	}
}
