package com.seltadex.gamelib;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.seltadex.gamelib.geometry.Rect2;
import com.seltadex.gamelib.geometry.Size2D;
import com.seltadex.gamelib.geometry.Vector2;

/**
 * Collects textured quads into direct buffers and draws them all with one glDrawElements call.
 * Every quad in a batch is drawn with the same bound texture. Adding more than capacity quads
 * before a reset makes put throw BufferOverflowException.
 */
public final class SpriteBatch {

	/** Number of components describing a vertex. We use two-dimensional
	 * rendering, so set the value to 2 */
	final int coordCount = 2;

	/** Maximum number of quads the spriteBatch can hold */
	final int capacity;
	
	/** The vertex array used internally */
	final float[] vertices;
	
	/** The TexCoord array */
	final float[] texCoords;
	
	/** The ColorArray we use, that is, an array holding one RGBA color
	 * for each of the four vertices of a quad */
	final float[] colorValues;

	/** Vertex nio buffer */
	final FloatBuffer vertexBuffer;
	
	/** Tex coord nio buffer */
	final FloatBuffer texCoordBuffer;
	
	/** Color nio buffer */
	final FloatBuffer colorBuffer;
	
	/** Index nio buffer. Basically, it's a set of hard coded indexes */
	final ShortBuffer indexBuffer;
	
	/** Current spriteBatch texture. */
	Texture texture;
	
	/** These fields define color. */
	float alpha = 1, red = 1, green = 1, blue = 1;

	/**
	 * True while the buffers are flipped for reading; only reset clears it.
	 */
	private boolean flipped = false;
	
	/** Number of quads currently added. */
	int quadCount = 0;

	/**
	 * Byte sizes for maxSprites = 100: vertices and tex coords 100*4*2*4 = 3200 bytes (800
	 * floats), colors 100*4*4*4 = 6400, indices 100*6*2 = 1200. Indices are unsigned shorts, so
	 * maxSprites above 16384 would need vertex indices past 65535.
	 */
	public SpriteBatch(int maxSprites) {

		// Store max sprites
		capacity = maxSprites;

		// Vertices array
		vertices = new float[coordCount * 4];
		texCoords = new float[coordCount * 4];

		// Four vertices times RGBA, laid out r,g,b,a per vertex.
		colorValues = new float[16];

		// Vertex buffer
		ByteBuffer buffer = ByteBuffer.allocateDirect(maxSprites * 4 * coordCount * 4);
		// GL reads the raw bytes, so floats must be in the platform's native byte order.
		buffer.order(ByteOrder.nativeOrder());
		vertexBuffer = buffer.asFloatBuffer();

		// Texture coord buffer
		buffer = ByteBuffer.allocateDirect(maxSprites * 4 * coordCount * 4);
		buffer.order(ByteOrder.nativeOrder());
		texCoordBuffer = buffer.asFloatBuffer();

		// Color buffer
		buffer = ByteBuffer.allocateDirect(maxSprites * 4 * 4 * 4);
		buffer.order(ByteOrder.nativeOrder());
		colorBuffer = buffer.asFloatBuffer();

		// Index buffer
		buffer = ByteBuffer.allocateDirect(maxSprites * 6 * 2);
		buffer.order(ByteOrder.nativeOrder());
		indexBuffer = buffer.asShortBuffer();

		short[] indicesArray = new short[6];
		// Each quad uses vertices bottom-left, bottom-right, top-right, top-left and is split into
		// triangles 0-1-2 and 2-3-0. For the second quad (j = 4) this gives 4,5,6,6,7,4.
		for (int i = 0, j = 0; i < maxSprites * 6; i += 6, j += 4) {
			indicesArray[0] = (short) (j + 0);
			indicesArray[1] = (short) (j + 1);
			indicesArray[2] = (short) (j + 2);
			indicesArray[3] = (short) (j + 2);
			indicesArray[4] = (short) (j + 3);
			indicesArray[5] = (short) (j + 0);
			indexBuffer.put(indicesArray);
		}

		((Buffer) indexBuffer).flip();

	}

	/**
	 * Clearing sets position 0 and limit to capacity, so new quads overwrite from the start.
	 * Clearing the flag lets the next draw flip the buffers again.
	 */
	public SpriteBatch reset() {
		quadCount = 0;
		((Buffer) vertexBuffer).clear();
		((Buffer) texCoordBuffer).clear();
		((Buffer) colorBuffer).clear();
		flipped = false;
		return this;
	}

	/** Changes the alpha value used by the following quads that take the current color
	 * @param alpha	New alpha constant */
	public SpriteBatch setAlpha(float alpha) {
		this.alpha = alpha;
		return this;
	}

	/** Adds a quad to the batch centered at x,y. */
	public SpriteBatch addCentered(float x, float y, 
			float quadWidth, float quadHeight,
			TextureRegion texReg) {
		
		// With x = 10 and quadWidth = 4: left = 8, right = 12.
		final float wh = quadWidth / 2;
		final float hh = quadHeight / 2;
		final float left = x - wh;
		final float right = x + wh;
		final float bottom = y - hh;
		final float top = y + hh;
		
		// Order is bottom-left, bottom-right, top-right, top-left, matching the indices built in
		// the constructor.
		vertices[0] = vertices[6] = left;
		vertices[1] = vertices[3] = bottom;
		vertices[2] = vertices[4] = right;
		vertices[5] = vertices[7] = top;
		vertexBuffer.put(vertices);

		
		// u1 goes with the left edge and u2 with the right; v2 goes with the bottom edge and v1
		// with the top.
		texCoords[0] = texCoords[6] = texReg.u1;
		texCoords[1] = texCoords[3] = texReg.v2;
		texCoords[2] = texCoords[4] = texReg.u2;
		texCoords[5] = texCoords[7] = texReg.v1;
		texCoordBuffer.put(texCoords);

		// All four vertices get the current color, so the quad is tinted uniformly.
		colorValues[0] = colorValues[4] = colorValues[8] = colorValues[12] = red;
		colorValues[1] = colorValues[5] = colorValues[9] = colorValues[13] = green;
		colorValues[2] = colorValues[6] = colorValues[10] = colorValues[14] = blue;
		colorValues[3] = colorValues[7] = colorValues[11] = colorValues[15] = alpha;
		colorBuffer.put(colorValues);

		// Must match the number of quads put, because draw reads quadCount * 6 indices.
		quadCount++;
		return this;
	}
	
	/** Add a quad centered at x,y with the given height; its width
	 * follows from the texture region's aspect ratio */
	public SpriteBatch addCenteredScaled(float x, float y, 
			float quadHeight,
			TextureRegion texReg) {
		// With quadHeight = 2 and an aspect ratio of 0.5, the width is 4. A ratio of 0 gives an
		// infinite width, not an exception.
		final float quadWidth = quadHeight / texReg.getAspectRatio();
		
		final float wh = quadWidth / 2;
		final float hh = quadHeight / 2;
		final float left = x - wh;
		final float right = x + wh;
		final float bottom = y - hh;
		final float top = y + hh;
		
		vertices[0] = vertices[6] = left;
		vertices[1] = vertices[3] = bottom;
		vertices[2] = vertices[4] = right;
		vertices[5] = vertices[7] = top;
		vertexBuffer.put(vertices);

		
		texCoords[0] = texCoords[6] = texReg.u1;
		texCoords[1] = texCoords[3] = texReg.v2;
		texCoords[2] = texCoords[4] = texReg.u2;
		texCoords[5] = texCoords[7] = texReg.v1;
		texCoordBuffer.put(texCoords);

		colorValues[0] = colorValues[4] = colorValues[8] = colorValues[12] = red;
		colorValues[1] = colorValues[5] = colorValues[9] = colorValues[13] = green;
		colorValues[2] = colorValues[6] = colorValues[10] = colorValues[14] = blue;
		colorValues[3] = colorValues[7] = colorValues[11] = colorValues[15] = alpha;
		colorBuffer.put(colorValues);

		quadCount++;
		return this;
	}

	/**
	 * Adds a colored quad to the spritebatch at x,y (bottom-left position)
	 */
	public SpriteBatch addColored(float x, float y, 
			float width, float height,
			Color2 color, TextureRegion textureRegion) {
		
		// Uses the given color only; the batch's current color is left unchanged.
		final float right = x + width;
		final float top = y + height;
		
		vertices[0] = vertices[6] = x;
		vertices[1] = vertices[3] = y;
		vertices[2] = vertices[4] = right;
		vertices[5] = vertices[7] = top;
		vertexBuffer.put(vertices);

		texCoords[0] = texCoords[6] = textureRegion.u1;
		texCoords[1] = texCoords[3] = textureRegion.v2;
		texCoords[2] = texCoords[4] = textureRegion.u2;
		texCoords[5] = texCoords[7] = textureRegion.v1;
		texCoordBuffer.put(texCoords);

		colorValues[0] = colorValues[4] = colorValues[8] = colorValues[12] = color.red;
		colorValues[1] = colorValues[5] = colorValues[9] = colorValues[13] = color.green;
		colorValues[2] = colorValues[6] = colorValues[10] = colorValues[14] = color.blue;
		colorValues[3] = colorValues[7] = colorValues[11] = colorValues[15] = color.alpha;
		colorBuffer.put(colorValues);

		quadCount++;
		return this;
	}
	
	/**
	 * Adds a quad covering the given rect, using the current color
	 */
	public SpriteBatch addRect(Rect2 rect,
			TextureRegion textureRegion) {
		
		final float left = rect.x;
		final float right = rect.x + rect.width;
		final float bottom = rect.y;
		final float top = rect.y + rect.height;

		vertices[0] = vertices[6] = left;
		vertices[1] = vertices[3] = bottom;
		vertices[2] = vertices[4] = right;
		vertices[5] = vertices[7] = top;
		vertexBuffer.put(vertices);

		texCoords[0] = texCoords[6] = textureRegion.u1;
		texCoords[1] = texCoords[3] = textureRegion.v2;
		texCoords[2] = texCoords[4] = textureRegion.u2;
		texCoords[5] = texCoords[7] = textureRegion.v1;
		texCoordBuffer.put(texCoords);

		colorValues[0] = colorValues[4] = colorValues[8] = colorValues[12] = red;
		colorValues[1] = colorValues[5] = colorValues[9] = colorValues[13] = green;
		colorValues[2] = colorValues[6] = colorValues[10] = colorValues[14] = blue;
		colorValues[3] = colorValues[7] = colorValues[11] = colorValues[15] = alpha;
		colorBuffer.put(colorValues);

		quadCount++;
		return this;
	}
	
	/** Adds a quad to the batch
	 * The given origin's position is added to the offset.
	 * The size must also be given.
	 */
	public SpriteBatch addOffset(Vector2 origin,
			Vector2 offset,
			Size2D size,
			Color2 color,
			TextureRegion texReg) {
		// Bottom-left corner is origin plus offset; size extends it up and right.
		float left = origin.x + offset.x;
		float bottom = origin.y + offset.y;
		final float right = left + size.width;
		final float top = bottom + size.height;
		
		vertices[0] = vertices[6] = left;
		vertices[1] = vertices[3] = bottom;
		vertices[2] = vertices[4] = right;
		vertices[5] = vertices[7] = top;
		vertexBuffer.put(vertices);

		
		texCoords[0] = texCoords[6] = texReg.u1;
		texCoords[1] = texCoords[3] = texReg.v2;
		texCoords[2] = texCoords[4] = texReg.u2;
		texCoords[5] = texCoords[7] = texReg.v1;
		texCoordBuffer.put(texCoords);

		colorValues[0] = colorValues[4] = colorValues[8] = colorValues[12] = color.red;
		colorValues[1] = colorValues[5] = colorValues[9] = colorValues[13] = color.green;
		colorValues[2] = colorValues[6] = colorValues[10] = colorValues[14] = color.blue;
		colorValues[3] = colorValues[7] = colorValues[11] = colorValues[15] = color.alpha;
		colorBuffer.put(colorValues);

		quadCount++;
		return this;
	}

	/** Sets the texture and clears the batch */
	public SpriteBatch setTexture(Texture texture) {
		// Any quads already queued are discarded.
		this.texture = texture;
		return reset();
	}

	/**
	 * Affects only later quads added with the current color: addCentered, addCenteredScaled,
	 * addRect, addAt and addAtScaled.
	 */
	public SpriteBatch setColor(Color2 color) {
		this.red = color.red;
		this.green = color.green;
		this.blue = color.blue;
		this.alpha = color.alpha;
		return this;
	}

	public void draw(GL10 gl) {
		// An empty batch returns before touching any GL state.
		if(quadCount == 0) {
			return;
		}
		
		// Buffers are flipped only once until the next reset
		if (!flipped) {
			// A second flip would set the limit to 0, so the flag lets draw be repeated. Call
			// reset before adding quads after a draw.
			flipped = true;
			((Buffer) vertexBuffer).flip();
			((Buffer) texCoordBuffer).flip();
			((Buffer) colorBuffer).flip();
		}
		
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		// Two floats per vertex, matching coordCount; stride 0 means tightly packed.
		gl.glVertexPointer(coordCount, GL10.GL_FLOAT, 0, vertexBuffer);

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);

		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		// Four floats (RGBA) per vertex.
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);

		gl.glDrawElements(GL10.GL_TRIANGLES, quadCount * 6, GL10.GL_UNSIGNED_SHORT, indexBuffer);

		// Turns off every state enabled above so later GL drawing is not affected.
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
	}
	
	/** Add a quad at the given coordinates and size, propagating
	 * the currently used color. */
	public SpriteBatch addAt(float x, float y, 
			float quadWidth, float quadHeight,
			TextureRegion texReg) {
		
		// x,y is the bottom-left corner.
		final float right = x + quadWidth;
		final float top = y + quadHeight;
		
		vertices[0] = vertices[6] = x;
		vertices[1] = vertices[3] = y;
		vertices[2] = vertices[4] = right;
		vertices[5] = vertices[7] = top;
		vertexBuffer.put(vertices);

		
		texCoords[0] = texCoords[6] = texReg.u1;
		texCoords[1] = texCoords[3] = texReg.v2;
		texCoords[2] = texCoords[4] = texReg.u2;
		texCoords[5] = texCoords[7] = texReg.v1;
		texCoordBuffer.put(texCoords);

		colorValues[0] = colorValues[4] = colorValues[8] = colorValues[12] = red;
		colorValues[1] = colorValues[5] = colorValues[9] = colorValues[13] = green;
		colorValues[2] = colorValues[6] = colorValues[10] = colorValues[14] = blue;
		colorValues[3] = colorValues[7] = colorValues[11] = colorValues[15] = alpha;
		colorBuffer.put(colorValues);

		quadCount++;
		return this;
	}
	
	/** Add a quad at the given coordinates and height, propagating
	 * the currently used color. The width follows from the texture
	 * region's aspect ratio. */
	public SpriteBatch addAtScaled(float x, float y, 
			float quadHeight,
			TextureRegion texReg) {
		final float quadWidth = quadHeight / texReg.getAspectRatio();

		final float right = x + quadWidth;
		final float top = y + quadHeight;
		
		vertices[0] = vertices[6] = x;
		vertices[1] = vertices[3] = y;
		vertices[2] = vertices[4] = right;
		vertices[5] = vertices[7] = top;
		vertexBuffer.put(vertices);

		
		texCoords[0] = texCoords[6] = texReg.u1;
		texCoords[1] = texCoords[3] = texReg.v2;
		texCoords[2] = texCoords[4] = texReg.u2;
		texCoords[5] = texCoords[7] = texReg.v1;
		texCoordBuffer.put(texCoords);

		colorValues[0] = colorValues[4] = colorValues[8] = colorValues[12] = red;
		colorValues[1] = colorValues[5] = colorValues[9] = colorValues[13] = green;
		colorValues[2] = colorValues[6] = colorValues[10] = colorValues[14] = blue;
		colorValues[3] = colorValues[7] = colorValues[11] = colorValues[15] = alpha;
		colorBuffer.put(colorValues);

		quadCount++;
		return this;
	}

	/** Binds the current texture and draws the batch with it */
	public void drawCurrent() {
		// Needs setTexture with a texture already loaded, since bind uses the gl stored by load.
		texture.bind();
		draw(texture.gl);
	}
	
	/** Binds the given texture and draws the batch with it */
	public void drawTexture(Texture texture) {
		// The batch's own texture field stays unchanged.
		texture.bind();
		draw(texture.gl);
	}

}
