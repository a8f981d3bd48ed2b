/*
 * Gathers ScaleKeyframes in order with a scale offset and builds a ScaleTimeline, whose
 * constructor copies the offset values and adds each keyframe once.
 */
package com.seltadex.gamelib.animation;

import java.util.LinkedList;

import com.seltadex.gamelib.geometry.Scale2D;

/// <summary>
/// Convenience builder for creating scale timelines
/// </summary>
public class ScaleTimelineBuilder {
    Scale2D offset = new Scale2D(1f, 1f);
    boolean looping = false;
    LinkedList keyframes = new LinkedList();

    public ScaleTimeline build() {
        return new ScaleTimeline(looping, offset, keyframes);
    }

    public ScaleTimelineBuilder addKeyframe(ScaleKeyframe frame) {
        keyframes.add(frame);
        return this;
    }

    /**
     * Same as addKeyframe, returning the builder for chaining.
     */
    public ScaleTimelineBuilder add(ScaleKeyframe frame) {
        return addKeyframe(frame);
    }
}
