/*
 * Stand-in for the device around the game, the start command's host part (not a test: its name is
 * outside surefire's patterns). It launches JetChickenA under Robolectric, plays the GL thread's
 * part with RecordingGL (surface created, surface changed, then a frame every STEP of real time,
 * since GameFragment measures frames with System.nanoTime) and the player's fingers from the script
 * named by -Dscript, delivered to TouchInput as the GLSurfaceView would. It prints each screen that
 * shows, and at a score screen and at the end the score, record and unlocked achievements.
 *
 * Script: one command a line, '#' starts a comment, T is seconds from the start, X and Y are
 * fractions of the view from its top-left corner, POINTER a pointer id (0 when left out):
 * "T down X Y [POINTER]", "T move X Y [POINTER]", "T up X Y [POINTER]", "T back", "T end". The play
 * stops at "end" or after the last line.
 */
package com.seltadex.gamelib;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayHost {
	static final int WIDTH = 1080, HEIGHT = 1920;
	static final float STEP = 1 / 30f;
	static final String GAME = "com.seltadex.games.jetchicken.";

	private Activity activity;
	private GameFragment game;
	private float t;
	/** Fingers on the view by pointer id, each {x, y} in pixels; MotionEvent lists them by id. */
	private final TreeMap<Integer, float[]> fingers = new TreeMap<Integer, float[]>();
	private long downTime;
	private int recordBefore;

	@Test
	public void play() throws Exception {
		// The device's media player: the music plays as a ten-minute clip, the length of a long play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		List<String> lines = Files.readAllLines(Paths.get(System.getProperty("script", "examples/run.txt")));
		activity = Robolectric.buildActivity(Class.forName(GAME + "JetChickenA").asSubclass(Activity.class)).setup().get();
		game = (GameFragment) activity.getFragmentManager().findFragmentByTag("UIOP");
		RecordingGL gl = new RecordingGL();
		game.onSurfaceCreated(gl, null);
		game.onSurfaceChanged(gl, WIDTH, HEIGHT);
		Scene shown = null;
		long start = System.nanoTime();
		int line = 0, frames = 0, lastDraws = 0;
		recordBefore = counter("topScores");
		while (true) {
			// The script's commands due by this frame, as the UI thread would deliver them between
			// frames; the end of the script stops the play like "end".
			boolean running = true;
			while (running && line < lines.size()) {
				String[] cmd = lines.get(line).replaceAll("#.*", "").trim().split("\\s+");
				if (!cmd[0].isEmpty() && Float.parseFloat(cmd[0]) > t + STEP / 2) break;
				line++;
				if (!cmd[0].isEmpty()) running = command(cmd, line);
			}
			if (!running || line == lines.size()) break;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(STEP * 1000)));
			long due = start + (long) (t * 1e9);
			long wait = due - System.nanoTime();
			if (wait > 0) Thread.sleep(wait / 1000000, (int) (wait % 1000000));
			if (activity.isFinishing()) {
				say("activity finished");
				break;
			}
			game.onDrawFrame(gl);
			lastDraws = gl.takeFrameDraws();
			frames++;
			if (game.screen != shown) {
				shown = game.screen;
				String name = shown.getClass().getSimpleName();
				say("screen: " + name);
				if (name.equals("GameScreen")) recordBefore = counter("topScores");
				if (name.equals("ScoreScreen")) report();
			}
			t = frames * STEP;
		}
		say("end: " + frames + " frames, " + gl.drawCalls + " draw calls, " + lastDraws + " in the last frame");
		report();
	}

	/** Runs one script command; false when the play stops. */
	private boolean command(String[] cmd, int line) throws Exception {
		switch (cmd[1]) {
			case "down":
			case "move":
			case "up":
				touch(cmd[1], Float.parseFloat(cmd[2]) * WIDTH, Float.parseFloat(cmd[3]) * HEIGHT,
						cmd.length > 4 ? Integer.parseInt(cmd[4]) : 0, line);
				return true;
			case "back":
				activity.onBackPressed();
				return true;
			case "end":
				return false;
		}
		throw new IllegalArgumentException("script line " + line + ": unknown command " + cmd[1]);
	}

	/**
	 * Sends the MotionEvent a touchscreen would: the first finger down is ACTION_DOWN, more are
	 * ACTION_POINTER_DOWN, the last one up is ACTION_UP, others ACTION_POINTER_UP; each event lists
	 * every finger on the view with the action's pointer index.
	 */
	private void touch(String what, float x, float y, int id, int line) {
		if (what.equals("down") == fingers.containsKey(id)) {
			throw new IllegalStateException("script line " + line + ": pointer " + id + (what.equals("down") ? " is already down" : " is not down"));
		}
		int action;
		if (what.equals("down")) {
			action = fingers.isEmpty() ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN;
			if (fingers.isEmpty()) downTime = SystemClock.uptimeMillis();
		} else if (what.equals("move")) {
			action = MotionEvent.ACTION_MOVE;
		} else {
			action = fingers.size() == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP;
		}
		fingers.put(id, new float[] { x, y });
		int n = fingers.size(), index = fingers.headMap(id).size();
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		int i = 0;
		for (Integer pid : fingers.keySet()) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = pid;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = fingers.get(pid)[0];
			coords[i].y = fingers.get(pid)[1];
			coords[i].pressure = 1;
			coords[i].size = 1;
			i++;
		}
		if (action != MotionEvent.ACTION_MOVE) action |= index << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		MotionEvent ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, n, props, coords,
				0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
		TouchInput.getInstance().onTouch(game.getSurfaceView(), ev);
		ev.recycle();
		if (what.equals("up")) fingers.remove(id);
	}

	/** Score, record and the achievements unlocked since the run started, read from the game's singletons. */
	private void report() throws Exception {
		int score = counter("progress"), record = counter("topScores");
		System.out.println("score " + score + ", record " + record + (score > recordBefore ? " (new record)" : ""));
		Object achievements = call(Class.forName(GAME + "Achievements"), null, "getInstance");
		Object[] unlocked = (Object[]) call(achievements.getClass(), achievements, "getUnlocked");
		StringBuilder names = new StringBuilder();
		for (int i = 0; unlocked != null && i < unlocked.length; i++) {
			names.append(i > 0 ? ", " : "").append(activity.getString((Integer) field(unlocked[i], "title")));
		}
		System.out.println("unlocked: " + (names.length() > 0 ? names : "none"));
	}

	/** The value of one of Settings' IdCodec counters. */
	private static int counter(String name) throws Exception {
		Object settings = call(Class.forName(GAME + "Settings"), null, "getInstance");
		Object codec = field(settings, name);
		return (Integer) call(codec.getClass(), codec, "getValue");
	}

	private static Object call(Class<?> type, Object target, String name) throws Exception {
		Method m = type.getDeclaredMethod(name);
		m.setAccessible(true);
		return m.invoke(target);
	}

	private static Object field(Object target, String name) throws Exception {
		Field f = target.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(target);
	}

	private void say(String what) {
		System.out.println(String.format(Locale.US, "[t=%.1fs] ", t) + what);
	}
}
