/*
 * Blends linearly from a start color to an end color over the segment's duration, with optional
 * easing. With blending set, chainFrom copies the previous segment's end color into the start
 * color so consecutive segments join without a jump, and a null previous segment throws.
 * getColorAt writes into one reused color.
 */
package com.seltadex.gamelib.animation;

import android.animation.TimeInterpolator;
import android.annotation.TargetApi;
import android.os.Build;
import com.seltadex.gamelib.Color2;

/**
 * ColorSegment transforms two Color2 values over time, using an optional Interpolator for motion
 */
public final class ColorSegment extends MotionSegment {

	private final Color2 startColor = Color2.of(1,1,1,1);
	private final Color2 endColor = Color2.of(1,1,1,1);
	private final Color2 scratch = new Color2(); // Reused result of getColorAt
	TimeInterpolator interpolator;
	
	ColorSegment(TimeInterpolator interpolator, boolean blending, Color2 startColor, Color2 endColor, float duration) {
		this.interpolator = interpolator;
		this.blending = blending;
		// A null argument keeps the opaque white default.
		if (startColor != null) this.startColor.set(startColor);
		if (endColor != null) this.endColor.set(endColor);
		setDuration(duration);
	}
	
	@Override
	public Color2 getEndColor() {
		return endColor;
	}


	@Override
	public void chainFrom(MotionSegment previous) {
		if (blending) {
			if (previous == null) throw new AssertionError();
			startColor.set(previous.getEndColor());
		}
	}
	
	@TargetApi(11)
	@Override
	public Color2 getColorAt(float time) {
		// Progress is clamped to [0, 1] before easing, and a zero duration is at its end.
		float dt = duration > 0 ? time / duration : 1;
		if (dt > 1) dt = 1;
		if (dt < 0) dt = 0; 
		
		// Easing runs only above API level 10, where TimeInterpolator exists; otherwise progress
		// stays linear.
		if (Build.VERSION.SDK_INT > 10 && interpolator != null) {		
			dt = interpolator.getInterpolation(dt);
		}

		// Example: red from 0.2 to 1.0 at progress 0.5 gives 0.6.
		scratch.red = startColor.red + (endColor.red - startColor.red) * dt;
		scratch.green = startColor.green + (endColor.green - startColor.green) * dt;
		scratch.blue = startColor.blue + (endColor.blue - startColor.blue) * dt;
		scratch.alpha = startColor.alpha + (endColor.alpha - startColor.alpha) * dt;
		return scratch;
	}
}
