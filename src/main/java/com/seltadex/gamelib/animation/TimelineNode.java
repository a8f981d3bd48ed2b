package com.seltadex.gamelib.animation;

/// <summary>
/// Node in a timeline chain
/// </summary>
class TimelineNode
{
    /**
     * Times are offsets within the timeline. next is null at the tail.
     */
    float startTime;
    float endTime;
    Keyframe keyframe;
    TimelineNode next;
    final Timeline owner;

    TimelineNode(Timeline owner) {
        this.owner = owner;
    }
}
