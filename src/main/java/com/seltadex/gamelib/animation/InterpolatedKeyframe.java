package com.seltadex.gamelib.animation;

import android.animation.TimeInterpolator;
import android.annotation.TargetApi;
import android.os.Build;

import com.seltadex.gamelib.geometry.Vector2;

/// <summary>
/// A keyframe that interpolates between a start and an end point.
/// A relative keyframe starts at the value of the previous keyframe.
/// </summary>
public final class InterpolatedKeyframe extends Keyframe
{
    private Vector2 start = new Vector2();
    private Vector2 end = new Vector2();
    private Vector2 current = new Vector2();
    TimeInterpolator interpolator;

    InterpolatedKeyframe(TimeInterpolator interpolator, boolean relative, float startX, float startY, float endX, float endY, float duration) {
        this.interpolator = interpolator;
        this.relative = relative;
        setStart(startX, startY);
        setEnd(endX, endY);
        setDuration(duration);
    }

    /**
     * Returns end rather than the current point, so a relative successor starts at the full end
     * value.
     */
    @Override
    protected Vector2 getValue() {
        return end;
    }

    void setStart(final float x, final float y) {
        start.set(x, y);
    }

    /**
     * A relative keyframe replaces its configured start with the predecessor's end. A null
     * predecessor throws.
     */
    @Override
    void chainFrom(Keyframe previous) {
        if (relative) {
            if (previous == null) {
                throw new AssertionError();
            }

            start.set(previous.getValue());
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public Vector2 interpolate(final float time) {
        // time is the time since this keyframe began. With duration 2 and time 0.5, t is 0.25, so start
        // (0,0) and end (8,4) give (2,1).
        float t = duration > 0 ? time / duration : 1.0f;

        if (t > 1.0f)
            t = 1.0f;

        if (t < 0.0f)
            t = 0.0f;

        if ((Build.VERSION.SDK_INT <= 10) || (interpolator == null)) {
            // TimeInterpolator needs API 11; progress stays linear.
        } else {
            t = interpolator.getInterpolation(t);
        }

        current.x = start.x + ((end.x - start.x) * t);
        current.y = start.y + ((end.y - start.y) * t);
        // The same vector is returned every call, and the next interpolate overwrites it.
        return current;
    }

    void setEnd(final float endX, final float endY) {
        end.set(endX, endY);
    }
}
