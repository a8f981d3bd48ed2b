/*
 * Lays Keyframes end to end as a linked node chain, each node starting at the summed duration
 * before it, and returns the position at a given time. sample scales time by speed, wraps it when
 * looping, walks forward from the cached current node while chaining each next keyframe to the one
 * it leaves, and adds offset.
 */
package com.seltadex.gamelib.animation;

import java.util.LinkedList;

import com.seltadex.gamelib.geometry.Vector2;

/// <summary>
/// One timeline in an animation. This stores a linked list of keyframes and can compute positions in them.
/// </summary>
public final class Timeline
{
    private float duration;
    private final boolean looping;
    private TimelineNode head;
    private TimelineNode tail;
    private TimelineNode current;

    Timeline(boolean looping, float offsetX, float offsetY, LinkedList keyframes) {
        this.looping = looping;
        this.offset.set(offsetX, offsetY);

        for (Object keyframe : keyframes) {
            addKeyframe((Keyframe)keyframe);
        }
    }

    public float getDuration() {
        return duration;
    }

    private final Vector2 offset = new Vector2(0.0f, 0.0f);

    private void addKeyframe(Keyframe frame) {
        TimelineNode node = new TimelineNode(this);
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

    private float speed = 1.0f;

    public void setSpeed(float value) {
        // Duration 6 and value 3 give speed 2.
        speed = duration / value;
    }

    public Vector2 sample(float t) {
        if (current == null)
            return offset;

        t *= speed;

        if (looping) {
            t = t % duration;

            // Wrapped time before current's start sends sampling back to the head, chained from
            // the last keyframe used.
            if (current.startTime > t) {
                head.keyframe.chainFrom(current.keyframe);
                current = head;
            }
        }

        // The last node stays current for any time past the total duration.
        while (t > current.endTime && current.next != null) {
            current.next.keyframe.chainFrom(current.keyframe);
            current = current.next;
        }

        if (current.startTime > t)
            throw new Error("Did time just go backwards?");

        t -= current.startTime;
        // Writes into the shared position vector, so the next call overwrites this result.
        return position.set(current.keyframe.interpolate(t)).add(offset);
    }

    Vector2 position = new Vector2();

    public void reset() {
        current = head;
        if (current != null)
            current.keyframe.chainFrom(null);
    }

    public void restart(final float duration) {
        setSpeed(duration);
        reset();
    }
}
