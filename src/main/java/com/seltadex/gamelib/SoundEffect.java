package com.seltadex.gamelib;

/**
 * A sound effect object created by SoundManager
 */
public class SoundEffect {
	final SoundManager manager;
	final int soundId;
	/**
	 * passed to SoundPool.play as the stream priority
	 * @default value is 1
	 */
	final int priority;
	/**
	 * 0 means no stream is currently held.
	 */
	int streamId;

	SoundEffect(SoundManager manager, int handle) {
		this.manager = manager;
		soundId = handle;
		priority = 1;
	}
	/**
	 * Play the sound
	 */
	public void play() {
		// A repeat count of 0 plays the sound once.
		playRepeat(0);
	}
	/**
	 * Play the sound in a forever loop
	 * @param volume clamped to [0, 1] and scaled by the manager's volume
	 */
	public void playLooped(float volume) {
		float v = SoundManager.clamp(volume) * manager.volume;
		// A loop count of -1 repeats until stopped, at normal rate 1.
		streamId = manager.pool.play(soundId, v, v, priority, -1, 1);
	}

	public void playRepeat(int repeat) {
		streamId = manager.pool.play(soundId, manager.volume, manager.volume, priority, repeat, 1);
	}
	/**
	 * Stops the sound
	 */
	public void stop() {
		if (streamId != 0) {
			manager.pool.stop(streamId);
		}
		// Reset so later stop and setVolume calls do nothing until the sound plays again.
		streamId = 0;
	}
	/**
	 * Sets the play volume of the audio stream
	 * @param volume clamped to [0, 1] and scaled by the manager's volume
	 */
	public void setVolume(float volume) {
		float v = SoundManager.clamp(volume) * manager.volume;
		// With no active stream the volume is ignored and not kept for the next play.
		if (streamId != 0) {
			manager.pool.setVolume(streamId, v, v);
		}
	}
}
