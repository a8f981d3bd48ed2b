package com.seltadex.gamelib.animation;

import android.animation.TimeInterpolator;
import android.os.Build;
import com.seltadex.gamelib.geometry.Scale2D;

/**
 * SingleTween scales a Scale2D value by the interpolated progress of the keyframe;
 * without an interpolator the value is returned unchanged.
 */
public final class SingleTween extends ScaleKeyframe {

	/**
	 * Starts at unity and is overwritten by setValue and by relative chaining.
	 */
	private final Scale2D value = new Scale2D(1);
	private final Scale2D result = new Scale2D();

	private final TimeInterpolator interpolator;
	
	@Override
	protected Scale2D getValue() {
		return value;
	}
	
	/**
	 * The start value is copied, so later changes to the argument do not affect this tween.
	 */
	SingleTween(TimeInterpolator interpolator, boolean relative, Scale2D startValue, float duration) {
		this.interpolator = interpolator;
		this.relative = relative;
		setDuration(duration);
		setValue(startValue);
	}
	
	/**
	 * Sets the scalar value
	 * @param value the value to copy
	 */
	public void setValue(Scale2D value) {
		this.value.set(value);
	}
	
	@Override
	public void chainFrom(ScaleKeyframe keyframe) {
		// A relative tween copies the preceding keyframe's value and needs one.
		if (relative) {
			if (keyframe == null) {
				throw new AssertionError();
			}

			value.set(keyframe.getValue());

		}
	}

	@Override
	public Scale2D interpolate(float time) {
		result.set(value);
		// Without an interpolator, the value is returned unscaled at any time.
		if (interpolator == null) return result;
		
		// Progress is clamped to [0, 1].
		float dt = time / duration;
		if (dt > 1) dt = 1;
		if (dt < 0) dt = 0;

		if (Build.VERSION.SDK_INT > 10) {
			dt = interpolator.getInterpolation(dt);
		}

		// Value 2 at eased progress 0.5 gives 1. On API 10 and older, eased progress equals linear
		// progress.
		result.scale(dt);
		return result;
	}
}
