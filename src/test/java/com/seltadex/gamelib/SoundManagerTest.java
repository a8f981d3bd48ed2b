/*
 * Loads one effect from assets through a SoundManager and reads the resulting plays back from
 * Robolectric's ShadowSoundPool. Each play's volume is the manager's volume times the requested
 * gain, kept within 0 to 1.
 */
package com.seltadex.gamelib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool.Playback;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** Effects from assets played, looped, stopped and scaled by the manager's volume. */
@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {
	@Test
	public void effectsPlayLoopStopAndFollowTheVolume() {
		SoundManager sounds = new SoundManager(RuntimeEnvironment.getApplication(), 4);
		SoundEffect bomb = sounds.load("sounds/bomb.ogg");
		// At the default volume of 0.5, a plain play gives 0.5 on both sides with no loop.
		bomb.play();
		// 0.5 × 0.5 = 0.25, looped without end (-1).
		bomb.playLooped(0.5f);
		// A volume of 3 plays at 1, and a negative gain plays at 0.
		sounds.setVolume(3);
		bomb.play();
		bomb.playLooped(-1);
		// ShadowSoundPool keeps every play; sounds loaded from a descriptor are listed by no path.
		List<Playback> played = ReflectionHelpers.getField(Shadow.extract(sounds.pool), "playedSounds");
		int id = bomb.soundId;
		assertEquals(Arrays.asList(new Playback(id, 0.5f, 0.5f, 1, 0, 1), new Playback(id, 0.25f, 0.25f, 1, -1, 1),
				new Playback(id, 1, 1, 1, 0, 1), new Playback(id, 0, 0, 1, -1, 1)), played);
		assertNotEquals(0, bomb.streamId);
		bomb.stop();
		// stop sets the stream id back to 0.
		assertEquals(0, bomb.streamId);

		// A missing asset fails with an Error that names its path.
		Error missing = assertThrows(Error.class, () -> sounds.load("sounds/missing.ogg"));
		assertEquals("couldn't open sound sounds/missing.ogg", missing.getMessage());
		sounds.release();
	}
}
