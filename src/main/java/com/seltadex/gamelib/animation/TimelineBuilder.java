/*
 * Collects keyframes in order with an x and y offset and builds a Timeline that adds them in list
 * order.
 */
package com.seltadex.gamelib.animation;

import java.util.LinkedList;

/// <summary>
/// Convenience builder for creating timelines
/// </summary>
public class TimelineBuilder {
    /**
     * Both default to 0.
     */
    float offsetX, offsetY;
    boolean looping = false;
    LinkedList keyframes = new LinkedList();

    public Timeline build() {
        return new Timeline(looping, offsetX, offsetY, keyframes);
    }

    public TimelineBuilder addKeyframe(Keyframe frame) {
        keyframes.add(frame);
        return this;
    }
}
