package com.seltadex.gamelib.animation;

/**
 * Package private class for building boolean track chains
 */
class TrackNode {
	/**
	 * [startTime, endTime] is in track time. Nodes are linked in ascending order, and value holds
	 * across the interval.
	 */
	float startTime;
	float endTime;
	boolean value;
	TrackNode next;
}
