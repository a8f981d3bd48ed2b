package com.seltadex.gamelib.animation;

import android.animation.TimeInterpolator;

/// <summary>
/// Convenience builder for easy InterpolatedKeyframe generation
/// </summary>
public class InterpolatedKeyframeBuilder {
    /**
     * All values default to 0. A keyframe left at duration 0 is at its end from the start.
     */
    float startX, startY, endX, endY, duration;
    /**
     * A null interpolator keeps progress linear.
     */
    TimeInterpolator interpolator;
    /**
     * When relative is true, the start values are replaced at playback by the previous keyframe's
     * end.
     */
    boolean relative = false;

    public InterpolatedKeyframe build() {
        return new InterpolatedKeyframe(interpolator, relative, startX, startY, endX, endY, duration);
    }

    public InterpolatedKeyframeBuilder setDuration(float duration) {
        this.duration = duration;
        return this;
    }

    public InterpolatedKeyframeBuilder setStart(float x, float y) {
        this.startX = x;
        this.startY = y;
        return this;
    }

    public InterpolatedKeyframeBuilder setEnd(float x, float y) {
        this.endX = x;
        this.endY = y;
        return this;
    }

    public InterpolatedKeyframeBuilder setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public InterpolatedKeyframeBuilder setRelative(boolean value) {
        this.relative = value;
        return this;
    }
}
