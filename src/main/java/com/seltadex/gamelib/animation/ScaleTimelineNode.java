package com.seltadex.gamelib.animation;

/// <summary>
/// Node in a timeline chain
/// </summary>
class ScaleTimelineNode
{
    /**
     * Times are offsets within the timeline. next is null at the tail.
     */
    float startTime;
    float endTime;
    ScaleKeyframe keyframe;
    ScaleTimelineNode next;
    final ScaleTimeline owner;

    ScaleTimelineNode(ScaleTimeline owner) {
        this.owner = owner;
    }
}
