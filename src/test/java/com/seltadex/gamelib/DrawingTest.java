/*
 * Checks what the sprite, line and flat-quad batches and the mesh hand to a CapturingGL or keep in
 * their buffers. It then checks how textures load from a Bitmap or from PNG bytes and how a
 * region's UVs flip. Expected values are worked out from each call's centre and size and from the
 * region's place in its texture.
 */
package com.seltadex.gamelib;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

import static com.seltadex.gamelib.CapturingGL.floats;
import static org.junit.Assert.*;

/** Batches, mesh and textures. */
@RunWith(RobolectricTestRunner.class)
public class DrawingTest {
	// A 16x8 cell at (16, 8) of a 64x32 texture: u 0.25..0.5, v 0.25..0.5, v1 on top.
	private final TextureRegion region = new TextureRegion(64, 32, 16, 8, 16, 8);
	/**
	 * Corners run in the batches' order (left-bottom, right-bottom, right-top, left-top), so the
	 * bottom edge takes v 0.5.
	 */
	private static final float[] UVS = { 0.25f, 0.5f, 0.5f, 0.5f, 0.5f, 0.25f, 0.25f, 0.25f };
	private final CapturingGL gl = new CapturingGL();

	@Test
	public void batchesAndMeshPutTheQuadsLinesAndTexCoordsTheyAreGiven() {
		SpriteBatch batch = new SpriteBatch(4);
		// addCentered takes a centre, so (10, 20) sized 4x2 spans 8..12 by 19..21; addColored
		// takes a corner.
		batch.setColor(Color2.of(1, 0.5f, 0.25f, 1)).addCentered(10, 20, 4, 2, region)
				.addColored(0, 0, 1, 1, Color2.of(0, 0, 1, 0.5f), region);
		batch.draw(gl);
		batch.draw(gl);
		assertEquals(2, gl.takeFrameDraws());
		assertArrayEquals(new float[] { 8, 19, 12, 19, 12, 21, 8, 21, 0, 0, 1, 0, 1, 1, 0, 1 }, floats(gl.vertices, 16), 0);
		// Drawing twice sends the same two quads, not four: the vertex limit stays 16.
		assertEquals(16, gl.vertices.limit());
		assertArrayEquals(UVS, floats(gl.texCoords, 8), 0);
		assertArrayEquals(new float[] { 1, 0.5f, 0.25f, 1 }, floats(batch.colorBuffer, 4), 0);
		// Offset 28 is the last vertex of the second quad (16 + 12), because each vertex has its
		// own RGBA.
		assertArrayEquals(new float[] { 0, 0, 1, 0.5f }, floats(batch.colorBuffer, 28, 4), 0);

		SpriteBatcher batcher = new SpriteBatcher(2);
		batcher.addRotatedSprite(0, 0, 4, 2, 90, region).render(gl);
		assertEquals(1, gl.takeFrameDraws());
		// Turned 90 degrees counter-clockwise about (0, 0), the 4x2 sprite's bottom-left corner
		// (-2, -1) moves to (1, -2).
		assertArrayEquals(new float[] { 1, -2, 1, 2, -1, 2, -1, -2 }, floats(gl.vertices, 8), 1e-5f);
		assertArrayEquals(UVS, floats(gl.texCoords, 8), 0);
		batcher.reset().addSprite(0, 0, 2, 2, region).render(gl);
		assertArrayEquals(new float[] { -1, -1, 1, -1, 1, 1, -1, 1 }, floats(gl.vertices, 8), 0);

		LineBatch lines = new LineBatch(2);
		lines.setColor(Color2.of(1, 0, 0, 1)).addLine(0, 1, 2, 3);
		lines.draw(gl);
		assertArrayEquals(new float[] { 0, 1, 2, 3 }, floats(lines.vertexBuffer, 4), 0);
		assertArrayEquals(new float[] { 1, 0, 0, 1, 1, 0, 0, 1 }, floats(lines.colorBuffer, 8), 0);

		FlatQuadBatch quads = new FlatQuadBatch(2);
		quads.setRgba(0, 1, 0, 0.5f).addCenteredRect(10, 10, 4, 2).addRect(0, 0, 1, 1);
		quads.draw(gl);
		assertArrayEquals(new float[] { 8, 9, 12, 9, 12, 11, 8, 11, 0, 0, 1, 0, 1, 1, 0, 1 }, floats(quads.vertexBuffer, 16), 0);
		assertArrayEquals(new float[] { 0, 1, 0, 0.5f }, floats(quads.colorBuffer, 4), 0);
		// This counts the second batcher render, the lines and the quads since the last take.
		assertEquals(3, gl.takeFrameDraws());

		Mesh mesh = new Mesh().setVertices(new float[] { 0, 0, 1, 0, 1, 1, 0, 1 }).setTextureRegion(region.flip(true, false));
		mesh.bind(gl);
		mesh.draw(gl, GL10.GL_TRIANGLE_FAN);
		assertEquals(1, gl.takeFrameDraws());
		assertArrayEquals(new float[] { 0, 0, 1, 0, 1, 1, 0, 1 }, floats(gl.vertices, 8), 0);
		// Flipping across u swaps 0.25 and 0.5 in each corner.
		assertArrayEquals(new float[] { 0.5f, 0.5f, 0.25f, 0.5f, 0.25f, 0.25f, 0.5f, 0.25f }, floats(gl.texCoords, 8), 0);
	}

	@Test
	public void texturesLoadFromABitmapOrFromPngBytesAndRegionsFlip() {
		Bitmap bitmap = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
		Texture fromBitmap = new Texture(bitmap).load(gl);
		// Loading recycles the Bitmap; the texture gets id 1 but is only bound by bind.
		assertTrue(bitmap.isRecycled());
		assertEquals(0, gl.boundTexture);
		fromBitmap.bind();
		assertEquals(1, gl.boundTexture);

		GLBitmap png = GLBitmap.load(RuntimeEnvironment.getApplication(), "background.png");
		ByteBuffer pixels = png.pixels;
		assertEquals(256 * 512 * 4, pixels.remaining());
		// The top-left pixel of background.png is sky blue (110, 180, 240), opaque, in RGBA order.
		assertArrayEquals(new byte[] { 110, (byte) 180, (byte) 240, (byte) 255 },
				new byte[] { pixels.get(0), pixels.get(1), pixels.get(2), pixels.get(3) });
		Texture fromPng = new Texture(png).load(gl);
		assertEquals(256, gl.imageWidth);
		assertEquals(512, gl.imageHeight);
		assertSame(pixels, gl.pixels);
		// The same pixel buffer goes to glTexImage2D, and the GLBitmap lets go of it.
		assertNull(png.pixels);
		fromPng.bind();
		assertEquals(2, gl.boundTexture);

		TextureRegion lower = new TextureRegion(fromPng, 0, 256, 128, 256);
		// Rows 256..512 of 512 are v 0.5..1, so the bottom corners take v 1.
		assertArrayEquals(new float[] { 0, 1, 0.5f, 1, 0.5f, 0.5f, 0, 0.5f }, lower.getUVs(), 0);
		lower.flip(false, true);
		assertEquals(1, lower.v1, 0);
		assertArrayEquals(new float[] { 0, 0.5f, 0.5f, 0.5f, 0.5f, 1, 0, 1 }, lower.getUVs(), 0);
		lower.flip(false, true);
		// A second vertical flip restores v1.
		assertEquals(0.5f, lower.v1, 0);
	}
}
