/*
 * Collects the settings for a VectorTween, defaulting to unit start and end scales, zero duration,
 * non-relative chaining and no interpolator, and passes them to the tween's constructor on build.
 */
package com.seltadex.gamelib.animation;

import android.animation.TimeInterpolator;
import com.seltadex.gamelib.geometry.Scale2D;

public class VectorTweenBuilder {
	Scale2D startValue = new Scale2D(1f, 1f);
	Scale2D endValue = new Scale2D(1f, 1f);
	/**
	 * Left at zero, the tween reports its end value at every time.
	 */
	float duration;
	boolean relative = false;
	TimeInterpolator interpolator; 
	
	public VectorTween build() {
		// The relative flag is passed to the tween.
		return new VectorTween(interpolator, relative, startValue, endValue, duration);
	}

	public VectorTweenBuilder setDuration(float duration) {
		this.duration = duration;
		return this;
	}

	/**
	 * This and setStartScale write the same start value; the later call wins.
	 */
	public VectorTweenBuilder setStartValue(float x, float y) {
		startValue.set(x,y);
		return this;
	}

	public VectorTweenBuilder setInterpolator(TimeInterpolator interpolator) {
		this.interpolator = interpolator;
		return this;
	}

	public VectorTweenBuilder setRelative(boolean relative) {
		this.relative = relative;
		return this;
	}

	public VectorTweenBuilder setStartScale(float scale) {
		startValue.setUniform(scale);
		return this;
	}

	public VectorTweenBuilder setEndScale(float scale) {
		endValue.setUniform(scale);
		return this;
	}
}
