package com.seltadex.gamelib.animation;

import com.seltadex.gamelib.Color2;
import java.util.LinkedList;

/**
 * MotionTrack plays a series of MotionSegments, providing a color value at a given time
 */
public final class MotionTrack {
	private final boolean loop;
	
	private float totalLength;
	
	private MotionNode firstNode;
	private MotionNode lastNode;
	private MotionNode currentNode;
	
	private final Color2 tint = Color2.of(1, 1, 1, 1);
	private final Color2 outputColor = new Color2();
	
	private float timeScale = 1;

	/**
	 * A non-null tint replaces the opaque white multiplier applied to every output color.
	 * Segments are appended in list order.
	 */
	MotionTrack(boolean loop, Color2 tint, LinkedList<MotionSegment> segments) {
		this.loop = loop;
		if (tint != null) this.tint.set(tint);
		for (MotionSegment seg : segments) {
			addSegment(seg);
		}
	}

	public float getTotalLength() {
		return totalLength;
	}
	/**
	 * Calculates the projected color for the MotionTrack at the given point in time
	 * @param time The amount of time since the MotionTrack was started
	 * @return Returns the projected color value; the same Color2 object is reused between calls
	 */
	public Color2 getColorAt(float time) {
		// With no segments, this returns the start color (opaque white by default) for any time.
		if (currentNode == null) return tint;
		
		// Maps caller time onto the track's own length. A 3-unit track with duration 6 gives
		// timeScale 0.5, so time 4 samples the track at 2.
		time *= timeScale;
		
		if (loop) {
			// When looping, time wraps. For example, 7 on a 3-unit track becomes 1.
			time %= totalLength;
			// After a wrap lands before the current node, playback restarts at the first node.
			// That node is chained from the segment that was playing, so a blending first segment
			// starts from that segment's end color.
			if (currentNode.startTime > time) {
				firstNode.segment.chainFrom(currentNode.segment);
				currentNode = firstNode;
			}
		}
		
		// Moves forward only. Each node's segment is chained from its predecessor just before it
		// becomes current.
		while (time > currentNode.endTime && currentNode.next != null) {
			currentNode.next.segment.chainFrom(currentNode.segment);
			currentNode = currentNode.next;
		}
				
		if (currentNode.startTime > time) {
			throw new Error("Did time just go backwards?");
		}
		
		// Segments are sampled in their own local time, starting at 0.
		time -= currentNode.startTime;

		// The same outputColor instance is returned on every call.
		outputColor.set(currentNode.segment.getColorAt(time)).multiply(tint);
		return outputColor;
	}
	
	/**
	 * Adds a MotionSegment to the end of the track
	 * @param segment The MotionSegment to add
	 */
	public void addSegment(MotionSegment segment) {
		MotionNode n = new MotionNode(this);
		n.segment = segment;
		n.startTime = totalLength;
		// Nodes hold cumulative times. Segments of 1 and 2 give [0,1] and [1,3], with totalLength
		// 3.
		totalLength += segment.duration;
		n.endTime = totalLength;
		if (firstNode == null) {
			lastNode = n;
			firstNode = n;
			currentNode = n;
		} else {
			lastNode.next = n;
			lastNode = n;
		}
	}
	/**
	 * Cancels any in-progress animations, resetting the track to it's starting state. 
	 * Once rewind is called, all motion segments will be chained again.
	 */
	public void rewind() {
		// Later times advance from the first node again, chaining each segment as it is reached.
		currentNode = firstNode;
		if (currentNode != null) currentNode.segment.chainFrom(null);
	}
	
	public void setDuration(float duration) {
		timeScale = totalLength / duration;
	}
	
	public void restart(float duration) {
		setDuration(duration);
		rewind();		
	}
	
}
