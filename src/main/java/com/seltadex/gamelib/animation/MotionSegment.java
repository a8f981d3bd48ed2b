package com.seltadex.gamelib.animation;

import com.seltadex.gamelib.Color2;

/**
 * MotionSegment is a timed color segment played by a MotionTrack
 */
public abstract class MotionSegment {
	protected abstract Color2 getEndColor();

	protected float duration;	
	protected boolean blending = false;
	
	protected void setDuration(float d) {
		duration = d;
	}
	
	/**
	 * Called with the preceding segment before this one becomes current, and with null for the
	 * first segment after rewind.
	 */
	public abstract void chainFrom(MotionSegment previous);

	/**
	 * time is local to the segment and starts at 0.
	 */
	public abstract Color2 getColorAt(float time);
}
