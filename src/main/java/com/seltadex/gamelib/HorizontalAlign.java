/*
 * Horizontal placement used by Anchor: LEFT gives an x offset of 0, RIGHT the full negative width.
 */
package com.seltadex.gamelib;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT;
}
