package com.seltadex.gamelib.animation;

import com.seltadex.gamelib.Color2;
import com.seltadex.gamelib.geometry.Scale2D;
import com.seltadex.gamelib.geometry.Vector2;
import java.util.ArrayList;

/**
 * VisualPile updates and draws a set of child visuals together
 */
public final class VisualPile extends AbstractVisual {
	
	private ArrayList<Visual> children = new ArrayList<Visual>();
	
	/**
	 * Starts false and becomes true only in reset. isActive returns this flag regardless of time.
	 */
	private boolean active;

	/**
	 * Adds the supplied visuals to the pile
	 * @param visuals the visuals to add
	 * @return this pile
	 */
	public VisualPile addAll(Visual... visuals) {
		for (int i = 0; i < visuals.length; i++) {
			// Each visual goes through add, so the self check and alpha source propagation apply.
			add(visuals[i]);
		}
		
		return this;
	}

	/**
	 * Updates every child at this pile's current position
	 */
	@Override
	protected void draw(Vector2 xyPosition, Scale2D scale, Color2 color) {
		int len = children.size();
		for (int i = 0 ; i < len; i++) {
			// Children receive the pile's translated position. The pile's scale and color are not
			// passed on.
			children.get(i).update(xyPosition.x, xyPosition.y, delta);
		}		
	}
	
	/**
	 * Also passes the time-scale source to every child
	 */
	@Override
	public void setTimeScaleSource(FloatSource timeScaleSource ) {
		super.setTimeScaleSource(timeScaleSource);
		int len = children.size();
		for (int i = 0; i < len; i++) {
			// Existing children get the source here. Children added later get it in add.
			children.get(i).setTimeScaleSource(timeScaleSource);
		}
	}
	
	@Override
	protected boolean isActive(float gameTime, float delta) {
		return active;
	}

	public VisualPile add(Visual child) {
		// Rejects only adding the pile directly to itself.
		if (this == child) {
			throw new Error("Recursive VisualPile call");
		}
		if (this.timeScaleSource != null) child.setTimeScaleSource(this.timeScaleSource);
		child.setParent(this);
		children.add(child);
		return this;
	}

	@Override
	public void reset() {
		// The pile resets itself before its children.
		super.reset();
		active = true;
		int len = children.size();
		for (int i = 0; i < len; i++) {
			children.get(i).reset();
		}
	}
}
