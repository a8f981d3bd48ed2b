/*
 * Nine anchor points each pair one horizontal and one vertical alignment. computeOffset turns that
 * pair and a size into the shift from the anchor point to the box corner with the smallest x and
 * y.
 */
package com.seltadex.gamelib;

import com.seltadex.gamelib.geometry.Size2D;
import com.seltadex.gamelib.geometry.Vector2;

public enum Anchor {
	LEFT_TOP (HorizontalAlign.LEFT, VerticalAlign.TOP),
	CENTER_TOP (HorizontalAlign.CENTER, VerticalAlign.TOP),
	RIGHT_TOP (HorizontalAlign.RIGHT, VerticalAlign.TOP),
	LEFT_CENTER (HorizontalAlign.LEFT, VerticalAlign.CENTER),
	CENTER_CENTER (HorizontalAlign.CENTER, VerticalAlign.CENTER),
	RIGHT_CENTER (HorizontalAlign.RIGHT, VerticalAlign.CENTER),
	LEFT_BOTTOM (HorizontalAlign.LEFT, VerticalAlign.BOTTOM),
	CENTER_BOTTOM (HorizontalAlign.CENTER, VerticalAlign.BOTTOM),
	RIGHT_BOTTOM (HorizontalAlign.RIGHT, VerticalAlign.BOTTOM);

	public final VerticalAlign verticalAlign;
	public final HorizontalAlign horizontalAlign;

	private Anchor(HorizontalAlign horizontalAlign, VerticalAlign verticalAlign) {
		this.verticalAlign = verticalAlign;
		this.horizontalAlign = horizontalAlign;
	}

	/**
	 * Overwrites both fields of the given vector and returns that same object. For a 100x40 size,
	 * CENTER_CENTER yields (-50, -20) and RIGHT_TOP yields (-100, -40).
	 */
	public Vector2 computeOffset(Size2D size, Vector2 vector2) {
		switch(horizontalAlign) {
		case LEFT: vector2.x = 0; break;
		case CENTER: vector2.x = -size.width / 2.0f; break;
		case RIGHT: vector2.x = -size.width; break;
		}
		
		switch(verticalAlign) {
		case BOTTOM: vector2.y = 0; break;
		case CENTER: vector2.y = -size.height / 2.0f; break;
		case TOP: vector2.y = -size.height; break;
		}
		
		return vector2;
	}
}
