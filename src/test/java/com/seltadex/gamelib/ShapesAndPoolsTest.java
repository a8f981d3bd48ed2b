/*
 * Checks collisions through the Collidable interface between circles, axis-aligned rects, oriented
 * rects and a rotating compound shape, and that a pair with no handler throws. It also steps a
 * PhysicsWorld under a constant downward force. A TrackedPool is exercised that keeps a bounded
 * number of recycled items and calls start and stop on them. Last, a GLRect makes a round trip
 * through a Parcel.
 */
package com.seltadex.gamelib;

import android.os.Parcel;

import com.seltadex.gamelib.collision.Collidable;
import com.seltadex.gamelib.collision.Lifecycle;
import com.seltadex.gamelib.geometry.Circle;
import com.seltadex.gamelib.geometry.CompoundShape;
import com.seltadex.gamelib.geometry.MovingObject;
import com.seltadex.gamelib.geometry.OrientedRect;
import com.seltadex.gamelib.geometry.PhysicsWorld;
import com.seltadex.gamelib.geometry.Rect2;
import com.seltadex.gamelib.geometry.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Shapes, physics, pools and GLRect. */
@RunWith(RobolectricTestRunner.class)
public class ShapesAndPoolsTest {
	@Test
	public void shapesOverlapByKind() {
		Collidable unit = new Circle(0, 0, 1);
		// Circles whose centres lie exactly the sum of their radii apart count as overlapping.
		assertTrue(unit.overlaps(new Circle(2, 0, 1)));
		// A rect whose left edge is at x = 1, exactly where the circle ends, does not overlap it.
		// Starting at 0.9, it does.
		assertFalse(unit.overlaps(new Rect2(1, -1, 2, 2)));
		assertTrue(unit.overlaps(new Rect2(0.9f, -1, 2, 2)));
		// Two rects meeting only at a corner count as overlapping.
		assertTrue(new Rect2(0, 0, 1, 1).overlaps((Collidable) new Rect2(1, 1, 1, 1)));

		// 4x2 around (10, 10) turned 45 degrees counterclockwise: its length runs up to the right.
		OrientedRect bar = new OrientedRect(10, 10, 4, 2, 45);
		// (11.2, 11.2) lies 1.2·√2 ≈ 1.7 from the centre along the length, inside the half-length
		// of 2. (11.2, 8.8) lies 1.7 across the width, and minus its radius of 0.2 it is still
		// beyond the half-width of 1.
		assertTrue(bar.overlaps((Collidable) new Circle(11.2f, 11.2f, 0.2f)));
		assertFalse(bar.overlaps((Collidable) new Circle(11.2f, 8.8f, 0.2f)));
		assertTrue(new Circle(8.8f, 8.8f, 0.2f).overlaps((Collidable) bar));

		CompoundShape body = new CompoundShape();
		body.addPart(1, 90, 5);
		body.setPosition(new Vector2(1, 0));
		// At rotation 0 the part lies above the body and reaches (1, 5.5).
		assertTrue(body.overlaps(new Circle(1, 5.5f, 0.2f)));
		// Turning 90 degrees carries the part counterclockwise to the left of the body, near (-4,
		// 0), which the rect and circle below reach.
		body.setRotation(90);
		assertFalse(body.overlaps(new Circle(1, 5.5f, 0.2f)));
		assertTrue(new Rect2(-4.5f, -1, 1, 2).overlaps((Collidable) body));
		assertTrue(new Circle(-4, 1, 1).overlaps((Collidable) body));

		// OrientedRect against Rect2 has no handler in either order. The error ends with the name
		// of the unhandled class.
		Error unhandled = assertThrows(Error.class, () -> bar.overlaps((Collidable) new Rect2(9, 9, 2, 2)));
		assertTrue(unhandled.getMessage().endsWith(Rect2.class.getName()));
		assertThrows(Error.class, () -> new Rect2(9, 9, 2, 2).overlaps((Collidable) bar));
	}

	/**
	 * A unit circle with a constant force of (0, -10) and no secondary shape.
	 */
	static class Ball extends MovingObject {
		Ball() { super(null); }
		@Override public Vector2 computeForce(float step) { return new Vector2(0, -10); }
		@Override protected Collidable createPrimaryShape() { return new Circle(0, 0, 1); }
		@Override protected Collidable createSecondaryShape() { return null; }
	}

	@Test
	public void physicsWorldStepsItsBodiesAndTheirShapes() {
		PhysicsWorld world = new PhysicsWorld();
		Ball ball = new Ball(), resting = new Ball();
		ball.velocity.set(2, 0);
		world.addBody(ball);
		world.addBody(resting);
		// Removed before any step, so it stays at rest.
		world.removeBody(resting);
		world.step(0.5f);
		// In the first step x moves by 2 × 0.5. The heading follows the starting velocity (2, 0),
		// so its angle is 0.
		assertEquals(1, ball.position.x, 1e-6f);
		assertEquals(0, ball.heading, 1e-6f);
		world.step(0.5f);
		// Each step the velocity gains the mean of the last two forces times the step.
		assertEquals(2, ball.position.x, 1e-6f);
		assertEquals(-2.5f, ball.position.y, 1e-6f);
		// The first step averages a zero earlier force with -10, giving -5 × 0.5 = -2.5. The
		// second step adds -10 × 0.5, giving -7.5.
		assertEquals(-7.5f, ball.velocity.y, 1e-6f);
		Circle shape = (Circle) ball.primaryShape;
		// The shape moves with the body.
		assertEquals(-2.5f, shape.y, 1e-6f);
		// The heading matches the velocity the second step began with, (2, -2.5). Its negative
		// angle is moved into 0..360 by adding 360.
		assertEquals(360 + Math.toDegrees(Math.atan2(-2.5, 2)), ball.heading, 1e-3f);
		assertEquals(0, resting.position.y, 0);
	}

	static class Item implements Lifecycle {
		int starts, stops;
		public void start() { starts++; }
		public void stop() { stops++; }
	}

	@Test
	public void poolsReuseRecycledItemsUpToTheirSize() {
		final int[] made = { 0 };
		// Size 1 means the pool keeps at most one recycled item. The counter records how many
		// items the factory made.
		TrackedPool pool = new TrackedPool(() -> { made[0]++; return new Item(); }, 1);
		Item a = (Item) pool.obtain(), b = (Item) pool.obtain();
		assertEquals(2, pool.activeCount());
		pool.recycle(a);
		pool.recycle(b);
		assertEquals(0, pool.activeCount());
		// Recycling an item stops it.
		assertEquals(1, b.stops);
		// The first item recycled is the one kept. b was recycled with the pool already full, so c
		// is a new item and made reaches 3.
		assertSame(a, pool.obtain());
		// obtain starts an item each time it hands it out.
		assertEquals(2, a.starts);
		Item c = (Item) pool.obtain();
		assertNotSame(b, c);
		assertEquals(3, made[0]);
		// releaseAll recycles every active item, which stops a a second time.
		pool.releaseAll();
		assertEquals(0, pool.activeCount());
		assertEquals(2, a.stops);
		assertSame(a, pool.obtain());
	}

	@Test
	public void glRectTravelsThroughAParcel() {
		GLRect rect = new GLRect();
		rect.left = 1;
		rect.top = 2;
		rect.right = 3;
		rect.bottom = -0.5f;
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(rect, 0);
		// Rewinds before reading, since writing left the position at the end.
		parcel.setDataPosition(0);
		GLRect back = parcel.readParcelable(GLRect.class.getClassLoader());
		parcel.recycle();
		assertNotSame(rect, back);
		// The copy is a new object, equal to the original and with an equal hash code.
		assertEquals(rect, back);
		assertEquals(rect.hashCode(), back.hashCode());
		assertEquals(3, ((GLRect[]) GLRect.CREATOR.newArray(3)).length);
	}
}
