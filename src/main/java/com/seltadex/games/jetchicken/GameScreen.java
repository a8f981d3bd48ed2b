/*
 * Runs one round of the game. Each update drains touch input and routes it, by state, to the
 * on-screen buttons or the player, then advances timers, spawns pooled enemies at rates that grow
 * with the player's height, steps physics, resolves hits, recycles whatever leaves camera.rect and
 * moves and zooms the camera; render then draws the layers in a fixed order. The state field is
 * shared by update, render, onPress and onPlayerHit, and it alone decides what input, hits and
 * overlay drawing do. onShow throws if music is still set, so onPause must release it before the
 * screen is shown again.
 */
package com.seltadex.games.jetchicken;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.seltadex.appcore.GoogleSignInActivity;
import com.seltadex.gamelib.Anchor;
import com.seltadex.gamelib.Color2;
import com.seltadex.gamelib.GLText;
import com.seltadex.gamelib.GLTextBuilder;
import com.seltadex.gamelib.GameFragment;
import com.seltadex.gamelib.ObjectPool;
import com.seltadex.gamelib.OrthographicCamera;
import com.seltadex.gamelib.Screen;
import com.seltadex.gamelib.TouchEvent;
import com.seltadex.gamelib.SpriteBatch;
import com.seltadex.gamelib.SpriteBatcher;
import com.seltadex.gamelib.TouchAction;
import com.seltadex.gamelib.TouchInput;
import com.seltadex.gamelib.TrackedPool;
import com.seltadex.gamelib.animation.ActorGroup;
import com.seltadex.gamelib.animation.Drawable2;
import com.seltadex.gamelib.animation.GroupBuilder;
import com.seltadex.gamelib.animation.InterpolatedKeyframeBuilder;
import com.seltadex.gamelib.animation.ScaleTimelineBuilder;
import com.seltadex.gamelib.animation.TextBuilder;
import com.seltadex.gamelib.animation.TimelineBuilder;
import com.seltadex.gamelib.animation.VectorTweenBuilder;
import com.seltadex.gamelib.animation.Visual;
import com.seltadex.gamelib.controls.PushButton;
import com.seltadex.gamelib.controls.PushButtonListener;
import com.seltadex.gamelib.geometry.PhysicsWorld;
import com.seltadex.gamelib.geometry.Vector2;
import com.seltadex.gamelib.geometry.Vectors;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

final class GameScreen extends Screen implements MediaPlayer.OnPreparedListener, PushButtonListener {

    /**
     * RUNNING and PAUSED swap only through the pause button in onPress; onPlayerHit moves RUNNING
     * to GAME_OVER; nothing here leaves GAME_OVER except switching to another screen.
     */
    GameState state = GameState.RUNNING;

    private final JetChickenA activity;

    final GLText titleText;

    /**
     * Shared with player through its constructor; update rewrites only x every frame, pulling the
     * chicken back toward the centre of camera.
     */
    final Vector2 pullForce = new Vector2();

    /**
     * Both singletons are reset in the constructor, so each new GameScreen, replay included,
     * starts with zero progress and fresh stats.
     */
    final Settings settings = Settings.getInstance();
    final Achievements stats = Achievements.getInstance();

    private final GLText gameOverText;

    /**
     * All world layers share this batch; render resets it between layers so each flush draws only
     * that layer's sprites.
     */
    final SpriteBatcher spriteBatch = new SpriteBatcher(MAX_BOBS);

    /**
     * Holds the three buttons, which are built with it, and the game-over text; render switches
     * its texture between those two uses.
     */
    final SpriteBatch overlayBatch = new SpriteBatch(MAX_OVERLAY_SPRITES);
    /**
     * Active obstacles of all four pooled kinds. Loops over this list step their index back after
     * recycleObstacle, so recycling an entity must take it out of this list.
     */
    final ArrayList obstacles = new ArrayList(MAX_BOBS / 2);

    /**
     * Obstacle pools, fed back by recycleObstacle; the live entities are listed in obstacles
     * rather than read from these pools.
     */
    final ObjectPool chickenPool;
    final ObjectPool birdPool;
    final ObjectPool planePool;
    final ObjectPool dragonPool;

    /**
     * Tracked pools are walked through activeCount and getActive in update and render.
     */
    final TrackedPool bigBirdPool;
    final TrackedPool effectPool;
    final TrackedPool bulletPool;
    final TrackedPool ufoPool;

    /**
     * Also registered as a body of physicsWorld, so physicsWorld.step moves it.
     */
    private final Chicken player;
    /**
     * One medkit reused for the whole round: reset when it leaves camera.rect or is picked up,
     * respawned after POWERUP_INTERVAL.
     */
    final Medkit powerUp;
    final Random random;

    final TouchInput input = TouchInput.getInstance();
    /**
     * Reused buffer: update converts each raw event into world coordinates here for the buttons,
     * while player.handleTouch gets the raw event.
     */
    final TouchEvent touchEvent = TouchInput.newEvent();

    /**
     * Takes one point per hit, pickup, UFO launch or trail tick; reset in onShow.
     */
    final FlightRecord flightRecord = FlightRecord.getInstance();

    /**
     * Gives update access to shake, zoom, position and visibility tests.
     */
    final ShakingCamera world;
    private final GridRenderer background;
    /**
     * Despite its name this is the BarRenderer; its rect is the bound used for spawning,
     * despawning and clampCamera.
     */
    private final BarRenderer camera;
    private final HudRenderer hud;

    private final PushButton pauseButton;
    private final Visual pauseLabel;
    private final PushButton closeButton;
    private final Visual closeLabel;
    private final PushButton replayButton;
    private final Visual replayLabel;

    private final ActorGroup gameOverAnimation;

    /**
     * Grows only while RUNNING; it timestamps flight points, picks the trail interval and is
     * reported in dispose.
     */
    private float elapsedTime;
    /**
     * Grows on every update, paused or not, and drives blink.
     */
    float totalTime;
    /**
     * Null whenever music is off or released; onShow demands null.
     */
    private MediaPlayer music;
    /**
     * Recomputed each update from totalTime: (int)(totalTime / 0.33) % 3 is 0 for the first 0.33
     * of each 0.99 cycle, so blink is false then and true for the other 0.66, which makes the
     * paused pause label flash.
     */
    boolean blink = false;
    /**
     * Always 10 times the owner's scale, passed to setScale together with 10.
     */
    float scrollSpeed;

    private final PhysicsWorld physicsWorld = new PhysicsWorld();

    public GameScreen(final GameFragment owner) {
        super(owner);
        activity = (JetChickenA)owner.getActivity();

        // Runs before any GameAssets colour or sprite is read below.
        GameAssets.refreshSchemeTextures(getOwner());

        // Built with digits plus the record string; uploaded in onShow and released in onPause and
        // dispose.
        titleText = new GLTextBuilder(activity, "fonts/calibri.ttf")
                .withSize(128.0f)
                .withDigits()
                .withStrings(R.string.your_record)
                .build();

        gameOverText = new GLTextBuilder(activity, "fonts/calibri_bold.ttf")
                .withSize(128.0f)
                .withColor(GameAssets.colorAccent)
                .withStrokeWidth(2.0f)
                .withPadding(3.0f, 3.0f)
                .withShadow(1.0f, 2.0f, 2.0f, Color2.fromFloats(0.0f, 0.0f, 0.0f, 0.3f))
                .withStrings(R.string.game_over)
                .withAlphaOnly(false)
                .build();

        // The chicken gets pullForce by reference, so later writes in update reach it without
        // further calls.
        player = new Chicken(this, pullForce);
        background = new GridRenderer(this, this);
        camera = new BarRenderer(this);
        hud = new HudRenderer(this, this);
        physicsWorld.addBody(player);

        random = owner.random;

        settings.resetProgress();
        stats.reset();

        chickenPool = new ObjectPool(new ChickenFactory(this), 50);
        birdPool = new ObjectPool(new BirdFactory(this), 50);
        planePool = new ObjectPool(new PlaneFactory(this), 50);
        dragonPool = new ObjectPool(new DragonFactory(this), 50);
        bigBirdPool = new TrackedPool(new BigBirdFactory(this), 50);
        effectPool = new TrackedPool(new EffectFactory(this), 50);
        bulletPool = new TrackedPool(new BulletFactory(this), 50);
        ufoPool = new TrackedPool(new UfoFactory(this), MAX_UFOS);

        powerUp = new Medkit(this);

        world = (ShakingCamera) renderer;

        // The layer numbers 1, 2 and 3 given to the buttons are the keys onPress switches on.
        pauseButton = new PushButton(overlayBatch, 1, 0.0f, 0.0f, 1.0f, GameAssets.pauseButtonSprite, GameAssets.pauseButtonSprite)
                .addListener(this);
        pauseLabel = GameAssets.createFadeOutSequence(pauseButton);

        closeButton = new PushButton(overlayBatch, 2, 0.0f, 0.0f, 1.0f, GameAssets.closeButtonSprite, GameAssets.closeButtonSprite)
                .addListener(this);
        closeLabel = GameAssets.createFadeOutSequence(closeButton);

        replayButton = new PushButton(overlayBatch, 3, 0.0f, 0.0f, 1.0f, GameAssets.replayButtonSprite, GameAssets.replayButtonSprite)
                .addListener(this);
        replayLabel = GameAssets.createFadeOutSequence(replayButton);

        // Played only in GAME_OVER, anchored to the world position in render.
        gameOverAnimation = buildGroup(
                new TextBuilder(gameOverText, overlayBatch)
                        .setAlignment(Anchor.CENTER_BOTTOM).setSize(0.008f)
                        .getBuilder().setStringId(R.string.game_over));
    }

    /**
     * Wraps the drawables in one group with two parallel 1.5 second timelines: a scale rising from
     * 0 with acceleration, and a keyframe starting from (0, 5) with deceleration.
     */
    private static ActorGroup buildGroup(final Drawable2... ams) {
        return new GroupBuilder()
                .add(ams)
                .add(new ScaleTimelineBuilder()
                        .addKeyframe(new VectorTweenBuilder()
                                .setStartScale(0.0f)
                                .setInterpolator(new AccelerateInterpolator(1.0f))
                                .setDuration(1.5f)
                                .build())
                        .build())
                .add(new TimelineBuilder()
                        .addKeyframe(new InterpolatedKeyframeBuilder()
                                        .setStart(0.0f, 5.0f)
                        .setDuration(1.5f)
                                        .setInterpolator(new DecelerateInterpolator(1.0f))
                                        .build()
                        )
                        .build()
                )
                .build();
    }

    /**
     * Sends each obstacle back to the pool whose factory made it: Obstacle to chickenPool,
     * ChickenEnemy to birdPool, WaveEnemy to planePool and Dragon to dragonPool. An entity of any
     * other type is not recycled.
     */
    private void recycleObstacle(final GameEntity object) {
        if (object instanceof Obstacle) {
            chickenPool.recycle((Obstacle) object);
        } else if (object instanceof ChickenEnemy) {
            birdPool.recycle((ChickenEnemy) object);
        } else if (object instanceof WaveEnemy) {
            planePool.recycle((WaveEnemy) object);
        } else if (object instanceof Dragon) {
            dragonPool.recycle((Dragon) object);
        }
    }

    /**
     * Acts only while RUNNING, so hits after game over change nothing. Each hit costs one flap:
     * with flapCount at 1 it drops to 0 and the round ends. Callers clear hasEvent afterwards, so
     * the frame records this hit point and not a second trail point.
     */
    private void onPlayerHit(final HitReason reason) {
        switch (state) {
            case RUNNING:
                // The hit sound may be absent, hence the null check.
                if (null != GameAssets.chickenHitSound) {
                    GameAssets.chickenHitSound.play();
                }

                if (--player.flapCount > 0) {
                    flightRecord.addPoint(reason, player.position, elapsedTime);
                } else {
                    // The final hit is recorded with GAMOVER instead of the reason passed in.
                    flightRecord.addPoint(HitReason.GAMOVER, player.position, elapsedTime);

                    state = GameState.GAME_OVER;
                    player.deployChute();

                    // These run once per round, because state has already left RUNNING and later
                    // hits are ignored.
                    settings.plays.increment(1);
                    stats.checkAchievements(activity);
                    ((JetChickenA)getOwner().getActivity()).scheduleInterstitialLoad();
                }
                break;
        }
    }

    /**
     * The checks run in order and each draws a fresh random number, so a lower branch only gets
     * the chance left over by the ones above it.
     */
    private GameEntity pickRandomSpawn() {
        final float height = player.position.y;

        // Dragon chance grows with height. At 600 it is 1 - 100/6000, about 1.7 %. At 1100 it is 10
        // %, and from 6500 up it is certain. Birds follow the same pattern: 2.5 % at 300 and 20 %
        // at 1000. Otherwise planes get 30 % and chickens the rest.
        if (height > 600.0f && (random.nextFloat() >= 1.0f - ((height - 500.0f) / 6000.0f))) {
            return (GameEntity) dragonPool.obtain();
        } else if (height > 300.0f && (random.nextFloat() >= 1.0f - ((height - 200.0f) / 4000.0f))) {
            return (GameEntity) birdPool.obtain();
        } else if (random.nextFloat() >= CHANCE_LEVEL_PLANE) {
            return (GameEntity) planePool.obtain();
        } else {
            return (GameEntity) chickenPool.obtain();
        }
    }

    private void spawnObstacles() {
        final int size = obstacles.size();
        final float height = player.position.y;

        // The cap grows with height: round(h / 48) + 8, so at h = 480 up to 18 obstacles may
        // exist, and from about h = 9216 the hard limit of 200 takes over. At most one obstacle
        // spawns per call.
        if (size < MAX_OBSTACLES && size < Math.round(height / SPAWN_SPREAD) + MAX_OBSTACLES_INITIAL) {
            pickRandomSpawn().respawn(camera.rect);
        }
    }

    private void spawnBirds() {
        final int size = bigBirdPool.activeCount();
        final float height = player.position.y;

        // The limit is ln(1 + h) * 2: zero at h = 0, and about 13.8 at h = 1000, so a fourteenth
        // bird can still spawn there. It never exceeds MAX_BIRDS.
        if (size < MAX_BIRDS && size < (float)Math.log1p(height) * MAX_BIRDS_FACTOR) {
            ((Bird) bigBirdPool.obtain()).respawn(camera.rect);
        }
    }

    private void spawnUfos() {
        final int size = ufoPool.activeCount();
        final float height = player.position.y;

        // (int)(h / 300) is 0 below height 300, so no UFO appears until then; above it the single
        // slot fills on roughly 1 % of frames, when nextFloat exceeds 0.99.
        if (size < MAX_UFOS && size < (int) (height / UFO_HEIGHT_STEP) && random.nextFloat() > CHANCE_UFO) {
            ((Ufo) ufoPool.obtain()).respawn(camera.rect);
        }
    }

    @Override
    public void resize(float delta) {
        // Uses the same formula as onShow, with the argument taken as the scale.
        scrollSpeed = 10.0f * delta;
        setScale(scrollSpeed, 10.0f);
    }

    @Override
    public void render(final float deltaTime, final GL10 gl) {
        super.render(deltaTime, gl);

        // Edges are read once and used for the HUD and for the button label positions.
        final float worldRight = world.getRight();
        final float worldLeft = world.getLeft();
        final float worldBottom = world.getBottom();

        background.draw(gl);

        camera.draw(gl);

        spriteBatch.reset();

        // Obstacles, UFOs, bullets and the medkit share one flush with the game texture, so they
        // sit under the player.
        int i, size = obstacles.size();

        for (i = 0; i < size; i++) {
            ((GameEntity) obstacles.get(i)).draw(spriteBatch);
        }

        size = ufoPool.activeCount();

        for (i = 0; i < size; i++) {
            ((Ufo) ufoPool.getActive(i)).draw(spriteBatch);
        }

        size = bulletPool.activeCount();

        for (i = 0; i < size; i++) {
            ((Projectile) bulletPool.getActive(i)).draw(spriteBatch);
        }

        powerUp.draw(spriteBatch);

        spriteBatch.drawWithTexture(GameAssets.gameTexture, gl);
        // Reset after the flush so player.draw starts from an empty batch.
        spriteBatch.reset();

        player.draw(gl, spriteBatch);

        // Draws whatever player.draw added, then resets the batch for the layers on top.
        spriteBatch.render(gl);
        spriteBatch.reset();

        // Big birds, effects and the HUD are flushed last, so they draw over the player.
        size = bigBirdPool.activeCount();

        for (i = 0; i < size; i++) {
            ((Bird) bigBirdPool.getActive(i)).draw(spriteBatch);
        }

        ArrayList effects = effectPool.activeList;

        size = effects.size();

        for (i = 0; i < size; i++) {
            ((TimedSprite) effects.get(i)).draw(spriteBatch);
        }

        hud.drawHud(gl, spriteBatch, worldLeft, worldRight, worldBottom);
        spriteBatch.drawWithTexture(GameAssets.gameTexture, gl);

        // The buttons draw from the game texture; the game-over text swaps in its own texture
        // afterwards.
        overlayBatch.setTexture(GameAssets.gameTexture);

        // RUNNING shows the pause button, PAUSED shows it only on blink frames, and GAME_OVER
        // shows close at the left edge and replay at the right.
        switch (state) {
            case RUNNING:
                pauseLabel.update(worldLeft + LABEL_PADDING, worldBottom + LABEL_PADDING, deltaTime);
                break;
            case PAUSED:
                if (blink) {
                    pauseLabel.update(worldLeft + LABEL_PADDING, worldBottom + LABEL_PADDING, deltaTime);
                }
                break;
            case GAME_OVER:
                closeLabel.update(worldLeft + LABEL_PADDING, worldBottom + LABEL_PADDING, deltaTime);
                replayLabel.update(worldRight - LABEL_PADDING, worldBottom + LABEL_PADDING, deltaTime);
                break;
        }

        overlayBatch.drawCurrent();

        // A second overlay pass, needed because the text lives in a different texture than the
        // buttons.
        if (GameState.GAME_OVER == state) {
            overlayBatch.setTexture(gameOverText.texture);

            gameOverAnimation.update(world.getX(), world.getY(), deltaTime);
            overlayBatch.drawCurrent();
        }
    }

    @Override
    public void onPress(PushButton button) {
        // Layers match the numbers given to the buttons in the constructor: 1 pause, 2 close, 3
        // replay.
        switch (button.getLayer()) {
            case 1:
                activity.sendEvent(
                    new com.google.android.gms.a.g()
                        .a("Button").b("BtnPause")
                        .a());

                // Toggles pause and pauses or resumes music to match; in GAME_OVER this switch
                // does nothing.
                switch (state) {
                    case RUNNING:
                        state = GameState.PAUSED;

                        if (null != music && music.isPlaying()) {
                            music.pause();
                        }
                        break;
                    case PAUSED:
                        state = GameState.RUNNING;

                        if (null != music && !music.isPlaying()) {
                            music.start();
                        }
                        break;
                }
                break;
            case 2:
                activity.sendEvent(
                    new com.google.android.gms.a.g()
                        .a("Button").b("BtnX")
                        .a());

                ((GoogleSignInActivity) getOwner().getActivity()).scheduleRateCheck();
                // Close ends the round by switching to the score screen.
                getOwner().setScreen(new ScoreScreen(getOwner()));
                break;
            case 3:
                activity.showInterstitial();

                activity.sendEvent(
                    new com.google.android.gms.a.g()
                        .a("Button").b("BtnReplay")
                        .a());

                ((GoogleSignInActivity) getOwner().getActivity()).scheduleRateCheck();
                // Replay builds a fresh screen, whose constructor resets progress and stats again.
                getOwner().setScreen(new GameScreen(getOwner()));
                break;
        }
    }

    @Override
    public void onShow() {
        this.activity.trackScreen("GameScreen");

        final GL10 gl = owner.getGL();

        // Scale and blending are set on each show because the screen can be shown again after
        // onPause.
        scrollSpeed = owner.getScale() * 10.0f;
        setScale(scrollSpeed, 10.0f);

        // Standard alpha blending, needed for the sprites' transparent edges.
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        input.reset().setTrackAllPointers(true);

        // A show without a matching onPause in between would leave music set and land here.
        if (null != music) {
            throw new Error("MediaPlayer is not null");
        }

        // At a volume of 0.05 or below no player is created, and music stays null.
        if (settings.musicVolume > 0.05) {
            try {
                music = new MediaPlayer();
                music.setAudioStreamType(AudioManager.STREAM_MUSIC);
                final AssetFileDescriptor descriptor = this.getOwner()
                        .getActivity()
                        .getAssets()
                        .openFd("music.ogg");

                music.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();

                music.setOnPreparedListener(this);
                // Preparing is asynchronous; onPrepared starts playback later.
                music.prepareAsync();
                music.setLooping(true);
                music.setVolume(settings.musicVolume, settings.musicVolume);
            } catch (final IOException e) {
                Log.e(this.getClass().getName(), GameScreen.MEDIA_PLAYER_EXCEPTION, e);
            }
        }

        GameAssets.soundPool.setVolume(settings.soundVolume);
        flightRecord.reset();
        // Texture uploads need the GL context; onPause releases them again.
        titleText.upload(this.getOwner().getGL());
        gameOverText.upload(this.getOwner().getGL());
    }

    @Override
    public void update(float realDelta) {
        totalTime += realDelta;
        float delta = realDelta;
        blink = ((int)(totalTime / BLINK_TIMEOUT) % BLINK_COUNT) != 0;
        boolean hasEvent = false;
        HitReason reason = HitReason.NORMAL;

        TouchEvent ev;

        // Drains every queued event this frame. The back button leaves for the main menu and break
        // ends only this loop; the rest of this update still runs.
        while (null != (ev = input.poll())) {
            if (TouchAction.BACK_BUTTON == ev.type) {
                activity.showInterstitial();
                getOwner().setScreen(new MainMenuScreen(getOwner()));
                break;
            }

            world.toWorldEventInto(ev, touchEvent);

            switch (state) {
                case RUNNING:
                    // The pause button gets each touch first; any touch it does not take goes to
                    // the player.
                    if (!pauseButton.handleTouch(touchEvent)) {
                        player.handleTouch(ev);
                    }
                    break;
                case PAUSED:
                    pauseButton.handleTouch(touchEvent);
                    break;
                case GAME_OVER:
                    closeButton.handleTouch(touchEvent);
                    replayButton.handleTouch(touchEvent);
                    break;
            }
        }

        switch (state) {
            case RUNNING:
                trailTimer += delta;
                elapsedTime += delta;

                // The trail interval widens with play time: 0.2 before 10, 0.5 until 60, then 1.0;
                // at elapsedTime 30 a point is due every 0.5.
                final double interval = (elapsedTime < TRAIL_INTERVAL_TIER1) ?
                        TRAIL_INTERVAL_MIN : (
                                    (elapsedTime < TRAIL_INTERVAL_TIER2) ? TRAIL_INTERVAL_MED : TRAIL_INTERVAL_MAX
                        );

                // A due trail point is written at the end of update with reason NORMAL unless a
                // later event in the frame replaces it.
                if (trailTimer > interval) {
                    trailTimer = 0.0f;
                    hasEvent = true;
                }
                break;
            case PAUSED:
                // the world stands still while paused
                delta = 0.0f;
                break;
            case GAME_OVER:
                // The score screen appears only after the chicken reaches DONE and stays there for
                // more than 5.
                if (ChickenState.DONE == player.state && player.stateTime > GAME_OVER_TIMEOUT) {
                    getOwner().setScreen(new ScoreScreen(getOwner()));
                }
                break;
        }

        // horizontal force growing with the square of the distance, pulling the chicken back
        final float delta2 = player.position.x - camera.getCenterX();

        // Example: 2 units right of the centre gives 4 / 20 = 0.2, applied as -0.2. The sign
        // always points toward the centre.
        final float power = (delta2 * delta2) / PLAYER_BACKOFF;

        // Example on the left side: delta2 = -3 gives 9 / 20 = 0.45, applied as +0.45.
        if (delta2 < 0.0f) {
            pullForce.x = power;
        } else {
            pullForce.x = -power;
        }

        // The timer starts at 0, so obstacles spawn from the first frame with a positive delta; a
        // bomb sets it to -5, which halts obstacle spawning until 5 of delta time has passed.
        // While paused delta is 0, so the hold stretches.
        spawnTimer += delta;

        if (spawnTimer > 0.0f) {
            spawnObstacles();
        }

        // These run in every state, paused included.
        spawnBirds();
        spawnUfos();

        // With delta at 0 while paused, the player and bodies stay put.
        physicsWorld.step(delta);
        player.collideWith(camera.rect, delta);

        switch (state) {
            case RUNNING:
                // Progress is height divided by 0.6, rounded: y = 60 shows 100.
                settings.progress.setValue(Math.round(player.position.y / HUD_HEIGHT_FACTOR));
                break;
        }

        background.update(delta);
        powerUp.update(delta);

        int size = effectPool.activeCount();

        int j, size2;

        // After each recycle the loop steps back one index and shrinks its bound, so it expects
        // the recycled item to drop out of the active list.
        for (j = 0; j < size; j++) {
            TimedSprite effect = (TimedSprite) effectPool.getActive(j);
            if (effect.advance(delta)) {
                effectPool.recycle(effect);
                size--;
                j--;
            }
        }

        // A pickup needs both shape pairs to overlap; outside RUNNING the medkit is still cleared
        // but gives nothing.
        if (powerUp.active) {
            if (!camera.rect.overlaps(powerUp.primaryShape)) {
                powerUp.reset();
            }

            if (powerUp.primaryShape.overlaps(player.primaryShape)) {
                if (powerUp.secondaryShape.overlaps(player.secondaryShape)) {
                    powerUp.reset();

                    if (GameState.RUNNING == state) {
                        player.flapCount++;
                        stats.healthPickups++;

                        GameAssets.medkitSound.play();

                        hasEvent = true;
                        reason = HitReason.MEDKIT;
                    }
                }
            }
        } else if (powerUp.elapsed > POWERUP_INTERVAL) {
            // A new medkit appears only while RUNNING and below 7 flaps, once the last one has
            // been gone for more than 2.
            if (player.flapCount < FLAPS_MAX && GameState.RUNNING == state) {
                powerUp.spawn(camera.rect);
            }
        }

        boolean bombExploded = false;
        // Cleared every frame and set again only while the chicken touches a big bird during
        // RUNNING.
        player.grounded = false;
        size = bigBirdPool.activeCount();

        for (j = 0; j < size; j++) {
            Bird bird = (Bird) bigBirdPool.getActive(j);

            if (!camera.rect.overlaps(bird.primaryShape)) {
                bigBirdPool.recycle(bird);
                size--;
                j--;
            } else if (GameState.RUNNING == state && bird.secondaryShape.overlaps(player.secondaryShape)) {
                player.grounded = true;

                if (BirdType.HAS_BOMB == bird.type) {
                    if (player.secondaryShape.overlaps(bird.bombShape)) {
                        ((TimedSprite) effectPool.obtain()).position.set(player.position).add(bird.position).divide(2.0f);
                        GameAssets.bombSound.play();

                        stats.bombsHit++;

                        // No hit while launchTimer is positive, but the blast still counts, shakes
                        // the camera and clears nearby obstacles.
                        if (!(player.launchTimer > 0.0f)) {
                            onPlayerHit(HitReason.BOMB);
                            hasEvent = false;
                        }

                        spawnTimer = SPAWN_BOOST_TIMEOUT; // delays the next obstacle spawns
                        // Turning the bird SIMPLE lets its bomb go off once.
                        bird.type = BirdType.SIMPLE;

                        bombExploded = true;
                    }
                }
            }
        }

        size = obstacles.size();

        // Checks run in order: off-screen, bomb clearing, contact, otherwise update; an obstacle
        // removed this frame is not updated.
        for (j = 0; j < size; j++) {
            GameEntity obstacle = (GameEntity) obstacles.get(j);

            if (!camera.rect.overlaps(obstacle.primaryShape)) {
                recycleObstacle(obstacle);
                size--;
                j--;
            } else if (bombExploded && Vectors.distanceSquared(player.position, obstacle.position) < BOMB_CLEAR_SQ_RADIUS) {
                ((TimedSprite) effectPool.obtain()).position.set(obstacle.position);
                recycleObstacle(obstacle);

                size--;
                j--;
            } else if (obstacle.primaryShape.overlaps(player.primaryShape) && obstacle.secondaryShape.overlaps(player.secondaryShape)) {
                final TimedSprite value = (TimedSprite) effectPool.obtain();
                value.position.set(obstacle.position).add(player.position).divide(2.0f);

                recycleObstacle(obstacle);

                size--;
                j--;

                if (!(player.launchTimer > 0.0f)) {
                    onPlayerHit(HitReason.COLLISION);
                    hasEvent = false;
                }
            } else {
                obstacle.update(delta);
            }
        }

        size = bulletPool.activeCount();

        for (j = 0; j < size; j++) {
            Projectile bullet = (Projectile) bulletPool.getActive(j);

            // update returns true once the bullet is finished, and it is recycled before any hit
            // test.
            if (bullet.update(delta)) {
                bulletPool.recycle(bullet);
                size--;
                j--;
            } else {
                switch (bullet.source) {
                    case FROM_DRAGON:
                        if (bullet.secondaryShape.overlaps(player.secondaryShape)) {
                            final TimedSprite value = (TimedSprite) effectPool.obtain();
                            value.position.set(bullet.position).add(player.position).divide(2.0f);

                            bulletPool.recycle(bullet);
                            size--;
                            j--;

                            if (!(player.launchTimer > 0.0f)) {
                                onPlayerHit(HitReason.PROJECTILE);
                                hasEvent = false;
                            }
                        }
                        break;
                    // A player's bullet destroys at most one obstacle: the first it overlaps,
                    // after which the inner loop stops.
                    case FROM_CHICKEN:
                        size2 = obstacles.size();

                        for (int j2 = 0; j2 < size2; j2++) {
                            final GameEntity chicken = (GameEntity) obstacles.get(j2);

                            if (bullet.secondaryShape.overlaps(chicken.primaryShape)) {
                                if (bullet.secondaryShape.overlaps(chicken.secondaryShape)) {
                                    final TimedSprite value = (TimedSprite) effectPool.obtain();
                                    value.position.set(bullet.position).add(chicken.position).divide(2.0f);

                                    recycleObstacle(chicken);
                                    size2--;
                                    j2--;

                                    bulletPool.recycle(bullet);
                                    size--;
                                    j--;

                                    break;
                                }
                            }
                        }
                        break;
                }
            }
        }

        size = ufoPool.activeCount();

        for (j = 0; j < size; j++) {
            Ufo ufo = (Ufo) ufoPool.getActive(j);

            if (!camera.rect.overlaps(ufo.primaryShape)) {
                ufoPool.recycle(ufo);
                size--;
                j--;
            } else {
                // seenUfo is set once, the first time a UFO is inside the visible world.
                if (!stats.seenUfo && world.isVisible(ufo.primaryShape)) {
                    stats.seenUfo = true;
                }

                // Touching a UFO launches the player and removes the UFO; the recorded event uses
                // reason UFO.
                if (ufo.primaryShape.overlaps(player.primaryShape) && ufo.secondaryShape.overlaps(player.secondaryShape)) {
                    ufoPool.recycle(ufo);
                    size--;
                    j--;

                    player.launch();
                    stats.ufoLaunches++;

                    reason = HitReason.UFO;
                    hasEvent = true;
                } else {
                    ufo.update(delta);
                }
            }
        }

        if (bombExploded) {
            // One shake per frame at most, however many bombs went off.
            world.startShake(SHAKE_DURATION, SHAKE_INTENSITY);
        }

        // The camera follows the player, 2 units above.
        world.setPosition(player.position.x, player.position.y + CAMERA_FLIGHT_HEIGHT);
        world.updateShake(delta);

        // Once the chicken is DONE the zoom falls by 0.05 per unit of delta without limit.
        if (ChickenState.DONE == player.state) {
            world.zoom -= delta * ZOOM_OUT_SPEED;
        } else {
            final float target = world.zoom;
            // Rising speed widens the view: velocity.y = 9 gives 1 + 81 / 81 = 2; falling or still
            // returns to 1.
            float endTarget = (player.velocity.y > 0.0f) ? (1.0f + player.velocity.y * player.velocity.y / ZOOM_OUT_FACTOR) : 1.0f;

            // limits how fast the zoom may change per frame
            final float maxAllowed = ZOOM_IN_SPEED * delta;

            // The step toward endTarget is capped at 0.2 per unit of delta, so with delta 0.016
            // zoom moves at most 0.0032 per frame; target holds the current zoom.
            if (endTarget - target > maxAllowed) {
                endTarget = target + maxAllowed;
            } else if (target - endTarget > maxAllowed) {
                endTarget = target - maxAllowed;
            }

            world.zoom = endTarget;
        }

        // Clamping runs after position and zoom are final for the frame.
        camera.clampCamera();

        // At most one flight point per frame, carrying the last reason set above.
        if (hasEvent) {
            flightRecord.addPoint(reason, player.position, elapsedTime);
        }
    }

    /**
     * Releasing music and nulling it lets the next onShow pass its check; the looping sounds are
     * stopped as they would otherwise keep playing.
     */
    @Override
    public void onPause() {
        titleText.release();
        gameOverText.release();

        if (null != music) {
            if (music.isPlaying()) {
                music.stop();
            }

            music.reset();
            music.release();
            music = null;
        }

        if (null != GameAssets.ufoSound) {
            GameAssets.ufoSound.stop();
        }

        if (null != GameAssets.jetpackSound) {
            GameAssets.jetpackSound.stop();
        }
    }

    @Override
    public void dispose() {
        titleText.release();
        gameOverText.release();

        if (null != GameAssets.ufoSound) {
            GameAssets.ufoSound.stop();
        }

        if (null != GameAssets.jetpackSound) {
            GameAssets.jetpackSound.stop();
        }

        // Both timings are sent as rounded whole values: elapsedTime covers only RUNNING time,
        // totalTime every update.
        activity.sendEvent(
                new com.google.android.gms.a.k()
                        .b("Timing").a("TimeOfPlay")
                        .a(Math.round(elapsedTime))
                        .a());

        activity.sendEvent(
                new com.google.android.gms.a.k()
                        .b("Timing").a("TotalTimeOfPlay")
                        .a(Math.round(totalTime))
                        .a());
    }

    @Override
    protected OrthographicCamera createOrthographicCamera() {
        // Supplies the camera that the constructor reads back as world.
        return new ShakingCamera(this);
    }

    public Chicken getPlayer() {
        return this.player;
    }

    public PhysicsWorld getPhysicsWorld() {
        return this.physicsWorld;
    }

    /**
     * Blink step length, in the same units as update's delta.
     */
    private static final float BLINK_TIMEOUT = 0.33f;
    private static final float LABEL_PADDING = 0.8f;

    private static final int BLINK_COUNT = 3;
    private static final double TRAIL_INTERVAL_MAX = 1.0d;
    private static final double TRAIL_INTERVAL_MED = 0.5d;
    private static final double TRAIL_INTERVAL_MIN = 0.2d;
    /**
     * Tier bounds for the trail interval, compared with elapsedTime.
     */
    private static final int TRAIL_INTERVAL_TIER2 = 60;
    private static final int TRAIL_INTERVAL_TIER1 = 10;
    /**
     * The square of the 6-unit bomb clearing radius, so no square root is needed.
     */
    private static final float BOMB_CLEAR_SQ_RADIUS = 36.0f;
    private static final float SHAKE_INTENSITY = 0.3f;
    private static final float SHAKE_DURATION = 0.7f;
    private static final float ZOOM_IN_SPEED = 0.2f;
    private static final float HUD_HEIGHT_FACTOR = 0.6f;
    private static final float CAMERA_FLIGHT_HEIGHT = 2.0f;
    private static final float ZOOM_OUT_FACTOR = 81.0f;
    private static final float ZOOM_OUT_SPEED = 0.05f;
    /**
     * UFOs spawn only when nextFloat exceeds this, about 1 % of eligible frames.
     */
    private static final float CHANCE_UFO = 0.99f;
    private static final float UFO_HEIGHT_STEP = 300.0f;
    private static final float CHANCE_LEVEL_PLANE = 0.7f;
    /**
     * Value spawnTimer is set to after a bomb; it must climb back past 0 before obstacles spawn
     * again.
     */
    private static final float SPAWN_BOOST_TIMEOUT = -5.0f;
    private static final float GAME_OVER_TIMEOUT = 5.0f;
    /**
     * Divisor of the squared offset in the centring pull.
     */
    private static final float PLAYER_BACKOFF = 20.0f;
    /**
     * Time the medkit must stay inactive before it can reappear.
     */
    private static final float POWERUP_INTERVAL = 2.0f;
    /**
     * Grows by delta each update; kept below zero only by a bomb.
     */
    private float spawnTimer = 0f;
    private static final float MAX_BIRDS_FACTOR = 2.0f;
    private static final int MAX_OBSTACLES_INITIAL = 8;
    private static final float SPAWN_SPREAD = 48.0f;
    /**
     * Time since the last trail point; cleared when a point is due.
     */
    private float trailTimer = 0.0f;
    /**
     * Size of ufoPool and upper bound of live UFOs.
     */
    private static final int MAX_UFOS = 1;
    /**
     * The medkit stops appearing once flapCount reaches this.
     */
    private static final int FLAPS_MAX = 7;
    private static final int MAX_OVERLAY_SPRITES = 42;
    private static final int MAX_BOBS = 400;
    private static final int MAX_OBSTACLES = 200;
    private static final int MAX_BIRDS = 50;
    private static final String MEDIA_PLAYER_EXCEPTION = "Media Player exception";

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // If the round is paused when preparation ends, playback waits for the resume in onPress,
        // which starts music when it is not playing.
        if (GameState.PAUSED != state) {
            mediaPlayer.start();
        }
    }
}
