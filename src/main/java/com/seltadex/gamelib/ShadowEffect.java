package com.seltadex.gamelib;

import android.graphics.Paint;

/**
 * The drop shadow GLText draws its glyphs with: blur radius, offset and colour, in paint pixels.
 */
final class ShadowEffect {
	private final float radius, dx, dy;
	private final int color;

	ShadowEffect(float radius, float dx, float dy, Color2 color) {
		this.radius = radius;
		this.dx = dx;
		this.dy = dy;
		this.color = color.toArgb();
	}

	void applyTo(Paint paint) {
		paint.setShadowLayer(radius, dx, dy, color);
	}
}
