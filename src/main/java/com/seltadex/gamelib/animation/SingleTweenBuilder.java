package com.seltadex.gamelib.animation;

import android.animation.TimeInterpolator;
import com.seltadex.gamelib.geometry.Scale2D;

/**
 * Defaults are a unity start value and zero duration. relative is passed to the tween.
 */
public class SingleTweenBuilder {
	private TimeInterpolator interpolator;
	Scale2D startValue = new Scale2D(1f, 1f);
	boolean relative;
	float duration;
	
	public SingleTween build() {
		return new SingleTween(interpolator, relative, startValue, duration);
	}

	public SingleTweenBuilder setDuration(float duration) {
		this.duration = duration;
		return this;
	}

	public SingleTweenBuilder setRelative(boolean relative) {
		this.relative = relative;
		return this;
	}

	/**
	 * Sets both components to the same value.
	 */
	public SingleTweenBuilder setStartValue(float value) {
		startValue.setUniform(value);
		return this;
	}
	
}
