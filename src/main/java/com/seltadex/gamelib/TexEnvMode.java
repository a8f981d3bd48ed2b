/*
 * Picks which GL texture environment mode Texture.load applies.
 */
package com.seltadex.gamelib;

public enum TexEnvMode {
	MODULATE,
	REPLACE
}
