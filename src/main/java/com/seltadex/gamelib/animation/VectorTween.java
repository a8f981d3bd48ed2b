/*
 * Interpolates a Scale2D linearly from a start value to an end value over the tween's duration,
 * with optional easing. getValue returns the end value, which a following relative tween copies as
 * its start in chainFrom. interpolate writes into one reused result object.
 */
package com.seltadex.gamelib.animation;

import android.animation.TimeInterpolator;
import android.os.Build;
import com.seltadex.gamelib.geometry.Scale2D;

/**
 * VectorTween transforms two Scale2D values over time, using an optional Interpolator for motion
 */
public final class VectorTween extends ScaleKeyframe {

	private final Scale2D startValue = new Scale2D(1);
	private final Scale2D endValue = new Scale2D(1);
	private final Scale2D currentValue = new Scale2D();
	private final TimeInterpolator interpolator;
	
	VectorTween(TimeInterpolator interpolator, boolean relative, Scale2D startValue, Scale2D endValue, float duration) {
		this.interpolator = interpolator;
		this.relative = relative;
		if (startValue != null) this.startValue.set(startValue);
		if (endValue != null) this.endValue.set(endValue);
		setDuration(duration);
	}
	
	@Override
	public Scale2D getValue() {
		return endValue;
	}
	
	@Override
	public void chainFrom(ScaleKeyframe keyframe) {
		if (relative) {
			if (keyframe == null) throw new AssertionError();
			startValue.set(keyframe.getValue());
		}
	}

	@Override
	public Scale2D interpolate(float time) {
		// Progress is clamped to [0, 1], and a zero duration is at its end. Time 3 with duration 2
		// gives 1.
		float dt = duration > 0 ? time / duration : 1;
		if (dt > 1) dt = 1;
		if (dt < 0) dt = 0;
		
		// Easing applies only above API level 10; with no interpolator progress stays linear.
		if (Build.VERSION.SDK_INT > 10 && interpolator != null) {
			dt = interpolator.getInterpolation(dt);
		}
		
		// Example: start 1, end 3 at progress 0.5 gives 2.
		currentValue.x = startValue.x + (endValue.x - startValue.x) * dt; 
		currentValue.y = startValue.y + (endValue.y - startValue.y) * dt;
		
		return currentValue;
	}
}
