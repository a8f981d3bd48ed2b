/*
 * Links one MotionSegment, with its start and end times, into a track.
 */
package com.seltadex.gamelib.animation;

class MotionNode {
	float startTime;
	float endTime;
	MotionSegment segment;
	MotionNode next;
	final MotionTrack owner;
	MotionNode(MotionTrack owningTrack) {
		owner = owningTrack;
	}
}
