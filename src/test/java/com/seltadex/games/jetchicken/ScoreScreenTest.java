package com.seltadex.games.jetchicken;

import android.net.Uri;

import com.google.android.gms.games.LeaderboardsApi;
import com.google.android.gms.games.Player;
import com.seltadex.gamelib.PlayerAvatar;
import com.seltadex.gamelib.RecordingGL;
import com.seltadex.gamelib.geometry.Vector2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.FloatBuffer;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.seltadex.games.jetchicken.Play.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The score screen as GameScreen opens it, over a run's record set up beforehand; what it shows
 * is read from its batches and text meshes.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreScreenTest {
    private final Settings settings = Settings.getInstance();
    private final List players = LeaderboardPlayers.getInstance().getPlayers();
    private Play play;

    @Before
    public void setUp() {
        players.clear();
        play = Play.start().frames(2, 0.02f);
    }

    @After
    public void tearDown() {
        players.clear();
        LeaderboardsApi.reset();
        play.close();
    }


    /** Sprites queued in a SpriteBatch or SpriteBatcher. */
    private static int queued(Object batch) {
        return (Integer) field(batch, batch.getClass().getSimpleName().equals("SpriteBatch") ? "quadCount" : "spriteCount");
    }

    /** The text of a TextMeshBuilder, or of the first child of a group: string ids read as their strings. */
    private String text(Object mesh) {
        if (!mesh.getClass().getSimpleName().equals("TextMeshBuilder")) {
            mesh = ((List) field(mesh, "children")).get(0);
        }
        int[] buffer = (int[]) field(mesh, "buffer");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < (Integer) field(mesh, "length"); i++) {
            text.append(buffer[i] > 0xFFFF ? play.activity.getString(buffer[i]) : String.valueOf((char) buffer[i]));
        }
        return text.toString();
    }

    /** A run that reached the given score: one trail point a second at heights 1 to 7, a hit of each kind after the first. */
    private ScoreScreen showScore(int score, int best) {
        FlightRecord record = FlightRecord.getInstance();
        record.reset();
        HitReason[] events = {HitReason.NORMAL, HitReason.COLLISION, HitReason.BOMB, HitReason.PROJECTILE,
                HitReason.MEDKIT, HitReason.UFO, HitReason.GAMOVER};
        for (int i = 0; i < events.length; i++) {
            record.addPoint(events[i], new Vector2(0f, 1f + i), i);
        }
        settings.progress.setValue(score);
        settings.topScores.setValue(best);
        ScoreScreen screen = new ScoreScreen(play.view);
        play.view.setScreen(screen);
        return screen;
    }

    @Test
    public void trailIsRevealedWithEventIconsThenNewAchievementsCycle() {
        // This run unlocked Rookie and First medkit.
        Achievements.getInstance().reset();
        Achievements.getInstance().healthPickups = 1;
        settings.progress.setValue(20);
        Achievements.getInstance().checkAchievements(play.activity);
        PlayerAvatar self = new PlayerAvatar(LeaderboardPlayers.getInstance(), new Player("me", "Me", null), 10);
        self.isLocal = true;
        PlayerAvatar other = new PlayerAvatar(LeaderboardPlayers.getInstance(), new Player("p2", "Bob", (Uri) null), 10);
        self.region = self.nameRegion = other.region = other.nameRegion = GameAssets.collisionIcon;
        players.add(self);
        players.add(other);

        ScoreScreen screen = showScore(20, 45);
        Object icons = field(screen, "spriteBatch");
        play.frames(5, 0.02f);
        // Only the head, on the first point; one line with name and icon for the other player.
        assertEquals(1, queued(icons));
        assertEquals(1, queued(screen.labelBatch));
        assertEquals(1, queued(screen.iconBatch));
        play.frames(34, 0.1f);
        assertEquals(3 + 1, queued(icons));
        play.frames(40, 0.1f);
        assertEquals(6, queued(icons));
        assertTrue(screen.showing);

        play.frames(40, 0.1f);
        assertFalse(screen.showing);
        assertEquals("Rookie", text(field(screen, "medalLabel")));
        play.frames(20, 0.1f);
        assertEquals("First medkit", text(field(screen, "medalLabel")));
        play.frames(20, 0.1f);
        assertEquals("Rookie", text(field(screen, "medalLabel")));

        // Replay, in the bottom right corner, starts the animation again.
        float right = 5f * play.view.getScale();
        play.tapAt(right - 0.8f, 0.8f);
        assertTrue(screen.showing);
        assertEquals(-1, screen.currentStep);
        assertEquals(1, queued(icons));
        // Close, in the bottom left corner, once the buttons are back in.
        play.frames(20, 0.02f).tapAt(0.8f - right, 0.8f);
        assertTrue(play.screen() instanceof MainMenuScreen);
    }

    @Test
    public void scoreWithNewRecordOrBestScoreAndBackReturnsToMenu() {
        ScoreScreen screen = showScore(45, 45);
        assertEquals("Score 45", text(field(screen, "scoreGroup")));
        assertEquals("New record", text(field(screen, "recordGroup")));
        play.frames(2, 0.02f);
        play.activity.onBackPressed();
        play.frames(1, 0.02f);
        assertTrue(play.screen() instanceof MainMenuScreen);

        assertEquals("Best score 45", text(field(showScore(20, 45), "recordGroup")));
        // A zero score is no record.
        assertEquals("Best score 0", text(field(showScore(0, 0), "recordGroup")));
    }

    @Test
    public void aRunThatNeverClimbedDrawsItsScoreLineOnTheGround() {
        FlightRecord record = FlightRecord.getInstance();
        record.reset();
        record.addPoint(HitReason.NORMAL, new Vector2(0f, 0f), 0);
        record.addPoint(HitReason.GAMOVER, new Vector2(0f, 0f), 1);
        settings.progress.setValue(0);
        ScoreScreen screen = new ScoreScreen(play.view);
        play.view.setScreen(screen);
        play.frames(2, 0.02f);
        assertEquals(0f, ((FloatBuffer) field(field(screen, "lineBatch"), "vertexBuffer")).get(1), 0f);
    }

    @Test
    public void aNewSurfaceAfterAPauseUploadsTheSheetsTheScreenHolds() {
        ScoreScreen screen = showScore(20, 45);
        play.frames(2, 0.02f);
        // the GL context goes with the pause; the new one gets the sheets again
        play.whileDrawing(() -> play.controller.pause());
        play.controller.resume();
        RecordingGL gl = new RecordingGL();
        play.view.onSurfaceCreated(gl, null);
        play.view.onSurfaceChanged(gl, Play.WIDTH, Play.HEIGHT);
        assertSame(gl, field(screen.badge.frame, "gl"));
    }

    @Test
    public void signedInWithSixteenOtherPlayersInViewDrawsTheirLines() throws InterruptedException {
        for (int i = 1; i <= 16; i++) {
            LeaderboardsApi.addPlayer(play.activity.getString(R.string.leaderboard_id), new Player("p" + i, "P" + i, null), i);
        }
        // the menu's sign-in toggle; they come in beside this player, and a mark
        // queued on the GL thread behind the atlases' rebuild tells when it is done
        play.tapAt(-0.8f, 1f).idle(400);
        CountDownLatch rebuilt = new CountDownLatch(1);
        play.view.getSurfaceView().queueEvent(rebuilt::countDown);
        assertTrue(rebuilt.await(5, TimeUnit.SECONDS));
        assertEquals(17, players.size());

        ScoreScreen screen = showScore(20, 20);
        play.frames(5, 0.02f);
        assertEquals(16, queued(screen.labelBatch));
        assertEquals(17, field(field(screen, "lineBatch"), "vertexCount"));
    }
}
