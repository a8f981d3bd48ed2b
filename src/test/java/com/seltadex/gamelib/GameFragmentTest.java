/*
 * Drives a GameFragment hosted in a Robolectric activity by calling its GL callbacks by hand.
 * Recorder screens write each lifecycle call into one shared log, so the tests can check the order
 * of load, show, update, render, pause and dispose. The surface size given to onSurfaceChanged
 * reaches the fragment's scale, the screen's resize and listeners, and the camera's projection.
 * The same camera turns queued touches into world points. TouchInput is one process-wide instance,
 * so each test that uses it resets it at its start and at its end, which keeps events from leaking
 * between tests.
 */
package com.seltadex.gamelib;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;

import com.seltadex.gamelib.geometry.Circle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import static org.junit.Assert.*;

/** Touches, camera, screens and the GameFragment that runs them. */
@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {
	/**
	 * Shares its log list with the Host, so calls made on both screens of one test land in one
	 * ordered record.
	 */
	static class Recorder extends Screen {
		final String name;
		final List<String> log;

		Recorder(GameFragment owner, String name, List<String> log) {
			super(owner);
			this.name = name;
			this.log = log;
		}

		// As the game's screens do: the surface's aspect becomes the screen's scale.
		@Override public void resize(float aspect) { setScale(10 * aspect, 10); }
		/**
		 * Keeps the base render, so the screen's own drawing still runs before the entry is
		 * logged.
		 */
		@Override public void render(float delta, GL10 gl) { super.render(delta, gl); log.add(name + ".render"); }
		@Override public void onPause() { log.add(name + ".pause"); }
		@Override public void update(float f) { log.add(name + ".update"); }
		@Override public void onShow() { log.add(name + ".show"); }
		@Override public void dispose() { log.add(name + ".dispose"); }
	}

	/**
	 * Public and static with a no-argument constructor, as Android requires of fragments. Its
	 * first screen is Recorder "a". Resource loading is logged as load on the first surface and as
	 * reload on a later one.
	 */
	public static class Host extends GameFragment {
		final List<String> log = new ArrayList<String>();
		@Override public Scene createScreen() { return new Recorder(this, "a", log); }
		@Override protected void onLoadResources() { log.add("load"); }
		@Override protected void onReloadResources() { log.add("reload"); }
	}

	/**
	 * Records GL calls, including the last glOrtho bounds that the projection check reads back.
	 */
	private final CapturingGL gl = new CapturingGL();
	private ActivityController<Activity> controller;

	private Host attach() {
		// setup() takes the activity through create, start and resume. commitNow attaches the
		// fragment before this method returns, so its view and resources are ready.
		controller = Robolectric.buildActivity(Activity.class).setup();
		Host host = new Host();
		controller.get().getFragmentManager().beginTransaction().add(host, "game").commitNow();
		return host;
	}

	@Test
	public void runsAScreensStartFramesAndPauseInOrderAndSwapsScreens() throws Exception {
		final Host host = attach();
		// The first surface logs load and then shows screen a.
		host.onSurfaceCreated(gl, null);
		host.onSurfaceChanged(gl, 1080, 1920);
		// One running frame logs a.update and then a.render.
		host.onDrawFrame(gl);
		// The GL thread's part of a pause, as GLSurfaceView would run it.
		Thread glThread = new Thread(() -> {
			while (true) {
				synchronized (host.stateLock) {
					// Reads the state under the fragment's lock, so this loop sees the pause that
					// the main thread sets.
					if (host.state == GameState.PAUSED) break;
				}
				Thread.yield();
			}
			// This frame, drawn once the fragment is paused, is where a.pause is logged.
			host.onDrawFrame(gl);
		});
		glThread.setDaemon(true);
		glThread.start();
		controller.pause();
		// The wait is bounded. If the pause never lands, the daemon thread is left behind and the
		// log check below fails instead of hanging.
		glThread.join(10000);
		// A frame drawn while paused adds nothing to the log: the paused fragment neither updates
		// nor renders.
		host.onDrawFrame(gl);
		controller.resume();
		// A surface recreated after resume logs reload instead of load, then shows a again.
		host.onSurfaceCreated(gl, null);
		Recorder next = new Recorder(host, "b", host.log);
		// Swapping screens pauses and disposes a, then shows b and runs one update on it.
		host.setScreen(next);
		assertEquals(Arrays.asList("load", "a.show", "a.update", "a.render", "a.pause", "reload", "a.show",
				"a.pause", "a.dispose", "b.show", "b.update"), host.log);
		assertSame(next, host.screen);
		assertThrows(IllegalArgumentException.class, () -> host.setScreen(null));
	}

	@Test
	public void surfaceSizeReachesListenersProjectionAndTouches() {
		Host host = attach();
		host.onSurfaceCreated(gl, null);
		Recorder screen = (Recorder) host.screen;
		final float[] heard = new float[2];
		// Added before onSurfaceChanged so that it hears the resize.
		screen.addListener((sx, sy) -> { heard[0] = sx; heard[1] = sy; });
		host.onSurfaceChanged(gl, 1080, 1920);
		DisplayMetrics dm = host.getResources().getDisplayMetrics();
		// The aspect is taken in physical inches: width over xdpi, divided by height over ydpi.
		// With equal densities this is 1080 / 1920 = 0.5625.
		float aspect = 1080 / dm.xdpi / (1920 / dm.ydpi);
		assertEquals(aspect, host.getScale(), 1e-6f);
		assertArrayEquals(new float[] { 10 * aspect, 10 }, heard, 1e-5f);

		OrthographicCamera camera = screen.getCamera();
		camera.setPosition(50, 5);
		camera.zoom = 2;
		host.onDrawFrame(gl);
		float w = 10 * aspect;
		// Zoom 2 doubles the 10*aspect by 10 view to 2w by 20, centred on (50, 5). That gives x
		// from 50 - w to 50 + w and y from -5 to 15.
		assertArrayEquals(new float[] { 50 - w, 50 + w, -5, 15 }, gl.ortho, 1e-4f);
		// A radius-1 circle whose centre is 0.5 past the right edge still reaches into view. At 2
		// past the edge it does not.
		assertTrue(camera.isVisible(new Circle(50 + w + 0.5f, 5, 1)));
		assertFalse(camera.isVisible(new Circle(50 + w + 2, 5, 1)));

		TouchInput input = TouchInput.getInstance().reset();
		// Pixel (270, 480) on the 1080x1920 surface is a quarter of the way across and a quarter
		// of the way down.
		MotionEvent down = fingers(MotionEvent.ACTION_DOWN, 0, 270, 480);
		host.getSurfaceView().dispatchTouchEvent(down);
		TouchEvent event = camera.toWorldEvent(input.poll());
		assertEquals(TouchAction.DOWN, event.type);
		// x is the left edge plus a quarter of the 2w width. For y, a quarter down from the top is
		// three quarters up from -5 over 20 units, which gives 10.
		assertEquals(50 - w + 0.25f * 2 * w, event.x, 1e-4f);
		assertEquals(-5 + 0.75f * 20, event.y, 1e-4f);
		input.onBackPressed();
		event = camera.toWorldEvent(input.poll());
		assertEquals(TouchAction.BACK_BUTTON, event.type);
		// The back event keeps x at 0 through toWorldEvent; it is not mapped like a touch.
		assertEquals(0, event.x, 0);
		input.reset();
	}

	@Test
	public void queuesOnlyThePrimaryPointerAndFailsLoudlyWhenTheRingIsFull() {
		// Positions are divided by 480x800, and y is flipped so that the top is 1. So (240, 200)
		// becomes (0.5, 0.75).
		TouchInput input = TouchInput.getInstance().reset().setScale(480, 800);
		// ACTION_POINTER_DOWN, with pointer index 1 packed above ACTION_POINTER_INDEX_SHIFT.
		int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		input.onTouch(null, fingers(MotionEvent.ACTION_DOWN, 0, 240, 200));
		// The second finger's down is not queued.
		input.onTouch(null, fingers(secondDown, 0, 240, 200, 1, 100, 100));
		// Moves are dropped until setMoveEnabled(true) is called.
		input.onTouch(null, fingers(MotionEvent.ACTION_MOVE, 0, 48, 400, 1, 100, 100));
		input.setMoveEnabled(true);
		input.onTouch(null, fingers(MotionEvent.ACTION_MOVE, 0, 48, 400, 1, 120, 100));
		// ACTION_POINTER_UP at index 0 lifts pointer id 0. It is queued as UP at (48, 400), which
		// becomes (0.1, 0.5).
		input.onTouch(null, fingers(MotionEvent.ACTION_POINTER_UP, 0, 48, 400, 1, 120, 100));
		// This up belongs to id 1, so it is not queued.
		input.onTouch(null, fingers(MotionEvent.ACTION_UP, 1, 120, 100));
		input.onBackPressed();

		assertEvent(input.poll(), TouchAction.DOWN, 0.5f, 0.75f);
		assertEvent(input.poll(), TouchAction.MOVE, 0.1f, 0.5f);
		assertEvent(input.poll(), TouchAction.UP, 0.1f, 0.5f);
		assertEquals(TouchAction.BACK_BUTTON, input.poll().type);
		// An empty queue polls as null.
		assertNull(input.poll());

		// With the queue drained, 512 entries fit and the 513th throws.
		for (int i = 0; i < 512; i++) input.onBackPressed();
		RuntimeException full = assertThrows(RuntimeException.class, input::onBackPressed);
		assertEquals("Ring buffer overflow", full.getMessage());
		// Empties the shared queue again for later tests.
		input.reset();
	}

	@Test
	public void queuesScrollGesturesOnceEnabledUntilReset() {
		// Gestures go through a real View here, while the other test passes null.
		View view = new View(RuntimeEnvironment.getApplication());
		TouchInput input = TouchInput.getInstance().reset().setScale(480, 800).enableGestures();
		input.onTouch(view, fingers(MotionEvent.ACTION_DOWN, 0, 240, 200));
		input.onTouch(view, fingers(MotionEvent.ACTION_MOVE, 0, 240, 400));
		assertEvent(input.poll(), TouchAction.DOWN, 0.5f, 0.75f);
		// The finger went 200 px down: a scroll of a quarter of the view's height, downward.
		assertEvent(input.poll(), TouchAction.SCROLL_GESTURE, 0, 0.25f);
		assertNull(input.poll());

		// reset turns gestures off as well as clearing the queue. The same drag then yields only
		// DOWN, since moves are off too.
		input.reset().setScale(480, 800);
		input.onTouch(view, fingers(MotionEvent.ACTION_DOWN, 0, 240, 200));
		input.onTouch(view, fingers(MotionEvent.ACTION_MOVE, 0, 240, 400));
		assertEquals(TouchAction.DOWN, input.poll().type);
		assertNull(input.poll());
		input.reset();
	}

	/**
	 * Every event checked here must come from pointer id 0.
	 */
	private static void assertEvent(TouchEvent event, TouchAction type, float x, float y) {
		assertEquals(type, event.type);
		assertEquals(0, event.pointerId);
		assertEquals(x, event.x, 1e-6f);
		assertEquals(y, event.y, 1e-6f);
	}

	/** A touch event of the given fingers, each as id, x, y in pixels. */
	static MotionEvent fingers(int action, float... idxy) {
		// Trailing values that don't make up a full triple are ignored.
		int n = idxy.length / 3;
		PointerProperties[] props = new PointerProperties[n];
		PointerCoords[] coords = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new PointerProperties();
			props[i].id = (int) idxy[3 * i];
			coords[i] = new PointerCoords();
			coords[i].x = idxy[3 * i + 1];
			coords[i].y = idxy[3 * i + 2];
		}
		// Down and event times are 0, and one action applies to all pointers. Precision is 1 on
		// both axes, and meta state, buttons, device, edge flags, source and flags are all 0.
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
