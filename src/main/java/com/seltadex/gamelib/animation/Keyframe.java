/*
 * Defines the base for position keyframes: a duration and relative flag that subclasses set, plus
 * hooks Timeline calls to chain and sample them.
 */
package com.seltadex.gamelib.animation;

import com.seltadex.gamelib.geometry.Vector2;

/// <summary>
/// Keyframe entry on a timeline
/// </summary>
public abstract class Keyframe {
    protected float duration;
    protected boolean relative = false;

    protected void setDuration(final float duration) {
        this.duration = duration;
    }

    abstract void chainFrom(Keyframe previous);

    public abstract Vector2 interpolate(final float time);

    protected abstract Vector2 getValue();
}
