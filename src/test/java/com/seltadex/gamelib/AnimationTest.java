/*
 * Drives a timeline, a scale timeline and colour tracks built from hand-made keyframes and checks
 * their sampled values. It then checks that a group, and a pile holding that group, draw their
 * sprite layer where their combined offsets, tweens and time scale put it. Quads are read back
 * from the sprite batch's vertex and colour buffers.
 */
package com.seltadex.gamelib;

import android.view.animation.AccelerateInterpolator;

import com.seltadex.gamelib.animation.ActorGroup;
import com.seltadex.gamelib.animation.ColorTweenBuilder;
import com.seltadex.gamelib.animation.GroupBuilder;
import com.seltadex.gamelib.animation.HoldKeyframeBuilder;
import com.seltadex.gamelib.animation.InterpolatedKeyframeBuilder;
import com.seltadex.gamelib.animation.MotionTrack;
import com.seltadex.gamelib.animation.MotionTrackBuilder;
import com.seltadex.gamelib.animation.ScaleTimeline;
import com.seltadex.gamelib.animation.ScaleTimelineBuilder;
import com.seltadex.gamelib.animation.SingleTweenBuilder;
import com.seltadex.gamelib.animation.SpriteLayer;
import com.seltadex.gamelib.animation.SpriteLayerBuilder;
import com.seltadex.gamelib.animation.Timeline;
import com.seltadex.gamelib.animation.TimelineBuilder;
import com.seltadex.gamelib.animation.VectorTweenBuilder;
import com.seltadex.gamelib.animation.VisualPile;
import com.seltadex.gamelib.animation.VisualPileBuilder;
import com.seltadex.gamelib.geometry.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.seltadex.gamelib.CapturingGL.floats;
import static org.junit.Assert.*;

/** Timelines, tweens and tracks, and the groups, piles and layers they move. */
@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
	@Test
	public void tracksChainRelativeKeyframesAndInterpolate() {
		Timeline path = new TimelineBuilder()
				.addKeyframe(new InterpolatedKeyframeBuilder().setDuration(2).setEnd(8, 4).build())
				.addKeyframe(new InterpolatedKeyframeBuilder().setDuration(2).setRelative(true).setEnd(0, 10)
						.setInterpolator(new AccelerateInterpolator()).build())
				.addKeyframe(new HoldKeyframeBuilder().setDuration(1).setValue(3, 3).build())
				.build();
		path.reset();
		// Half a second into a 2-second move from the default start (0, 0) to (8, 4) is a quarter
		// of the way: (2, 1).
		assertPoint(2, 1, path.sample(0.5f));
		// From the end of the keyframe before, eased: AccelerateInterpolator gives 0.25 at half time.
		assertPoint(6, 5.5f, path.sample(3));
		// The relative keyframe starts at (8, 4), so at time 3 it is 0.25 of the way to (0, 10):
		// (6, 5.5). The hold keyframe then shows (3, 3) from 4 to 5.
		assertPoint(3, 3, path.sample(4.5f));
		// Samples must move forward in time, so going back from 4.5 to 1 throws an Error with this
		// message.
		assertEquals("Did time just go backwards?", assertThrows(Error.class, () -> path.sample(1)).getMessage());
		path.restart(10);
		// After restart(10), sample(1) lands on the point that sample(0.5) gave after reset.
		assertPoint(2, 1, path.sample(1));

		ScaleTimeline grow = new ScaleTimelineBuilder()
				.add(new SingleTweenBuilder().setDuration(0.2f).setStartValue(0.1f).build())
				.add(new VectorTweenBuilder().setDuration(1).setRelative(true).setEndScale(2).build())
				.build();
		grow.reset();
		// The single tween holds its start value 0.1 through its 0.2 seconds.
		assertEquals(0.1f, grow.sample(0.1f).x, 1e-6f);
		// At 0.7 the relative tween is 0.5 into its one second, halfway from the previous 0.1 to
		// 2: 1.05.
		assertEquals(0.1f + 1.9f * 0.5f, grow.sample(0.7f).y, 1e-6f);

		MotionTrack fade = new MotionTrackBuilder()
				.addSegment(new ColorTweenBuilder().setDuration(2).setStartAlpha(0).setInterpolator(new AccelerateInterpolator()).build())
				.build();
		fade.restart(4);
		// Accelerated alpha reaches 0.25 halfway through, while red keeps its default 1.
		assertEquals(0.25f, fade.getColorAt(2).alpha, 1e-6f);
		assertEquals(1, fade.getColorAt(2).red, 0);
		// A segment left at the default length takes no time: it shows its end colour at once.
		MotionTrack instant = new MotionTrackBuilder().addSegment(new ColorTweenBuilder().setStartAlpha(0).build()).build();
		assertEquals(1, instant.getColorAt(0).alpha, 0);
	}

	@Test
	public void groupsAndPilesDrawTheirLayersAlongTheirPaths() {
		SpriteBatch batch = new SpriteBatch(4);
		// A 32x16 sprite scaled to 2 world units high: 4x2.
		SpriteLayer layer = new SpriteLayerBuilder(new TextureRegion(64, 64, 0, 0, 32, 16), batch)
				.setScale(2).setPosition(1, 0).getLayer();
		ActorGroup group = new GroupBuilder().translate(10, 0).add(layer)
				.add(new TimelineBuilder().addKeyframe(new InterpolatedKeyframeBuilder().setDuration(1).setStart(0, -4).build()).build())
				.add(new ScaleTimelineBuilder().add(new VectorTweenBuilder().setDuration(1).setStartScale(0.5f).build()).build())
				.add(new MotionTrackBuilder().addSegment(new ColorTweenBuilder().setDuration(1).setStartAlpha(0).build()).build())
				.build();
		// The first update draws time 0 and the second draws time 0.5. At time 0 the layer sits at
		// (0, 5) + (10, 0) + (1, 0) + (0, -4) = (11, 1) with scale 0.5, so the 4x2 sprite is 2x1
		// and transparent.
		group.update(0, 5, 0.5f);
		group.update(0, 5, 0.5f);
		assertQuad(batch, 0, 10, 0.5f, 12, 1.5f, 0);
		// At 0.5 the y offset is -2 and the scale 0.75, giving 3x1.5 around (11, 3) at alpha 0.5.
		assertQuad(batch, 1, 9.5f, 2.25f, 12.5f, 3.75f, 0.5f);

		batch.reset();
		group.reset();
		group.update(0, 5, 0);
		// reset rewinds the group, so a zero step draws the time-0 quad again.
		assertQuad(batch, 0, 10, 0.5f, 12, 1.5f, 0);

		batch.reset();
		VisualPile pile = (VisualPile) new VisualPileBuilder().add(group).translate(0, 10).build();
		pile.setTimeScaleSource(() -> 2f);
		pile.reset();
		pile.update(0, 0, 0.25f);
		pile.update(0, 0, 0.25f);
		// The pile doubles each 0.25 step, so its second update draws time 0.5 raised by its extra
		// 10: centre (11, 8).
		assertQuad(batch, 1, 9.5f, 7.25f, 12.5f, 8.75f, 0.5f);
		// A pile may not contain itself.
		assertThrows(Error.class, () -> pile.add(pile));
	}

	private static void assertPoint(float x, float y, Vector2 v) {
		assertEquals(x, v.x, 1e-5f);
		assertEquals(y, v.y, 1e-5f);
	}

	private static void assertQuad(SpriteBatch batch, int quad, float left, float bottom, float right, float top, float alpha) {
		assertArrayEquals(new float[] { left, bottom, right, bottom, right, top, left, top },
				floats(batch.vertexBuffer, 8 * quad, 8), 1e-5f);
		// 16 colour floats per quad (four RGBA vertices); index 3 is the first vertex's alpha.
		assertEquals(alpha, floats(batch.colorBuffer, 16 * quad + 3, 1)[0], 1e-5f);
	}
}
