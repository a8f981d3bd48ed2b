/*
 * Vertical placement used by Anchor: BOTTOM gives a y offset of 0, TOP the full negative height.
 */
package com.seltadex.gamelib;

public enum VerticalAlign {
	BOTTOM, CENTER, TOP;
}
