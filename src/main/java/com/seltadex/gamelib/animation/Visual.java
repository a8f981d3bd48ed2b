package com.seltadex.gamelib.animation;

/**
 * In AbstractVisual, update also draws. VisualPile passes its position to children through update.
 */
public interface Visual {
	/**
	 * Advances and draws the visual.
	 * @param x horizontal offset added to the visual's translation
	 * @param y vertical offset added to the visual's translation
	 * @param delta time since the last update
	 */
	void update(float x, float y, float delta);
	
	/**
	 * Restarts the visual from the beginning.
	 */
	void reset();
	
	/**
	 * Sets the visual that contains this one.
	 */
	void setParent(Visual parent);
	
	/**
	 * Sets the object that supplies the time scale applied to the visual's elapsed time.
	 * @param timeScaleSource
	 */
	void setTimeScaleSource(FloatSource timeScaleSource);
}
