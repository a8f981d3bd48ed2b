/*
 * Mirrors Keyframe for Scale2D values; ScaleTimeline lays keyframes end to end by duration and
 * calls chainFrom before sampling each one.
 */
package com.seltadex.gamelib.animation;

import com.seltadex.gamelib.geometry.Scale2D;

/// <summary>
/// Keyframe entry on a scale timeline
/// </summary>
public abstract class ScaleKeyframe {
    protected float duration;
    protected boolean relative = false;

    protected void setDuration(final float duration) {
        this.duration = duration;
    }

    /**
     * Gets null from ScaleTimeline.reset.
     */
    public abstract void chainFrom(ScaleKeyframe previous);

    public abstract Scale2D interpolate(final float time);

    protected abstract Scale2D getValue();
}
