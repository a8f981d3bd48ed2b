package com.seltadex.gamelib.animation;

import com.seltadex.gamelib.geometry.Vector2;

/// <summary>
/// Keyframe implementation that is constant for its entire duration.
/// The value can be relative to the end value of the previous keyframe.
/// </summary>
public final class HoldKeyframe extends Keyframe
{
    private Vector2 value = new Vector2();

    HoldKeyframe(boolean relative, float x, float y, float duration) {
        this.relative = relative;
        setDuration(duration);
        value.set(x, y);
    }

    @Override
    protected Vector2 getValue() {
        return value;
    }

    /**
     * A relative hold copies the predecessor's end value, discarding the configured x and y. A
     * null predecessor throws.
     */
    @Override
    void chainFrom(Keyframe previous) {
        if (relative) {
            if (previous == null) {
                throw new AssertionError();
            }

            value.set(previous.getValue());
        }
    }

    /**
     * Time is ignored, so the value stays constant for the whole duration.
     */
    @Override
    public Vector2 interpolate(final float time) {
        return value;
    }
}
