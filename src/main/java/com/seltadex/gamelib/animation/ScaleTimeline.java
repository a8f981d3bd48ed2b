/*
 * Lays ScaleKeyframes end to end as a linked node chain, each node starting at the summed duration
 * before it, and returns the scale at a given time. sample scales time by speed, wraps it when
 * looping, walks forward from the cached current node while chaining each next keyframe to the one
 * it leaves, and multiplies the result by offset.
 */
package com.seltadex.gamelib.animation;

import java.util.LinkedList;

import com.seltadex.gamelib.geometry.Scale2D;

/// <summary>
/// One scale timeline in an animation. This stores a linked list of scale keyframes and can compute scales in them.
/// </summary>
public final class ScaleTimeline {
    private float duration;
    private final boolean looping;
    private ScaleTimelineNode head;
    private ScaleTimelineNode tail;
    private ScaleTimelineNode current;

    ScaleTimeline(final boolean looping, final Scale2D offset, final LinkedList keyframes) {
        this.looping = looping;

        if (offset != null) {
            this.offset.set(offset);
        }

        for (Object keyframe : keyframes) {
            addKeyframe((ScaleKeyframe)keyframe);
        }
    }

    public float getDuration() {
        return duration;
    }

    private final Scale2D offset = new Scale2D(1.0f, 1.0f);

    private float speed = 1.0f;

    public Scale2D sample(float t) {
        if (current == null)
            return offset;

        t *= speed;

        if (looping) {
            t = t % duration;

            // With duration 2, time 2.5 wraps to 0.5; if current starts later, the head is chained
            // from the last keyframe used and becomes current.
            if (current.startTime > t) {
                head.keyframe.chainFrom(current.keyframe);
                current = head;
            }
        }

        while (t > current.endTime && current.next != null) {
            current.next.keyframe.chainFrom(current.keyframe);
            current = current.next;
        }

        // The walk only moves forward, so without looping a time earlier than the current node's
        // start ends here.
        if (current.startTime > t)
            throw new Error("Did time just go backwards?");

        t -= current.startTime;
        return temp.set(current.keyframe.interpolate(t)).scale(offset);
    }

    private final Scale2D temp = new Scale2D();

    public void addKeyframe(ScaleKeyframe frame) {
        ScaleTimelineNode node = new ScaleTimelineNode(this);
        node.keyframe = frame;
        node.startTime = duration;
        node.endTime = duration + frame.duration;
        duration += frame.duration;

        if (head == null) {
            head = node;
            tail = node;
            current = node;
        } else {
            tail.next = node;
            tail = node;
        }
    }

    public void reset() {
        current = head;
        if (current != null)
            current.keyframe.chainFrom(null);
    }

    public void setSpeed(float value) {
        // value is the wanted run length: duration 4 and value 2 give speed 2.
        speed = duration / value;
    }

    public void restart(final float duration) {
        setSpeed(duration);
        reset();
    }
}
