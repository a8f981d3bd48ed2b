package com.seltadex.gamelib.animation;

import com.seltadex.gamelib.Color2;
import java.util.LinkedList;

public class MotionTrackBuilder {
	boolean loop = false;
	Color2 tint;

	LinkedList<MotionSegment> segments = new LinkedList<MotionSegment>();

	public MotionTrack build() {
		// The track builds its own nodes, so later addSegment calls here do not reach a built
		// track. A null tint keeps white.
		return new MotionTrack(loop, tint, segments);
	}
	public MotionTrackBuilder addSegment(MotionSegment segment) {
		segments.add(segment);
		return this;
	}	
}
