/*
 * Collects a held position and a duration through chained setters and passes them to a new
 * HoldKeyframe on each build call.
 */
package com.seltadex.gamelib.animation;

/// <summary>
/// Convenience builder for easy HoldKeyframe generation
/// </summary>
public final class HoldKeyframeBuilder {
    /**
     * All default to 0 until set.
     */
    float x, y, duration;
    boolean relative;

    public HoldKeyframe build() {
        return new HoldKeyframe(relative, x, y, duration);
    }

    public HoldKeyframeBuilder setDuration(float duration) {
        this.duration = duration;
        return this;
    }

    public HoldKeyframeBuilder setValue(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }
}
