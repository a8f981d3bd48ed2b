/*
 * Fluent setup for GLText: each with call edits the font's paint, padding, colours or glyph set
 * directly. build runs layout and returns the same GLText, which still needs upload before
 * drawing.
 */
package com.seltadex.gamelib;

import android.content.Context;
import android.graphics.Typeface;

public class GLTextBuilder {
	private final GLText glText;
	private final Context context;

	public GLTextBuilder(Context ctx, String asset) {
		glText = new GLText(Typeface.createFromAsset(ctx.getAssets(), asset));
		context = ctx;
	}

	public GLTextBuilder withDigits() {
		return withRange('0', '9');
	}

	public GLTextBuilder withSize(float size) {
		glText.paint.setTextSize(size);
		return this;
	}

	public GLTextBuilder withPadding(float sx, float sy) {
		glText.paddingX = sx;
		glText.paddingY = sy;
		return this;
	}

	public GLTextBuilder withShadow(float r, float dx, float dy, Color2 color) {
		glText.shadow = new ShadowEffect(r, dx, dy, color);
		return this;
	}

	/**
	 * Both bounds are inclusive, so withDigits adds ten characters and withAscii adds 95, 0x20
	 * through 0x7E.
	 */
	public GLTextBuilder withRange(int a, int b) {
		for (char ch = (char) a; ch <= b; ch++) {
			withChars(ch);
		}
		return this;
	}

	/**
	 * Equal fill and stroke colours make upload skip its separate stroke pass.
	 */
	public GLTextBuilder withColor(Color2 color) {
		glText.fillColor = glText.strokeColor = color.toArgb();
		return this;
	}

	public GLTextBuilder withColors(Color2 fillColor, Color2 strokeColor) {
		glText.fillColor = fillColor.toArgb();
		glText.strokeColor = strokeColor.toArgb();
		return this;
	}

	public GLTextBuilder withAlphaOnly(boolean value) {
		glText.alphaOnly = value;
		return this;
	}

	public GLTextBuilder withChars(char... chars) {
		glText.addChars(chars);
		return this;
	}

	public GLTextBuilder withStrings(int... ids) {
		glText.addStrings(context, ids);
		return this;
	}

	public GLTextBuilder withAscii() {
		return withRange(0x20, 0x7E);
	}

	public GLTextBuilder withStrokeWidth(float width) {
		// The paint draws the stroke; layout pads each cell by the same width.
		glText.paint.setStrokeWidth(width);
		glText.strokeWidth = width;
		return this;
	}

	/**
	 * layout throws Error here if no characters or strings were added.
	 */
	public GLText build() {
		glText.layout();

		return glText;
	}
}
