/*
 * Batches flat-coloured quads into direct native-order buffers and draws them with OpenGL ES 1.x
 * client arrays in one glDrawElements call. Callers set the current colour with setRgba, setAlpha
 * or setColor, then append quads with addQuad, addRect or addCenteredRect, and each append copies
 * that colour to all four vertices. The index buffer is filled once in the constructor for
 * maxQuads quads, while the vertex and colour buffers are written by relative put. draw flips
 * those buffers once per batch, so reset must run before the next batch is appended.
 */
package com.seltadex.gamelib;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class FlatQuadBatch {
	final int coordsPerVertex = 2;
	float alpha = 1f, red = 1f, green = 1f, blue = 1f;
	/**
	 * Count of quads appended since the last reset; draw multiplies it by six to get the index
	 * count.
	 */
	int quadCount = 0;
	
	/**
	 * Whether draw has already flipped the vertex and colour buffers for reading; reset clears it.
	 */
	private boolean flipped = false;
	final int maxQuads;
	private final float[] vertexCoords;
	private final float[] colorValues;
	final FloatBuffer vertexBuffer;
	final FloatBuffer colorBuffer;
	final ShortBuffer indexBuffer;
	
	public FlatQuadBatch(final int maxQuads){
		this.maxQuads = maxQuads;
		vertexCoords = new float[4 * coordsPerVertex];
		colorValues = new float[4 * 4];
		
		// Byte size is maxQuads times four vertices times two floats times four bytes, so 100
		// quads need 3200 bytes.
		final ByteBuffer byteBuffer = ByteBuffer.allocateDirect(maxQuads * 4 * coordsPerVertex * Float.SIZE/8);
		byteBuffer.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuffer.asFloatBuffer();
		
		final ByteBuffer colorByteBuffer = ByteBuffer.allocateDirect(maxQuads * 4 * 4 * Float.SIZE/8);
		colorByteBuffer.order(ByteOrder.nativeOrder());
		colorBuffer = colorByteBuffer.asFloatBuffer();
		
		final ByteBuffer indexByteBuffer = ByteBuffer.allocateDirect(maxQuads * 6 * Short.SIZE/8);
		indexByteBuffer.order(ByteOrder.nativeOrder());
		indexBuffer = indexByteBuffer.asShortBuffer();
		
		// each quad is drawn as two triangles sharing vertices 0 and 2
		final short[] indices = new short[6];
		int vert = 0;
		// Quad k gets indices 4k, 4k+1, 4k+2, 4k+2, 4k+3, 4k; for quad 1 that is 4, 5, 6, 6, 7, 4.
		for (int i=0; i < maxQuads * 6; i+=6){
			indices[0] = (short) (vert+0);
			indices[1] = (short) (vert+1);
			indices[2] = (short) (vert+2);
			indices[3] = (short) (vert+2);
			indices[4] = (short) (vert+3);
			indices[5] = (short) (vert+0);
			indexBuffer.put(indices);
			vert += 4;
		}
		// The flip sets the limit to the written length and the position to zero, so GL reads
		// indices from the start.
		indexBuffer.flip();
	}
	
	/**
	 * Rewinds the vertex and colour buffers so the next append writes from index zero; the
	 * prebuilt index buffer is left untouched.
	 */
	public FlatQuadBatch reset(){
		quadCount = 0;
		vertexBuffer.clear();
		colorBuffer.clear();
		flipped = false;
		return this;
	}
	
	public FlatQuadBatch setAlpha(final float alpha){
		this.alpha = alpha;
		return this;
	}
	
	public FlatQuadBatch setRgba(final float red, final float green, final float blue, final float alpha){
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
		return this;
	}
	
	public FlatQuadBatch addQuad(final float x1, final float y1, final float x2, final float y2, final float x3, final float y3, final float x4, final float y4){
		vertexCoords[0] = x1;
		vertexCoords[1] = y1;
		vertexCoords[2] = x2;
		vertexCoords[3] = y2;
		vertexCoords[4] = x3;
		vertexCoords[5] = y3;
		vertexCoords[6] = x4;
		vertexCoords[7] = y4;
		vertexBuffer.put(vertexCoords);
		
		colorValues[0] = colorValues[4] = colorValues[8] = colorValues[12] = red;
		colorValues[1] = colorValues[5] = colorValues[9] = colorValues[13] = green;
		colorValues[2] = colorValues[6] = colorValues[10] = colorValues[14] = blue;
		colorValues[3] = colorValues[7] = colorValues[11] = colorValues[15] = alpha;
		colorBuffer.put(colorValues);
		quadCount++;
		return this;
	}
	
	public FlatQuadBatch setColor(final Color2 color){
		red = color.red;
		green = color.green;
		blue = color.blue;
		alpha = color.alpha;
		return this;
	}
	
	public void draw(final GL10 gl){
		if (quadCount == 0)
			return;
		if (!flipped){
			// Flipping only once lets draw be called repeatedly on one batch; a second flip would
			// set the limit to the current position, zero.
			vertexBuffer.flip();
			colorBuffer.flip();
			flipped = true;
		}
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(coordsPerVertex, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
		// Six indices per quad, so three quads draw 18 indices from the prebuilt buffer.
		gl.glDrawElements(GL10.GL_TRIANGLES, quadCount * 6, GL10.GL_UNSIGNED_SHORT, indexBuffer);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
	}
	
	public FlatQuadBatch addRect(final float x, final float y, final float width, final float height){
		final float right = x + width;
		final float top = y + height;
		
		// Vertices are written as (x,y), (right,y), (right,top), (x,top), matching the 0-1-2,
		// 2-3-0 index pattern.
		vertexCoords[0] = vertexCoords[6] = x;
		vertexCoords[1] = vertexCoords[3] = y;
		vertexCoords[2] = vertexCoords[4] = right;
		vertexCoords[5] = vertexCoords[7] = top;
		vertexBuffer.put(vertexCoords);
		
		colorValues[0] = colorValues[4] = colorValues[8] = colorValues[12] = red;
		colorValues[1] = colorValues[5] = colorValues[9] = colorValues[13] = green;
		colorValues[2] = colorValues[6] = colorValues[10] = colorValues[14] = blue;
		colorValues[3] = colorValues[7] = colorValues[11] = colorValues[15] = alpha;
		colorBuffer.put(colorValues);
		quadCount++;
		return this;
	}
	
	public FlatQuadBatch addCenteredRect(final float x, final float y, final float width, final float height){
		// Half extents centre the rect: x 10 with width 4 gives left 8 and right 12.
		final float halfW = width / 2.0f;
		final float halfH = height / 2.0f;
		final float left = x - halfW;
		final float right = x + halfW;
		final float bottom = y - halfH;
		final float top = y + halfH;
		
		vertexCoords[0] = vertexCoords[6] = left;
		vertexCoords[1] = vertexCoords[3] = bottom;
		vertexCoords[2] = vertexCoords[4] = right;
		vertexCoords[5] = vertexCoords[7] = top;
		vertexBuffer.put(vertexCoords);
		
		colorValues[0] = colorValues[4] = colorValues[8] = colorValues[12] = red;
		colorValues[1] = colorValues[5] = colorValues[9] = colorValues[13] = green;
		colorValues[2] = colorValues[6] = colorValues[10] = colorValues[14] = blue;
		colorValues[3] = colorValues[7] = colorValues[11] = colorValues[15] = alpha;
		colorBuffer.put(colorValues);
		quadCount++;
		return this;
	}
}
