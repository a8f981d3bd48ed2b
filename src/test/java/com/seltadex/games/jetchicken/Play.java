package com.seltadex.games.jetchicken;

import android.os.Looper;
import android.view.MotionEvent;

import com.seltadex.gamelib.RecordingGL;
import com.seltadex.gamelib.Scene;
import com.seltadex.gamelib.TouchInput;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: JetChickenA as the launcher starts it, with its GameView driven as the GL thread
 * would (surface created and changed, then frames of a given step) and fingers on the view.
 */
final class Play {
    static final int WIDTH = 1080, HEIGHT = 1920;
    final ActivityController<JetChickenA> controller;
    final JetChickenA activity;
    final GameView view;
    final RecordingGL gl = new RecordingGL();

    private Play(ActivityController<JetChickenA> controller) {
        this.controller = controller;
        activity = controller.get();
        view = (GameView) activity.getFragmentManager().findFragmentByTag("UIOP");
        view.onSurfaceCreated(gl, null);
        view.onSurfaceChanged(gl, WIDTH, HEIGHT);
    }

    /**
     * Starts the game as a new process would: the singletons, which outlive a test here, hold
     * what a first launch gives them until the activity loads its preferences.
     */
    static Play start() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        for (Achievement item : Achievements.getInstance().getAll()) {
            item.locked = true;
        }
        Settings settings = Settings.getInstance();
        settings.musicVolume = 1f;
        settings.soundVolume = 0.5f;
        settings.skin = 1;
        settings.fullscreen = false;
        settings.signInWish = false;
        settings.topScores.setValue(0);
        settings.progress.setValue(0);
        settings.plays.setValue(0);
        LeaderboardPlayers players = LeaderboardPlayers.getInstance();
        players.getPlayers().clear();
        ((Map) field(players, "playersById")).clear();
        set(players, "localAvatar", null);
        set(players, "localAdded", false);
        set(players, "loadedCount", 0);
        set(players, "loadedCountPosted", 0);
        return new Play(Robolectric.buildActivity(JetChickenA.class).setup());
    }

    Scene screen() {
        return (Scene) field(view, "screen");
    }

    /**
     * The value of a field of owner or of its superclasses, whatever its access.
     */
    static Object field(Object owner, String name) {
        try {
            return declared(owner, name).get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(Object owner, String name, Object value) {
        try {
            declared(owner, name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field declared(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new AssertionError(name);
    }

    /**
     * One frame of the given step, as GameFragment runs it, then what the UI thread posted.
     */
    Play frames(int count, float step) {
        for (int i = 0; i < count; i++) {
            Scene screen = screen();
            screen.update(step);
            // read again, as GameFragment.onDrawFrame does: update may have switched screens
            screen().render(step, gl);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return this;
    }

    /**
     * A finger going down or up at x, y (fractions of the view from its top-left corner).
     */
    Play touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x * WIDTH, y * HEIGHT, 0);
        TouchInput.getInstance().onTouch(view.getSurfaceView(), event);
        event.recycle();
        return this;
    }

    Play tap(float x, float y) {
        return touch(MotionEvent.ACTION_DOWN, x, y).touch(MotionEvent.ACTION_UP, x, y).frames(1, 0.02f);
    }

    /**
     * A finger at world x, y of a screen whose camera shows 10 units of height centred on (0, 5).
     */
    Play touchAt(int action, float x, float y) {
        return touch(action, 0.5f + x / (10f * view.getScale()), 1f - y / 10f);
    }

    Play tapAt(float x, float y) {
        return touchAt(MotionEvent.ACTION_DOWN, x, y).touchAt(MotionEvent.ACTION_UP, x, y).frames(1, 0.02f);
    }

    /**
     * Lets the given time pass on the UI thread, running what was posted for it.
     */
    Play idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        return this;
    }

    /**
     * Runs UI-thread work while a GL thread keeps drawing frames, as GameFragment.onPause (e.g. a
     * fragment replacing the game's) waits for a frame to take the pause.
     */
    Play whileDrawing(Runnable uiWork) {
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        Thread glThread = new Thread(() -> {
            while (!done.get()) {
                view.onDrawFrame(gl);
                Thread.yield();
            }
        });
        glThread.setDaemon(true);
        glThread.start();
        try {
            uiWork.run();
        } finally {
            done.set(true);
        }
        try {
            glThread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return this;
    }

    /**
     * Pauses and ends the activity; the GL thread's part of the pause runs on a thread of its own,
     * as GameFragment.onPause waits for it.
     */
    void close() {
        whileDrawing(() -> controller.pause().stop().destroy());
    }
}
