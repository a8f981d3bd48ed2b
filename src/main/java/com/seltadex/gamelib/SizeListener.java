package com.seltadex.gamelib;

/**
 * Notified when a {@link Screen}'s scale changes.
 */
public interface SizeListener {
	/**
	 * Receives the new x and y scale after it has been stored.
	 */
	public void onScaleChanged(float sx, float sy);
}
