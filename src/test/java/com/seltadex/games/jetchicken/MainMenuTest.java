/*
 * Drives the main menu through Play with taps and drags at world coordinates, and checks what each
 * control leaves in the Settings singleton, the activity and its window. Each test gets a fresh
 * activity from setUp and has it closed by tearDown. Settings outlives a test, so Play.start puts
 * first-launch values back before every launch.
 */
package com.seltadex.games.jetchicken;

import android.content.Intent;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main menu's controls, at the places MainMenuScreen puts them (world units, camera on (0, 5)).
 * Play itself is covered by SmokeTest.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private final Settings settings = Settings.getInstance();
    private Play play;

    @Before
    public void setUp() {
        // Two 0.02 s frames run the menu's update, render and posted UI work before any touch.
        play = Play.start().frames(2, 0.02f);
    }

    @After
    public void tearDown() {
        play.close();
    }

    @Test
    public void signInToggleConnectsAndOpensTheServiceScreens() {
        ShadowActivity activity = shadowOf(play.activity);
        // (-0.8, 1) is the sign-in toggle; the 200 ms idle lets UI-thread work posted by the tap
        // run before the asserts.
        play.tapAt(-0.8f, 1f).idle(200);
        assertTrue(settings.signInWish);
        assertTrue(play.activity.isConnected());

        play.tapAt(0f, 5.6f).idle(200);
        ShadowActivity.IntentForResult leaderboard = activity.getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", leaderboard.intent.getAction());
        assertEquals(9002, leaderboard.requestCode);
        play.tapAt(1.6f, 5.6f).idle(200);
        Intent achievements = activity.getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", achievements.getAction());

        play.tapAt(-0.8f, 1f).idle(200);
        assertFalse(settings.signInWish);
        assertFalse(play.activity.isConnected());
        // Signed out, the leaderboard button has nothing to show.
        play.tapAt(0f, 5.6f).idle(200);
        // The two earlier calls took both started intents off the shadow's queue, so null here
        // shows the signed-out tap started nothing.
        assertEquals(null, activity.getNextStartedActivityForResult());
    }

    @Test
    public void slidersSetMusicAndSoundVolume() {
        // The tracks are 3.5 wide, centred on x 0.
        play.touchAt(MotionEvent.ACTION_DOWN, 0f, 4.2f).touchAt(MotionEvent.ACTION_MOVE, 0.875f, 4.2f)
                .touchAt(MotionEvent.ACTION_UP, 0.875f, 4.2f).frames(1, 0.02f);
        play.touchAt(MotionEvent.ACTION_DOWN, 0f, 3.3f).touchAt(MotionEvent.ACTION_MOVE, -1.4f, 2f)
                .touchAt(MotionEvent.ACTION_UP, -1.4f, 2f).frames(1, 0.02f);
        // Worked: the track spans -1.75 to 1.75, so x 0.875 gives (0.875 + 1.75) / 3.5 = 0.75 and
        // x -1.4 gives 0.35 / 3.5 = 0.1; the sound drag ends at y 2, off its row, and the assert
        // expects it to count anyway.
        assertEquals(0.75f, settings.musicVolume, 0.01f);
        assertEquals(0.1f, settings.soundVolume, 0.01f);
    }

    @Test
    public void skinChoiceIsLoadedByTheNextRun() {
        // Choosing skin 2 leaves the trail's red at 0 until a run starts at the play button (-1.6,
        // 5.6).
        play.tapAt(0.6f, 2.2f);
        assertEquals(2, settings.getSkin());
        assertEquals(0f, GameAssets.trailShownColor.red, 0f);
        play.tapAt(-1.6f, 5.6f);
        assertTrue(play.screen() instanceof GameScreen);
        // Skin 2 draws the trail white.
        assertEquals(1f, GameAssets.trailShownColor.red, 0f);
    }

    @Test
    public void fullscreenToggleSetsTheWindowFlag() {
        play.tapAt(0.8f, 1f);
        assertTrue(settings.fullscreen);
        // Only bit 1024 of the window flags is compared, so other flags on the window don't affect
        // the test.
        assertEquals(1024, play.activity.getWindow().getAttributes().flags & 1024);
        play.tapAt(0.8f, 1f);
        assertFalse(settings.fullscreen);
        assertEquals(0, play.activity.getWindow().getAttributes().flags & 1024);
    }

    @Test
    public void backButtonAndBackKeyCloseTheGame() {
        // The view is 10 * scale world units wide and centred on x 0, so its left edge is at -5 *
        // scale and this tap lands 0.8 units inside it, at a view fraction of 0.08 / scale.
        play.tapAt(-5f * play.view.getScale() + 0.8f, 0.8f);
        assertTrue(play.activity.isFinishing());
        play.close();

        play = Play.start().frames(2, 0.02f);
        play.activity.onBackPressed();
        play.frames(1, 0.02f);
        assertTrue(play.activity.isFinishing());
    }

    @Test
    public void settingsSurviveARestart() {
        settings.musicVolume = 0.3f;
        settings.soundVolume = 0.7f;
        settings.skin = 2;
        settings.fullscreen = true;
        settings.signInWish = true;
        // Closing ends the activity and Play.start restores first-launch values, so anything the
        // asserts see must come from what the activity stored and loads again.
        play.close();

        play = Play.start().frames(1, 0.02f).idle(200);
        assertEquals(0.3f, settings.musicVolume, 0f);
        assertEquals(0.7f, settings.soundVolume, 0f);
        assertEquals(2, settings.getSkin());
        assertEquals(1024, play.activity.getWindow().getAttributes().flags & 1024);
        assertTrue(play.activity.isConnected());
    }
}
