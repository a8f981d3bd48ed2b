package com.seltadex.gamelib.animation;

import android.animation.TimeInterpolator;

import com.seltadex.gamelib.Color2;

/// <summary>
/// Convenience builder for color segments
/// </summary>
public class ColorTweenBuilder {
    /**
     * Both colors default to opaque white. setStartAlpha changes only the start color's alpha, in
     * place.
     */
    Color2 startColor = Color2.of(1f, 1f, 1f, 1f);
    Color2 endColor = Color2.of(1f, 1f, 1f, 1f);

    float duration;
    TimeInterpolator interpolator;
    boolean blending = false;

    /**
     * Unless set first, duration is 0, the interpolator is null and blending is false.
     */
    public ColorSegment build() {
        return new ColorSegment(interpolator, blending, startColor, endColor, duration);
    }

    public ColorTweenBuilder setDuration(final float duration) {
        this.duration = duration;
        return this;
    }

    public ColorTweenBuilder setInterpolator(final TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public ColorTweenBuilder setStartAlpha(float alpha) {
        startColor.alpha = alpha;
        return this;
    }
}
