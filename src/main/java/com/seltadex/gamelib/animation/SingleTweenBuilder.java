package com.seltadex.gamelib.animation;

import android.animation.TimeInterpolator;
import com.seltadex.gamelib.geometry.Scale2D;

/**
 * Defaults are a unity start value and zero duration. loop becomes the tween's relative flag.
 */
public class SingleTweenBuilder {
	private TimeInterpolator interpolator;
	Scale2D startValue = new Scale2D(1f, 1f);
	boolean loop;
	float duration;
	
	public SingleTween build() {
		return new SingleTween(interpolator, loop, startValue, duration);
	}

	public SingleTweenBuilder setDuration(float duration) {
		this.duration = duration;
		return this;
	}

	public SingleTweenBuilder setLoop(boolean loop) {
		this.loop = loop;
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
