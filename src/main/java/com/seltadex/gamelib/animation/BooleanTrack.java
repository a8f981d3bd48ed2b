package com.seltadex.gamelib.animation;

/**
 *	BooleanTrack is a series of timed boolean values 
 */
public final class BooleanTrack {
	private TrackNode head;
	private TrackNode current;
	private float duration;
	private boolean initialValue;
	private float timeScale;

	public void reset() {
		current = head;
	}
	
	public boolean getValueAt(float time) {
		// With no nodes, initialValue is returned for any time.
		if (current == null) return initialValue;
		
		time *= timeScale;
		
		// Moves forward only. reset returns to the head.
		while (time > current.endTime && current.next != null) {
			current = current.next;
		}
				
		// Reached when the time is before the current node, which happens without a reset after
		// going backwards.
		if (current.startTime > time) {
			throw new Error("Did time just go backwards?");
		}
		
		return current.value;
	}
	
	public void setDuration(float duration) {
		// A track duration of 2 with a requested duration of 4 gives 0.5.
		timeScale = this.duration / duration;
	}
	
	public void restart(float duration) {
		setDuration(duration);
		reset();		
	}

}
