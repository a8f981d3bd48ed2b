/*
 * Tests the game's achievements against the Settings and Achievements singletons, with the Play
 * harness starting the activity for each test. runEnd fills in one run's counters and calls
 * checkAchievements directly, so each threshold can be probed on its own. The other tests play a
 * real run and open the achievements list fragment. They check what gets unlocked, what is
 * recorded in AchievementsApi.unlocked, what survives a restart, and how the list shows it.
 */
package com.seltadex.games.jetchicken;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.games.AchievementsApi;
import com.seltadex.gamelib.RecordingGL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {
    /**
     * One bit per achievement; the 17 bits 0 to 16 together make 0x1FFFF.
     */
    private static final int ROOKIE = 1 << 5, KIT1 = 1, KIT5 = 1 << 4, KIT10 = 1 << 15, KIT20 = 1 << 16,
            BOMB1 = 1 << 1, BOMB5 = 1 << 7, SEEN_UFO = 1 << 6, UFO1 = 1 << 3, UFO5 = 1 << 8, HEIGHT = 1 << 2,
            PLAYS10 = 1 << 9, PLAYS20 = 1 << 10, PLAYS50 = 1 << 11, PLAYS100 = 1 << 12, PLAYS500 = 1 << 13,
            PLAYS1000 = 1 << 14;
    private final Settings settings = Settings.getInstance();
    private final Achievements achievements = Achievements.getInstance();
    private Play play;
    private int ticks;

    @Before
    public void setUp() {
        // Cleared before each test because the Achievements instance outlives it.
        achievements.seenUfo = false;
        play = Play.start().frames(2, 0.02f);
    }

    @After
    public void tearDown() {
        play.close();
    }

    /** One run's end with the given counters: the mask of what it newly unlocked. */
    private int runEnd(int score, int plays, int kits, int bombs, int ufos, boolean seenUfo) {
        // Clears the run counters before they are set. The unlocked mask carries over between
        // calls, so each call returns only what it newly unlocked.
        achievements.reset();
        settings.progress.setValue(score);
        settings.plays.setValue(plays);
        achievements.healthPickups = kits;
        achievements.bombsHit = bombs;
        achievements.ufoLaunches = ufos;
        achievements.seenUfo = seenUfo;
        // The callback runs once per check, whether or not anything unlocks, so 8 calls give 8
        // ticks.
        achievements.checkAchievements(() -> ticks++);
        int mask = 0;
        Achievement[] unlocked = achievements.getUnlocked();
        // getUnlocked may be null when nothing new unlocked.
        for (int i = 0; unlocked != null && i < unlocked.length; i++) {
            mask |= unlocked[i].bit;
        }
        return mask;
    }

    @Test
    public void thresholdsUnlockOnceEachAndOnlyTheHighestPlaysTier() {
        // Score 1380 with 9 plays reaches nothing. 1381 with 10 plays reaches the height
        // achievement and the first plays tier.
        assertEquals(0, runEnd(1380, 9, 0, 0, 0, false));
        assertEquals(HEIGHT | PLAYS10 | KIT1 | BOMB1 | UFO1 | SEEN_UFO, runEnd(1381, 10, 1, 1, 1, true));
        // ROOKIE first comes with the score of 99. Counters of 4 reach no new tier.
        assertEquals(ROOKIE, runEnd(99, 19, 4, 4, 4, true));
        assertEquals(KIT5 | BOMB5 | UFO5 | PLAYS20, runEnd(50, 20, 5, 5, 5, false));
        // 600 plays grant 500 alone; 50 and 100 come only when a later call reaches them as the top tier.
        assertEquals(PLAYS500, runEnd(50, 600, 9, 0, 0, false));
        // At 1000 plays only the 1000 tier is new, and 10 kits add KIT10.
        assertEquals(PLAYS1000 | KIT10, runEnd(50, 1000, 10, 0, 0, false));
        assertEquals(PLAYS100, runEnd(50, 100, 19, 0, 0, false));
        assertEquals(PLAYS50 | KIT20, runEnd(50, 50, 20, 0, 0, false));
        // After the eight calls every achievement has unlocked exactly once.
        assertEquals(0x1FFFF, achievements.getUnlockedMask());
        assertEquals(8, ticks);
        // The top score only rises.
        assertEquals(1381, settings.topScores.getValue());
    }

    @Test
    public void runEndUnlocksReportsAndKeepsAchievements() {
        // With signInWish on, the restarted harness idles until the activity is connected, so
        // unlocks are reported.
        settings.signInWish = true;
        settings.plays.setValue(9);
        settings.topScores.setValue(0);
        // The static set is cleared so that only this run's reports are checked.
        AchievementsApi.unlocked.clear();
        play.close();
        play = Play.start().frames(2, 0.02f).idle(200);
        assertTrue(play.activity.isConnected());
        // Spawns follow the fragment's Random: seeded, the run is the same on every machine.
        play.view.random.setSeed(1);
        // The tap that starts a run from the menu.
        play.tapAt(-1.6f, 5.6f);
        GameScreen game = (GameScreen) play.screen();
        // One medkit for this run, enough for KIT1.
        game.stats.healthPickups = 1;
        // Both sides held: the jets lift the chicken off the ground.
        play.touch(MotionEvent.ACTION_DOWN, 0.25f, 0.5f).touch(MotionEvent.ACTION_DOWN, 0.75f, 0.5f).frames(40, 0.02f);

        // The player's only flap is lost to a chicken put on it.
        Chicken player = game.getPlayer();
        ((Obstacle) game.chickenPool.obtain()).spawn(player.position.x, player.position.y, 0.01f, 0f);
        // One frame takes the hit, then the main looper runs its posted work.
        play.frames(1, 0.02f).idle(200);
        assertEquals(GameState.GAME_OVER, game.state);
        assertEquals(10, settings.plays.getValue());
        assertTrue(settings.topScores.getValue() > 0);
        // The top score was reset to 0, so it now equals this run's progress.
        assertEquals(settings.progress.getValue(), settings.topScores.getValue());
        // Only what this run reached is unlocked and reported; KIT5 would need 5 medkits.
        assertEquals(ROOKIE | KIT1 | PLAYS10, achievements.getUnlockedMask());
        assertTrue(AchievementsApi.unlocked.contains(play.activity.getString(R.string.ach_id_1_health)));
        assertTrue(AchievementsApi.unlocked.contains(play.activity.getString(R.string.ach_id_10_plays)));
        assertFalse(AchievementsApi.unlocked.contains(play.activity.getString(R.string.ach_id_5_health)));

        // At most 1000 frames of 0.05 s, 50 s of game time, for the score screen to appear.
        for (int i = 0; i < 1000 && !(play.screen() instanceof ScoreScreen); i++) {
            play.frames(1, 0.05f);
        }
        assertTrue(play.screen() instanceof ScoreScreen);

        int top = settings.topScores.getValue();
        play.close();
        // A fresh start reads back the mask, top score and plays count as the run left them.
        play = Play.start();
        assertEquals(ROOKIE | KIT1 | PLAYS10, achievements.getUnlockedMask());
        assertEquals(top, settings.topScores.getValue());
        assertEquals(10, settings.plays.getValue());
    }

    @Test
    public void listShowsEveryAchievementDimmedUntilUnlockedAndBackClosesIt() {
        // Only KIT1 is unlocked, so only its row is drawn at full alpha.
        achievements.setUnlockedMask(KIT1);
        // This tap opens the achievements list, which is then found by its fragment tag.
        play.tapAt(1.6f, 5.6f).whileDrawing(() -> play.idle(200));
        AchievementsFragment list = (AchievementsFragment) play.activity.getFragmentManager().findFragmentByTag("QWERTYU");
        assertNotNull(list);

        ListView view = list.getView().findViewById(R.id.list_of_achievements);
        ListAdapter adapter = view.getAdapter();
        assertEquals(17, adapter.getCount());
        Achievement[] all = achievements.getAll();
        for (int i = 0; i < 17; i++) {
            android.view.View row = adapter.getView(i, null, view);
            ImageView icon = row.findViewById(R.id.achievement_image);
            TextView title = row.findViewById(R.id.achievement_text);
            assertNotNull(icon.getDrawable());
            assertEquals(play.activity.getString(all[i].title), title.getText().toString());
            // Locked icons are dimmed to alpha 51, a fifth of 255.
            assertEquals(all[i].bit == KIT1 ? 255 : 51, icon.getImageAlpha());
        }
        // Icons asked for at another size leave those already shown drawable.
        ImageView shown = adapter.getView(0, null, view).findViewById(R.id.achievement_image);
        // A new icon width makes the adapter build its icons at another size.
        list.iconWidth += 10;
        adapter.getView(0, null, view);
        // The bitmap already shown must not be recycled while its view still holds it.
        assertFalse(((BitmapDrawable) shown.getDrawable()).getBitmap().isRecycled());

        // The background: two copies of one sprite in one draw, scrolling down.
        RecordingGL gl = new RecordingGL();
        list.onSurfaceCreated(gl, null);
        list.onDrawFrame(gl);
        assertNotNull(list.background);
        // takeFrameDraws counts the frame's draw calls: one, for the background.
        assertEquals(1, gl.takeFrameDraws());

        // Back closes the list without finishing the activity.
        play.activity.onBackPressed();
        assertNull(play.activity.getFragmentManager().findFragmentByTag("QWERTYU"));
        assertFalse(play.activity.isFinishing());
    }
}
