/*
 * Wraps a SoundPool limited to a maximum stream count and loads asset files into it as SoundEffect
 * handles. Below Lollipop it uses the legacy constructor on the music stream; otherwise it builds
 * the pool with game sonification audio attributes. The package-visible pool and master volume are
 * read by SoundEffect when it plays or adjusts streams.
 */
package com.seltadex.gamelib;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.io.IOException;

/**
 * Loads {@link SoundEffect}s from assets into a shared SoundPool.
 *
 */
public final class SoundManager {
	private final AssetManager assets;
	private final AudioManager audioManager;
	private final int maxVolume;
	final SoundPool pool;
	/** @default value is 0.5f */
	float volume = .5f;

	public SoundManager(Context context, int maxSimultaneousSounds) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			pool = new SoundPool(maxSimultaneousSounds, AudioManager.STREAM_MUSIC, 0);
		} else {
			pool = new SoundPool.Builder()
					.setMaxStreams(maxSimultaneousSounds)
					.setAudioAttributes(new AudioAttributes.Builder()
							.setUsage(AudioAttributes.USAGE_GAME)
							.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
					.build();
		}
		assets = context.getAssets();
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Clamps to the range 0 to 1: -0.2 gives 0, 1.5 gives 1, and 0.4 stays 0.4.
	 */
	static float clamp(float v) {
		return v < 0 ? 0 : (v > 1 ? 1 : v);
	}

	public SoundEffect load(String filename) {
		try {
			AssetFileDescriptor fd = assets.openFd(filename);
			// SoundPool.load decodes asynchronously, so the returned sound id may not be playable
			// at once.
			SoundEffect sound = new SoundEffect(this, pool.load(fd, 1));
			fd.close();
			return sound;
		} catch (IOException ex) {
			throw new Error("couldn't open sound " + filename);
		}
	}

	public void release() {
		pool.release();
	}

	public void setVolume(float volume) {
		// adjust the master volume and we adjust all sound effect volume details by this volume
		this.volume = clamp(volume);
	}
}
