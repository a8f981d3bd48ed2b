package com.seltadex.gamelib.animation;

import com.seltadex.gamelib.Color2;
import com.seltadex.gamelib.geometry.Scale2D;
import com.seltadex.gamelib.geometry.Vector2;

/**
 * Drawable2 is an interface for objects drawn by an ActorGroup
 */
public interface Drawable2 {	
	/**
	 * Called by the parent ActorGroup whenever that group notifies its own parent
	 * @param parent The group containing this drawable
	 */
	void attach(ActorGroup parent);

	/**
	 * Draw's the current drawable at the given offset and scale, using the tint value
	 * @param location The parent's origin
	 * @param scale The parent's scale
	 * @param tint The parent's tint color
	 * @param delta The amount of time since the last update/draw cycle; allowing it to use time-deltas itself
	 */
	void draw(Vector2 location, Scale2D scale, Color2 tint, float delta);
}
