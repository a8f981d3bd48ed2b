/*
 * Maps elapsed time to a frame: frameAt divides state time by the period, then clamps the index
 * for NON_LOOP or wraps it otherwise.
 */
package com.seltadex.gamelib;

/**
 * holds a series of TextureRegion 
 *
 */
public final class Animation {
	final TextureRegion[] frames;
    float period;

	public Animation(float frameTime, TextureRegion... frames) {
		this.period = frameTime;
		this.frames = frames;
	}

	public TextureRegion frameAt(float stateTime, PlayMode mode) {
		// With period 0.1, stateTime 0.35 and three frames, n is 3, giving frame 2 when clamped
		// and frame 0 when looping.
		int n = (int) (stateTime / period);
		if (PlayMode.NON_LOOP == mode)
			n = Math.min(frames.length - 1, n);	// non loop 
		else
			n %= frames.length;		// looping

		return frames[n];
	}

	public void setPeriod(float seconds) {
		period = seconds;
	}
}
