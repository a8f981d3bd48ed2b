/*
 * Builds glyph atlases from a bundled TTF with GLTextBuilder. The first test checks the Paint the
 * builder configures, the packing of characters and string resources into non-overlapping cells of
 * a power-of-two texture, and the upload of that atlas through a capturing GL. The second test
 * lays text out with TextBuilder and TextMeshBuilder. Both read positions, texture coordinates and
 * colours straight from a SpriteBatch's buffers, where each quad takes eight floats: four corners
 * of two values each.
 */
package com.seltadex.gamelib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.seltadex.gamelib.animation.TextBuilder;
import com.seltadex.gamelib.animation.TextMeshBuilder;
import com.seltadex.gamelib.geometry.Scale2D;
import com.seltadex.gamelib.geometry.Vector2;
import com.seltadex.games.jetchicken.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPaint;

import java.util.Arrays;

import static com.seltadex.gamelib.CapturingGL.floats;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The glyph atlas and the text drawn from it. */
@RunWith(RobolectricTestRunner.class)
public class GlyphTextTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final CapturingGL gl = new CapturingGL();

	@Test
	public void buildLaysCharactersAndStringsIntoOneAtlas() {
		GLText font = new GLTextBuilder(context, "fonts/calibri.ttf").withSize(64).withPadding(3, 2)
				.withDigits().withChars('-', ' ').withStrings(R.string.score)
				.withColors(Color2.of(1, 1, 1, 1), Color2.of(0, 0, 0, 1)).withStrokeWidth(3)
				.withShadow(1, 2, 2, Color2.of(0, 0, 0, 0.5f)).build();
		ShadowPaint paint = shadowOf(font.paint);
		assertEquals(64, font.paint.getTextSize(), 0);
		assertEquals(3, font.paint.getStrokeWidth(), 0);
		assertEquals(2, paint.getShadowDx(), 0);
		assertEquals(Color.argb(128, 0, 0, 0), paint.getShadowColor());
		Paint.FontMetrics fm = font.paint.getFontMetrics();
		// Line height is the font's full top-to-bottom extent plus 4 pixels.
		assertEquals(fm.bottom - fm.top + 4, font.getLineHeight(), 1e-4f);

		// Thirteen codes: ten digits, two characters, and one string resource drawn as a single
		// glyph.
		int[] all = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-', ' ', R.string.score };
		SpriteBatch batch = new SpriteBatch(16);
		font.draw(all, 13, new Vector2(), Anchor.LEFT_BOTTOM, new Scale2D(1, 1), Color2.of(1, 1, 1, 1), batch);
		assertEquals(13, batch.quadCount);
		// 13 quads of 8 floats each give 104.
		float[] xy = floats(batch.vertexBuffer, 104), uv = floats(batch.texCoordBuffer, 104);
		for (int i = 0; i < 13; i++) {
			// Corner 0 holds u1 and v2, corner 1 holds u2, and corner 2 holds v1.
			float u1 = uv[8 * i], v2 = uv[8 * i + 1], u2 = uv[8 * i + 2], v1 = uv[8 * i + 5];
			assertTrue(0 <= u1 && u1 < u2 && u2 <= 1 && 0 <= v1 && v1 < v2 && v2 <= 1);
			assertEquals(font.getLineHeight(), xy[8 * i + 5] - xy[8 * i + 1], 1e-4f);
			// The bound of 6 also holds for the space, which has no ink.
			assertTrue(xy[8 * i + 2] - xy[8 * i] >= 6);
			for (int j = 0; j < i; j++) {
				// Two cells overlap only if their ranges overlap on both u and v.
				boolean overlap = uv[8 * j] < u2 && u1 < uv[8 * j + 2] && uv[8 * j + 5] < v2 && v1 < uv[8 * j + 1];
				assertFalse("cells " + j + " and " + i + " overlap", overlap);
			}
		}
		// The score string's cell is wider than that of the digit 0.
		assertTrue(xy[8 * 12 + 2] - xy[8 * 12] > xy[2] - xy[0]);

		// A stroke wider than the default parts the cells by twice its width, so outlines keep apart.
		GLText wide = new GLTextBuilder(context, "fonts/calibri.ttf").withStrokeWidth(8).withChars('a', 'b').build();
		batch.reset();
		wide.draw(new int[] { 'a', 'b' }, 2, new Vector2(), Anchor.LEFT_BOTTOM, new Scale2D(1, 1), Color2.of(1, 1, 1, 1), batch);
		float[] ab = floats(batch.texCoordBuffer, 16);
		// The gap is the right cell's left u minus the left cell's right u, whichever order they
		// were placed in. Times the texture width it is in pixels: 16 = 2 x 8.
		float gap = Math.max(ab[0], ab[8]) - Math.min(ab[2], ab[10]);
		// upload returns the GLText, so its texture can be read in the same expression.
		assertEquals(16, gap * wide.upload(new CapturingGL()).texture.width, 0.01f);

		font.upload(gl);
		font.texture.bind();
		assertEquals(1, gl.boundTexture);
		// A power of two has a single bit set, so w & (w - 1) is 0.
		assertEquals(0, font.texture.width & (font.texture.width - 1));
		assertEquals(0, font.texture.height & (font.texture.height - 1));
		// The atlas region spans the full width of the texture.
		assertEquals(1, font.region.u2, 0);
		// Fill and stroke colours differ: a stroke pass of its own, without the shadow.
		assertEquals(Paint.Style.STROKE, font.paint.getStyle());
		assertEquals(Color.BLACK, font.paint.getColor());
		assertEquals(0, paint.getShadowRadius(), 0);

		GLText plain = new GLTextBuilder(context, "fonts/calibri.ttf").withColor(Color2.of(1, 0, 0, 1))
				.withShadow(1, 2, 2, Color2.of(0, 0, 0, 1)).withAlphaOnly(false).withChars('x').build().upload(gl);
		assertEquals(Paint.Style.FILL_AND_STROKE, plain.paint.getStyle());
		assertEquals(Color.RED, plain.paint.getColor());
		assertEquals(1, shadowOf(plain.paint).getShadowRadius(), 0);

		// A builder given no characters or strings refuses to build.
		Error empty = assertThrows(Error.class, () -> new GLTextBuilder(context, "fonts/calibri.ttf").build());
		assertEquals("Initializing empty GLText", empty.getMessage());
	}

	@Test
	public void textBuildersPlaceTextNumbersAndStringGlyphsByAnchor() {
		GLText font = new GLTextBuilder(context, "fonts/calibri_bold.ttf").withPadding(3, 2).withDigits()
				.withChars('-', '+', ' ').withStrings(R.string.score).build();
		float h = font.getLineHeight();
		SpriteBatch batch = new SpriteBatch(16);
		// Base size 0.5, right-bottom anchor and a red tint. getBuilder returns the mesh builder
		// that the appends go to, five glyphs in all: the score string, a space, '-', '4' and '2'.
		TextMeshBuilder text = new TextBuilder(font, batch).setSize(0.5f).setAlignment(Anchor.RIGHT_BOTTOM)
				.setTint(Color2.of(1, 0, 0, 1)).getBuilder()
				.appendStringId(R.string.score).appendChar(' ').appendNumber(-42, false);
		// Scale 2 times size 0.5 draws at size 1, so each quad is one line height tall. Its colour
		// is the tint times the given colour: (1, 0, 0, 0.5).
		text.draw(new Vector2(10, 20), new Scale2D(2, 2), Color2.of(1, 1, 1, 0.5f), 0);
		assertEquals(5, batch.quadCount);
		float[] xy = floats(batch.vertexBuffer, 40);
		for (int i = 0; i < 5; i++) {
			assertEquals(20, xy[8 * i + 1], 1e-4f);
			assertEquals(20 + h, xy[8 * i + 5], 1e-4f);
			// xy[8i - 6] is the previous quad's right x, so the glyphs abut with no gap.
			if (i > 0) assertEquals(xy[8 * i - 6], xy[8 * i], 1e-4f);
		}
		// With the right-bottom anchor, the last glyph ends at x = 10 and every glyph sits on y =
		// 20.
		assertEquals(10, xy[8 * 4 + 2], 1e-4f);
		assertTrue(xy[2] - xy[0] > xy[10] - xy[8]);
		assertArrayEquals(new float[] { 1, 0, 0, 0.5f }, floats(batch.colorBuffer, 4), 0);

		// Numbers lay out as the text of their digits; drawAt draws at the base size and tint.
		batch.reset();
		// The four draws give 3 + 3 + 2 + 2 = 10 quads.
		text.setPlainNumber(-42).drawAt(0, 0);
		text.setText("-42").drawAt(0, 0);
		text.setSignedNumber(7, true).drawAt(0, 0);
		text.setText("+7").drawAt(0, 0);
		assertEquals(10, batch.quadCount);
		xy = floats(batch.vertexBuffer, 80);
		float[] uv = floats(batch.texCoordBuffer, 80);
		// The first 24 floats are the three quads of -42 drawn as a number; the next 24 are those
		// of the text.
		assertArrayEquals(Arrays.copyOfRange(xy, 0, 24), Arrays.copyOfRange(xy, 24, 48), 0);
		assertArrayEquals(Arrays.copyOfRange(uv, 0, 24), Arrays.copyOfRange(uv, 24, 48), 0);
		// For +7 only the glyphs chosen are compared, through their texture coordinates.
		assertArrayEquals(Arrays.copyOfRange(uv, 48, 64), Arrays.copyOfRange(uv, 64, 80), 0);
		// drawAt uses the base size 0.5, so each quad is half a line height tall, and its colour
		// is the plain tint.
		assertEquals(h / 2, xy[5] - xy[1], 1e-4f);
		assertArrayEquals(new float[] { 1, 0, 0, 1 }, floats(batch.colorBuffer, 4), 0);
	}
}
