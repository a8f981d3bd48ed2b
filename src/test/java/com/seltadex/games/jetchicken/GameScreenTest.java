/*
 * Plays runs of the game headlessly. setUp starts the harness, taps Play on the main menu and
 * seeds the fragment's Random so that spawns repeat. The frames helpers then step the current
 * screen by hand, update then render for each frame, with fingers injected through the harness.
 * Tests set up each situation by writing to the player, the pools and the timers directly: an
 * obstacle, a bird with a bomb, a UFO, a dragon or a flame is placed on the chicken. Results are
 * read from the screen's state, from the Settings and FlightRecord singletons and from private
 * fields. setUp resets the Settings values the tests rely on, since the singletons outlive each
 * test.
 */
package com.seltadex.games.jetchicken;

import com.google.android.gms.games.Player;
import com.seltadex.gamelib.GLText;
import com.seltadex.gamelib.PlayerAvatar;
import com.seltadex.gamelib.SoundEffect;
import com.seltadex.gamelib.geometry.Rect2;
import com.seltadex.gamelib.geometry.Vector2;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.seltadex.games.jetchicken.Play.field;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A run as the main menu's Play starts it, driven frame by frame with fingers, and with entities
 * placed on the player to set up hits, pickups, bombs, UFOs and flames.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    /**
     * The default frame step: 30 frames a second.
     */
    private static final float STEP = 1 / 30f;
    private final Settings settings = Settings.getInstance();
    /**
     * Process-wide record of the run's trail points and markers.
     */
    private final FlightRecord record = FlightRecord.getInstance();
    private Play play;
    private GameScreen game;
    private Chicken player;

    @Before
    public void playFromTheMenu() {
        play = Play.start();
        settings.musicVolume = 1f;
        settings.topScores.setValue(0);
        settings.plays.setValue(0);
        // Two frames let the menu draw, then the tap at these view fractions starts a run.
        play.frames(2, STEP).tap(0.22f, 0.44f);
        game = (GameScreen) play.screen();
        player = game.getPlayer();
        // Seeded after the run starts, so its spawns follow the same sequence every time.
        play.view.random.setSeed(7);
    }

    @After
    public void close() {
        play.close();
    }

    @Test
    public void holdsFlyTurnAndLandTheChicken() {
        // 50 flaps keep the chicken alive through the test.
        player.flapCount = 50;
        // Fingers on both halves of the view fire both jets.
        play.touch(ACTION_DOWN, 0.25f, 0.5f).touch(ACTION_DOWN, 0.75f, 0.5f);
        frames(6);
        assertEquals(ChickenState.FLYING, player.state);
        assertTrue(playing(GameAssets.jetpackSound));
        // the zoom grows with the climbing speed, by at most 0.2 a second
        float zoom = game.world.zoom;
        // The zoom rises by at most 0.2 a second, so after 6 frames of 1/30 s by at most 0.04.
        assertTrue(zoom > 1 && zoom <= 1 + 6 * 0.2f * STEP + 1e-4f);
        frames(30);
        assertTrue(player.position.y > 3);
        // Over 30 more frames, one second, the zoom grows by more than 0.1 and at most 0.2. The
        // camera stays 2 units above the player.
        assertTrue(game.world.zoom > zoom + 0.1f && game.world.zoom <= zoom + 0.2f + 1e-4f);
        assertEquals(player.position.y + 2, game.world.getY(), 1e-4f);

        play.touch(ACTION_UP, 0.75f, 0.5f);
        frames(5);
        // With only the left finger down, the chicken tilts to -60 degrees and keeps one jet on.
        assertEquals(-60f, player.angle, 0.01f);
        assertTrue(playing(GameAssets.jetpackSound));
        play.touch(ACTION_UP, 0.25f, 0.5f);
        frames(1);
        // With both fingers up, the jet sound stops within one frame.
        assertFalse(playing(GameAssets.jetpackSound));
        // Three seconds later the chicken has landed and sits at y 0.27.
        frames(90);
        assertEquals(ChickenState.SITTING, player.state);
        assertEquals(0.27f, player.position.y, 0.01f);

        // the frame pulls toward its middle, wraps an escape to the other side and rises with
        // the player
        Rect2 rect = frame().rect;
        player.position.x = 4f;
        frames(1);
        // Four units out, the pull is -16/20 = -0.8, back toward the middle.
        assertEquals(-16f / 20f, game.pullForce.x, 1e-3f);
        player.position.x = rect.right() + 0.1f;
        frames(1);
        // Leaving past the right edge puts the player 0.27 inside the left edge.
        assertEquals(rect.x + 0.27f, player.position.x, 1e-3f);
        player.position.y = 100f;
        frames(1);
        // The frame follows the climb, keeping its bottom about 10 units below the player. The
        // camera's bottom stays no more than about 1 unit below the frame's.
        assertEquals(90f, rect.y, 0.5f);
        assertTrue(game.world.getBottom() >= rect.y - 1.001f);
        frames(120);
        // Four seconds on, the chicken has fallen onto the frame's bottom.
        assertEquals(rect.y + 0.27f, player.position.y, 1e-3f);
    }

    @Test
    public void obstaclesSpawnWithHeightMoveAndLeave() {
        player.flapCount = 50;
        frames(30);
        // After one second there are 8 obstacles, plus one big bird held in a pool of its own.
        assertEquals(8, game.obstacles.size());
        for (Object o : game.obstacles) {
            assertTrue(o instanceof Obstacle || o instanceof WaveEnemy);
        }
        assertEquals(1, game.bigBirdPool.activeCount());
        GameEntity first = (GameEntity) game.obstacles.get(0);
        float x = first.position.x;
        frames(1);
        // Each frame an obstacle moves by its velocity times the step.
        assertEquals(x + first.velocity.x * STEP, first.position.x, 1e-3f);
        first.setPosition(frame().rect.x - 2f, first.position.y);
        frames(1);
        // An obstacle 2 units left of the frame is removed.
        assertFalse(game.obstacles.contains(first));

        // below 300 no UFO comes
        player.position.y = 290f;
        // Ten seconds at height 290.
        frames(300);
        assertEquals(0, game.ufoPool.activeCount());

        player.position.y = 1000f;
        int ufos = 0;
        for (int i = 0; i < 600; i++) {
            frames(1);
            // At height 1000 at most one UFO is active at a time.
            assertTrue(game.ufoPool.activeCount() <= 1);
            ufos += game.ufoPool.activeCount();
        }
        assertTrue(ufos > 0);
        float height = player.position.y;
        assertTrue(game.obstacles.size() > 20);
        // The obstacle count is capped by height: at 1000, up to round(1000 / 48) + 8 = 29.
        assertTrue(game.obstacles.size() <= Math.round(height / 48) + 8);
        boolean birds = false, dragons = false;
        for (Object o : game.obstacles) {
            birds |= o instanceof ChickenEnemy;
            dragons |= o instanceof Dragon;
        }
        assertTrue(birds && dragons);
        assertTrue(game.bigBirdPool.activeCount() > 5);
        // Big birds grow with the log of the height: at 1000, ln(1001) × 2 + 1 ≈ 14.8. All of them
        // sit above the camera's top.
        assertTrue(game.bigBirdPool.activeCount() <= Math.log1p(height) * 2 + 1);
        for (Object o : game.bigBirdPool.activeList) {
            assertTrue(((Bird) o).position.y > game.world.getTop());
        }
        // about one bird in ten carries a bomb
        Bird bird = (Bird) game.bigBirdPool.getActive(0);
        int bombs = 0;
        for (int i = 0; i < 300; i++) {
            bird.respawn(frame().rect);
            bombs += BirdType.HAS_BOMB == bird.type ? 1 : 0;
        }
        // 300 respawns at about one in ten make about 30 bombs; the bounds leave room for chance.
        assertTrue(bombs > 10 && bombs < 60);
    }

    @Test
    public void hitsCostFlapsAndMedkitsGiveThem() {
        // Four flaps, so each hit below can be counted down.
        player.flapCount = 4;
        Obstacle chicken = chickenAt(player.position.x, player.position.y);
        frames(1);
        assertEquals(3, player.flapCount);
        assertFalse(game.obstacles.contains(chicken));
        // Each hit appends a trail point carrying its reason.
        assertEquals(HitReason.COLLISION, lastPoint().type);

        Bird bird = (Bird) game.bigBirdPool.obtain();
        bird.setPosition(player.position.x, player.position.y);
        bird.type = BirdType.HAS_BOMB;
        // The bomb's shape is moved along with the bird so that it touches the player this frame.
        bird.bombShape.setCenter(bird.position);
        // A chicken 3 units away, within reach of the blast.
        Obstacle near = chickenAt(player.position.x + 3f, player.position.y + 3f);
        frames(1);
        // The bomb costs one flap, turns the bird into a simple one and clears the nearby chicken.
        assertEquals(2, player.flapCount);
        assertEquals(BirdType.SIMPLE, bird.type);
        assertEquals(1, game.stats.bombsHit);
        assertFalse(game.obstacles.contains(near));
        assertEquals(HitReason.BOMB, lastPoint().type);
        // the bomb holds back new obstacles for 5 s
        ArrayList before = new ArrayList(game.obstacles);
        frames(140);
        // After 140 frames, about 4.7 s, every obstacle present was already there before.
        assertTrue(before.containsAll(game.obstacles));
        // Moved far below so that it can't hit again.
        bird.setPosition(0f, -100f);

        Projectile flame = (Projectile) game.bulletPool.obtain();
        // A dragon's flame fired at the player's position costs a flap and is then removed.
        flame.fire(HitSource.FROM_DRAGON, 0f, 0f, player.position, new Vector2(1f, 0f));
        frames(1);
        assertEquals(1, player.flapCount);
        assertFalse(game.bulletPool.activeList.contains(flame));
        assertEquals(HitReason.PROJECTILE, lastPoint().type);

        // a medkit shows once 2 s passed below 7 flaps; taking it gives one
        assertTrue(game.powerUp.active);
        game.powerUp.setPosition(player.position.x, player.position.y);
        frames(1);
        assertEquals(2, player.flapCount);
        assertFalse(game.powerUp.active);
        assertEquals(1, game.stats.healthPickups);
        assertEquals(HitReason.MEDKIT, lastPoint().type);
        player.flapCount = 7;
        // At 7 flaps the medkit stays away even after 70 frames, 2.3 s. At 6 it shows on the next
        // frame.
        frames(70);
        assertFalse(game.powerUp.active);
        player.flapCount = 6;
        frames(1);
        assertTrue(game.powerUp.active);

        // launched, the player takes no hit
        player.launchTimer = 5f;
        chickenAt(player.position.x, player.position.y);
        frames(1);
        assertEquals(6, player.flapCount);
        assertEquals(GameState.RUNNING, game.state);
    }

    @Test
    public void lastFlapEndsTheRunAndTheScoreScreenFollows() {
        player.flapCount = 50;
        frames(180);
        player.flapCount = 1;
        player.position.y = 3f;
        chickenAt(player.position.x, player.position.y);
        frames(1);
        // Losing the last flap ends the run: the chute opens, the plays count rises, and the trail
        // ends with GAMOVER.
        assertEquals(GameState.GAME_OVER, game.state);
        assertEquals(ChickenState.CHUTE, player.state);
        assertEquals(1, settings.plays.getValue());
        assertEquals(HitReason.GAMOVER, lastPoint().type);
        assertTrue(((ChuteFeather) field(player, "leftFeather")).active);
        // The overlay batch now draws from the game-over text's texture.
        assertSame(((GLText) field(game, "gameOverText")).texture, field(game.overlayBatch, "texture"));

        int frames = 0;
        // Up to 300 frames, 10 s, for the chute to finish.
        while (ChickenState.DONE != player.state && frames++ < 300) {
            frames(1);
        }
        assertEquals(ChickenState.DONE, player.state);
        // The score screen comes between 140 and 160 frames after landing, about 4.7 to 5.3 s.
        frames(140);
        assertSame(game, play.screen());
        frames(20);
        assertTrue(play.screen() instanceof ScoreScreen);
    }

    @Test
    public void lastFlapLostToABombWhileFlyingFastLandsOnTheChute() {
        player.flapCount = 50;
        play.touch(ACTION_DOWN, 0.25f, 0.5f).touch(ACTION_DOWN, 0.75f, 0.5f);
        frames(60);
        // Two seconds of climbing give a speed above 4.
        assertTrue(player.velocity.length() > 4f);
        player.flapCount = 1;
        Bird bird = (Bird) game.bigBirdPool.obtain();
        bird.setPosition(player.position.x, player.position.y);
        bird.type = BirdType.HAS_BOMB;
        bird.bombShape.setCenter(bird.position);
        frames(1);
        assertEquals(ChickenState.CHUTE, player.state);
        for (int frames = 0; !(play.screen() instanceof ScoreScreen) && frames < 600; frames++) {
            frames(1);
        }
        assertTrue(play.screen() instanceof ScoreScreen);
        assertEquals(ChickenState.DONE, player.state);
        // By the time the score screen shows, the chute has slowed the fall to under 1.
        assertTrue(player.velocity.length() < 1f);
    }

    @Test
    public void ufoLaunchesThePlayerWhoShootsForTenSeconds() {
        player.flapCount = 7;
        play.touch(ACTION_DOWN, 0.25f, 0.5f).touch(ACTION_DOWN, 0.75f, 0.5f);
        frames(3);
        Ufo ufo = (Ufo) game.ufoPool.obtain();
        // Placed on the player and moving down at 3.
        ufo.spawn(player.position.x, player.position.y, 0f, -3f);
        frames(1);
        // Touching a UFO launches the player for 10 s and removes the UFO.
        assertEquals(10f, player.launchTimer, 1e-4f);
        assertEquals(0, game.ufoPool.activeCount());
        assertEquals(1, game.stats.ufoLaunches);
        assertEquals(HitReason.UFO, lastPoint().type);

        frames(1);
        // One frame later the player has fired a shot of its own.
        Projectile shot = (Projectile) game.bulletPool.getActive(0);
        assertEquals(HitSource.FROM_CHICKEN, shot.source);
        Obstacle target = chickenAt(player.position.x, player.position.y + 6f);
        frames(25);
        assertFalse(game.obstacles.contains(target));
        // The chicken 6 units above is shot down while the player is still more than a unit below
        // it, so no flap is lost.
        assertTrue(player.position.y < target.position.y - 1f);
        assertEquals(7, player.flapCount);

        frames(100, 0.1f);
        // Ten seconds in 0.1 s steps run the launch out, and 1.6 s more clear every shot.
        assertTrue(player.launchTimer <= 0f);
        frames(16, 0.1f);
        assertEquals(0, game.bulletPool.activeCount());

        // within six units the next one turns toward the player
        ufo = (Ufo) game.ufoPool.obtain();
        ufo.spawn(player.position.x + 4f, player.position.y, 0f, -3f);
        frames(1);
        // A UFO 4 units to the right, moving down at 3, turns almost wholly toward the player
        // within one frame.
        assertTrue(ufo.velocity.x < -2.9f);
    }

    @Test
    public void dragonBreathesFlamesAtThePlayer() {
        player.flapCount = 3;
        Dragon dragon = (Dragon) game.dragonPool.obtain();
        dragon.respawn(frame().rect);
        dragon.spawn(player.position.x - 3.5f, player.position.y, 1f, 0f);
        // With the timer set, the dragon breathes on the next frame.
        dragon.attackTimer = 1f;
        frames(1);
        assertEquals(1, game.bulletPool.activeCount());
        Projectile flame = (Projectile) game.bulletPool.getActive(0);
        assertEquals(HitSource.FROM_DRAGON, flame.source);
        frames(12);
        // The flame, fired from 3.5 units to the left, reaches the player within 12 frames (0.4 s)
        // and costs one flap.
        assertEquals(2, player.flapCount);
        // Reads the last non-NORMAL point, since normal trail points may come after the hit.
        assertEquals(HitReason.PROJECTILE, lastEvent().type);
        assertEquals(0, game.bulletPool.activeCount());
    }

    @Test
    public void pauseButtonHoldsTheWorldAndTheMusicBackGoesToTheMenu() {
        player.flapCount = 50;
        frames(5);
        MediaPlayer music = (MediaPlayer) field(game, "music");
        assertTrue(music.isPlaying());
        play.touch(ACTION_DOWN, 0.25f, 0.5f).touch(ACTION_DOWN, 0.75f, 0.5f);
        frames(10);
        // The pause button sits 0.8 world units in from the view's bottom-left corner.
        tapWorld(game.world.getLeft() + 0.8f, game.world.getBottom() + 0.8f);
        assertEquals(GameState.PAUSED, game.state);
        assertFalse(music.isPlaying());
        Vector2 at = new Vector2().set(player.position);
        frames(10);
        // While paused, the player does not move at all.
        assertEquals(at.y, player.position.y, 0f);
        tapWorld(game.world.getLeft() + 0.8f, game.world.getBottom() + 0.8f);
        assertEquals(GameState.RUNNING, game.state);
        assertTrue(music.isPlaying());
        frames(1);
        assertTrue(player.position.y > at.y);
        // the button's touches never reached the chicken, which still climbs straight
        assertEquals(0f, player.angle, 0f);

        play.activity.onBackPressed();
        frames(1);
        // Back during a run returns to the main menu within one frame.
        assertTrue(play.screen() instanceof MainMenuScreen);
    }

    @Test
    public void replayStartsFromZeroAndCloseShowsTheScores() {
        player.position.y = 30f;
        frames(1);
        // Progress is the height over 0.6, rounded: 30 / 0.6 = 50.
        assertEquals(Math.round(player.position.y / 0.6f), settings.progress.getValue());
        player.flapCount = 1;
        chickenAt(player.position.x, player.position.y);
        frames(10);
        assertEquals(GameState.GAME_OVER, game.state);
        // After game over, the bottom-right button replays.
        tapWorld(game.world.getRight() - 0.8f, game.world.getBottom() + 0.8f);
        GameScreen replay = (GameScreen) play.screen();
        assertNotSame(game, replay);
        assertEquals(0, settings.progress.getValue());
        // The new run starts a new trail.
        assertTrue(record.getTrail().size() <= 1);
        // The replay starts with 1 flap at the rest height of 0.27.
        assertEquals(1, replay.getPlayer().flapCount);
        assertEquals(0.27f, replay.getPlayer().position.y, 1e-3f);

        game = replay;
        player = replay.getPlayer();
        player.flapCount = 1;
        chickenAt(player.position.x, player.position.y);
        frames(10);
        // Plays are counted once per finished run, from 0 to 1 to 2.
        assertEquals(2, settings.plays.getValue());
        // After game over, the bottom-left button closes the run and shows the score screen.
        tapWorld(game.world.getLeft() + 0.8f, game.world.getBottom() + 0.8f);
        assertTrue(play.screen() instanceof ScoreScreen);
    }

    @Test
    public void hudDrawsMarksRecordPlayersIconsPointerAndHint() {
        // A top score of 10 and one other player at 5, added to the shared list, give the record
        // line and one player mark.
        settings.topScores.setValue(10);
        ArrayList players = LeaderboardPlayers.getInstance().getPlayers();
        PlayerAvatar other = new PlayerAvatar(LeaderboardPlayers.getInstance(), new Player("o", "other", null), 5);
        players.add(other);
        try {
            // A new screen, so that its HUD is built with this record and this player.
            play.view.setScreen(new GameScreen(play.view));
            game = (GameScreen) play.screen();
            player = game.getPlayer();
            frames(2);
            HudRenderer hud = (HudRenderer) field(game, "hud");
            // three height marks, the record line, one other player
            assertEquals(5, field(hud.labels, "vertexCount"));
            // Clears the draw count, so the next frame's draws are counted alone.
            play.gl.takeFrameDraws();
            frames(1);
            // Draws in one frame while sitting, the start hint included.
            int sitting = play.gl.takeFrameDraws();
            int sprites = (Integer) field(game.spriteBatch, "spriteCount");
            player.flapCount = 4;
            game.powerUp.spawn(frame().rect);
            frames(1);
            // three flap icons and the pointer to the medkit
            assertEquals(sprites + 4, field(game.spriteBatch, "spriteCount"));
            game.powerUp.reset();
            player.flapCount = 1;
            // the launch countdown is the last text drawn
            player.launchTimer = 8.4f;
            frames(1);
            Object font = field(hud, "font");
            // With 8.4 s left, the countdown shows the single digit 8.
            assertEquals(1, field(font, "length"));
            assertEquals((int) '8', ((int[]) field(font, "buffer"))[0]);
            player.launchTimer = 0f;

            play.touch(ACTION_DOWN, 0.25f, 0.5f).touch(ACTION_DOWN, 0.75f, 0.5f);
            frames(5);
            play.touch(ACTION_UP, 0.25f, 0.5f).touch(ACTION_UP, 0.75f, 0.5f);
            // Two seconds to land after a short flight.
            frames(60);
            play.gl.takeFrameDraws();
            frames(1);
            // the start hint is gone once the chicken has flown
            assertEquals(sitting - 1, play.gl.takeFrameDraws());
        } finally {
            // Removed so that the shared players list is left as it was found.
            players.remove(other);
        }
    }

    @Test
    public void flightRecordKeepsPeriodicPointsAndEvents() {
        // a point every 0.2 s for the first 10 s, then every 0.5 s
        frames(35, 0.03f);
        ArrayList trail = record.getTrail();
        // 35 frames of 0.03 s make 1.05 s. A point falls on the first frame at or past each 0.2 s,
        // every 7 frames: 0.21, 0.42, up to 1.05.
        assertEquals(5, trail.size());
        for (int i = 0; i < 5; i++) {
            TrailPoint point = (TrailPoint) trail.get(i);
            assertEquals(HitReason.NORMAL, point.type);
            // The chicken sits still, so every point records its height.
            assertEquals(player.position.y, point.y, 1e-3f);
            assertEquals(0.21f * (i + 1), point.time, 1e-4f);
        }
        player.flapCount = 50;
        frames(100, 0.1f);
        frames(20, 0.15f);
        // Past 10 s, with 0.15 s frames, the 0.5 s interval is reached on the fourth frame, so the
        // last points are 0.6 s apart.
        assertEquals(0.6f, lastPoint().time - ((TrailPoint) trail.get(trail.size() - 2)).time, 1e-4f);
        player.flapCount = 2;
        chickenAt(player.position.x, player.position.y);
        frames(1);
        assertEquals(HitReason.COLLISION, lastPoint().type);
        // Normal points are not markers; the collision is the only marker.
        assertEquals(1, record.getMarkerCount());
    }

    private void frames(int count) {
        frames(count, STEP);
    }

    /**
     * Frames as GameFragment.onDrawFrame runs them: a screen switched to in update is the one
     * rendered.
     */
    private void frames(int count, float step) {
        for (int i = 0; i < count; i++) {
            play.screen().update(step);
            play.screen().render(step, play.gl);
            // Runs tasks posted to the main looper during this frame before the next one starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the point of the world, as the camera shows it now. */
    private void tapWorld(float x, float y) {
        ShakingCamera world = game.world;
        // Converts a world point to view fractions: x from the left edge, y from the top because
        // touch y grows downward. A point 0.8 above the bottom therefore maps close to 1.
        x = (x - world.getLeft()) / (world.getRight() - world.getLeft());
        y = (world.getTop() - y) / (world.getTop() - world.getBottom());
        // A down and an up at the same spot, then one frame to handle them.
        play.touch(ACTION_DOWN, x, y).touch(ACTION_UP, x, y);
        frames(1);
    }

    /**
     * Spawns a pooled chicken obstacle at the given point.
     */
    private Obstacle chickenAt(float x, float y) {
        Obstacle chicken = (Obstacle) game.chickenPool.obtain();
        chicken.spawn(x, y, 0.1f, 0f);
        return chicken;
    }

    private BarRenderer frame() {
        // The screen's field named camera holds the frame that the player is kept in.
        return (BarRenderer) field(game, "camera");
    }

    private TrailPoint lastEvent() {
        ArrayList trail = record.getTrail();
        // Walks back to the newest point whose type is not NORMAL. If there is none, get(-1)
        // throws IndexOutOfBoundsException.
        for (int i = trail.size() - 1; ; i--) {
            if (HitReason.NORMAL != ((TrailPoint) trail.get(i)).type) {
                return (TrailPoint) trail.get(i);
            }
        }
    }

    private TrailPoint lastPoint() {
        ArrayList trail = record.getTrail();
        return (TrailPoint) trail.get(trail.size() - 1);
    }

    private static boolean playing(SoundEffect sound) {
        // A non-zero stream id means the effect is playing; stop sets it back to 0.
        return 0 != (Integer) field(sound, "streamId");
    }

}
