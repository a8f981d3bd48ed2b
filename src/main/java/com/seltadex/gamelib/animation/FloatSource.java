package com.seltadex.gamelib.animation;

/**
 * Supplies a time scale that visuals can share
 */
public interface FloatSource {
	/**
	 * Read only at reset or start. A changed value applies from the next restart.
	 */
	float getValue();
}
