/*
 * Bitmap font built from single characters and whole string resources. Each added char or string
 * id becomes a LayoutItem in one SparseArray. layout measures and packs them into rows of a
 * power-of-two texture, and upload renders them with Canvas and loads the bitmap as a GL texture.
 * draw then emits one coloured quad per item through a SpriteBatch. The needed order is build
 * (which runs layout), then upload with a GL10, then measure and draw; draw reads glyphArray,
 * which measure fills.
 */
package com.seltadex.gamelib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.SparseArray;

import com.seltadex.gamelib.geometry.Scale2D;
import com.seltadex.gamelib.geometry.Size2D;
import com.seltadex.gamelib.geometry.Vector2;

import java.util.ArrayList;
import java.util.Collections;

import javax.microedition.khronos.opengles.GL10;

public final class GLText {

	float paddingX;
	float paddingY;
	float lineHeight;
	float descent;
	public TextureRegion region;
	public Texture texture;
	ShadowEffect shadow;
	/**
	 * Keys are character codes from addChars and string resource ids from addStrings in the same
	 * array, so an id equal to a char code finds whichever was added first.
	 */
	private final SparseArray glyphs = new SparseArray();
	private int textureWidth = 64;
	private int textureHeight = 32;
	float spacing = 0;
	boolean alphaOnly = true;
	/**
	 * Row wrapping and the height limit both use this bound.
	 */
	private final int maxTextureSize = 2048;
	int strokeColor = Color.argb(255, 255, 255, 255);
	int fillColor = Color.argb(255, 255, 255, 255);
	private Paint.Style style = Paint.Style.FILL_AND_STROKE;
	float strokeWidth = 2.0f;
	private final Vector2 glyphLayout = new Vector2();
	private final Size2D glyphMetrics = new Size2D();

	/**
	 * Scratch buffer that measure fills on each call; it caps a single measure or draw at 128
	 * entries.
	 */
	private final LayoutItem glyphArray[] = new LayoutItem[128];

	final Paint paint;

	GLText(Typeface tf) {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(0xFFFFFFFF);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(1.0f);
		paint.setTypeface(tf);
		paint.setTextSize(32.0f);
	}

	final void addStrings(Context ctx, int[] ids) {
		for (int i = 0; i < ids.length; i++) {
			int id = ids[i];
			if (glyphs.get(id) == null) {
				final LayoutItem item = new LayoutItem(this,
				        ctx.getString(id));
				glyphs.put(id, item);
			}
		}
	}

	void addChars(char[] characters) {
		for (int i = 0; i < characters.length; i++) {
			char c = characters[i];
			if (glyphs.get(c) == null) {
				final LayoutItem item = new LayoutItem(this, c);
				glyphs.put(c, item);
			}
		}
	}

	/**
	 * Throws Error when nothing was added. lineHeight adds paddingY on both sides of the font
	 * height, so a 40-pixel font with paddingY 2 gives 44.
	 */
	final void layout() {
		final int size = glyphs.size();
		if (size == 0) {
			throw new Error("Initializing empty GLText");
		}

		final Paint.FontMetrics fm = paint.getFontMetrics();
		final float fontHeight = fm.bottom - fm.top;
		descent = fm.bottom;
		lineHeight = fontHeight + 2.0f * paddingY;
		final ArrayList items = new ArrayList();

		for (int i = 0; i < size; i++) {
			items.add(glyphs.valueAt(i));
		}

		final float[] widths = new float[1];
		final char[] c = new char[1];

		// The shadow goes on the paint before measuring, matching the paint that upload draws
		// with.
		if (shadow != null) {
			shadow.applyTo(paint);
		}

		for (int i = 0; i < size; i++) {
			LayoutItem item = (LayoutItem) items.get(i);
			if (item.text == null) {
				c[0] = item.character;
				paint.getTextWidths(c, 0, 1, widths);
				item.sortKey = widths[0];
			} else {
				item.sortKey = paint.measureText(item.text);
			}
		}

		// Placement order comes from LayoutItem's own ordering. upload later walks the SparseArray
		// instead and relies only on each item's bounds.
		Collections.sort(items);

		final float paddingXTotal = strokeWidth + paddingX;
		final float paddingYTotal = strokeWidth + paddingY;
		float maxX = 0;
		float px = paddingXTotal;
		float py = paddingYTotal;
		// Cells are padded by stroke width plus padding. A cell that would pass 2048 starts a new
		// row, one font height plus twice paddingYTotal lower.
		for (int i = 0; i < size; i++) {
			LayoutItem item = (LayoutItem) items.get(i);
			final float w = item.sortKey + paddingXTotal;

			if (px + w > maxTextureSize) {
				py += fontHeight + 2.0f * paddingYTotal;
				px = paddingXTotal;
			}

			// bounds keeps paddingX and paddingY around the glyph but not the stroke allowance, so
			// that margin lies between neighbouring regions.
			item.bounds = new RectF(px - paddingX, py - paddingY, px
			        + item.sortKey + paddingX, py + fontHeight + paddingY);
			// Each cell advances by the glyph width plus twice paddingXTotal, the stroke width plus
			// paddingX.
			px += w + paddingXTotal;
			if (px > maxX) {
				maxX = px;
			}
		}

		final float maxY = py + paddingYTotal + fontHeight;
		// Sizes start at 64x32 and double, so maxX 300 and maxY 90 give a 512x128 texture.
		while (textureWidth < maxX) {
			textureWidth = textureWidth * 2;
		}
		while (textureHeight < maxY) {
			textureHeight = textureHeight * 2;
		}

		// A layout needing more than 2048 pixels of height throws Error instead of uploading.
		if (textureHeight > maxTextureSize) {
			throw new Error("Font bitmap is too large");
		}

		// frame turns each pixel rectangle into a region of the final texture size, so it can only
		// run after both sizes are settled.
		for (int i = 0; i < size; i++) {
			final LayoutItem item = (LayoutItem) items.get(i);
			item.frame = new TextureRegion(textureWidth, textureHeight,
			        item.bounds);
		}
	}

	public Texture getTexture() {
		return texture;
	}

	/**
	 * Renders into ALPHA_8 when alphaOnly is set, else ARGB_8888. style is only ever
	 * FILL_AND_STROKE in this class, so both passes are enabled.
	 */
	public GLText upload(GL10 g) {
		Bitmap bitmap = Bitmap.createBitmap(textureWidth, textureHeight,
		        alphaOnly ? Bitmap.Config.ALPHA_8 : Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);
		bitmap.eraseColor(0x00000000);
		final int size = glyphs.size();
		char[] c = new char[1];

		boolean fill = false;
		boolean stroke = false;
		switch (style) {
			case FILL:
				fill = true;
				break;
			case FILL_AND_STROKE:
				fill = true;
				stroke = true;
				break;
			case STROKE:
				stroke = true;
				break;
		}

		if (fill) {
			paint.setStyle(stroke ? Paint.Style.FILL_AND_STROKE
			        : Paint.Style.FILL);
			paint.setColor(fillColor);
			if (shadow != null) {
				shadow.applyTo(paint);
			}
			for (int i = 0; i < size; i++) {
				final LayoutItem item = (LayoutItem) glyphs.valueAt(i);
				if (item.text == null) {
					c[0] = (char) glyphs.keyAt(i);
					// x = bounds.left + paddingX returns to the cell's px. y = bounds.bottom -
					// paddingY - descent equals py + fontHeight - fm.bottom, that is py - fm.top:
					// the baseline for a glyph whose top sits at py.
					canvas.drawText(c, 0, 1, item.bounds.left + paddingX,
					        item.bounds.bottom - paddingY - descent, paint);
				} else {
					canvas.drawText(item.text, item.bounds.left + paddingX,
					        item.bounds.bottom - paddingY - descent, paint);
				}
			}
		}

		// The second pass runs only when stroke and fill colours differ; otherwise the
		// FILL_AND_STROKE pass already drew the outline in the same colour. Clearing the shadow
		// keeps it to one copy, under the fill.
		if (stroke && strokeColor != fillColor) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(strokeColor);
			paint.clearShadowLayer();
			for (int i = 0; i < size; i++) {
				final LayoutItem item = (LayoutItem) glyphs.valueAt(i);
				if (item.text == null) {
					c[0] = (char) glyphs.keyAt(i);
					canvas.drawText(c, 0, 1, item.bounds.left + paddingX,
					        item.bounds.bottom - paddingY - descent, paint);
				} else {
					canvas.drawText(item.text, item.bounds.left + paddingX,
					        item.bounds.bottom - paddingY - descent, paint);
				}
			}

		}

		// GL_NEAREST and GL_LINEAR go to setFilter as given, and region spans the whole texture.
		texture = new TextureHolder(bitmap).setFilter(GL10.GL_NEAREST,
		        GL10.GL_LINEAR).getTexture().load(g);
		region = new TextureRegion(texture);

		return this;
	}

	public GLText draw(int[] toDraw, int length, Vector2 position,
	        Anchor anchor, Scale2D scale, Color2 color, SpriteBatch batch) {

		// measure also fills glyphArray, which the loop below reads.
		measure(scale, toDraw, length, glyphMetrics);
		anchor.computeOffset(glyphMetrics, glyphLayout);
		float startX = position.x + glyphLayout.x;
		float startY = position.y + glyphLayout.y;
		final float height = glyphMetrics.height;
		// Each quad uses the full line height scaled by scale.y. Ids with no glyph draw nothing
		// and don't advance x.
		for (int i = 0; i < length; i++) {
			final LayoutItem item = glyphArray[i];
			if (item != null) {
				final float width = item.frame.width * scale.x;
				batch.addColored(startX, startY, width, height, color,
				        item.frame);
				startX += width + spacing;
			}
		}
		return this;
	}

	/**
	 * Adds the scaled frame widths plus spacing between entries: widths 10 and 12 at scale 1 with
	 * spacing 2 give 24. Height is always lineHeight times scale.y.
	 */
	public void measure(Scale2D scale, int[] toMeasure, int length,
	        Size2D metrics) {

		float w = 0;
		for (int i = 0; i < length; i++) {
			final LayoutItem item = (LayoutItem) glyphs.get(toMeasure[i]);
			glyphArray[i] = item;
			if (item != null) {
				w += item.frame.width * scale.x;
			}
		}

		if (length > 1) {
			w += spacing * (length - 1);
		}

		metrics.set(w, lineHeight * scale.y);
	}

	/**
	 * A second call does nothing because texture is already null; drawing again needs a new
	 * upload.
	 */
	public void release() {
		if (texture != null) {
			texture.dispose();
			texture = null;
			region = null;
		}
	}

	public float getLineHeight() {
		return lineHeight;
	}
}
