/*
 * Simulates and draws the player's chicken, a circle of radius 0.27 steered by touch. handleTouch
 * records which screen halves are held, and computeForce turns that and the state into thrust,
 * drag and gravity. collideWith wraps the chicken across the side edges, stops it on the floor,
 * and advances the state, jetpack sound and timers; since timers only move there, it must run once
 * per step. launch starts a ten-second launch only while FLYING, during which shots are fired, and
 * deployChute switches to CHUTE and throws two feathers.
 */
package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.Animation;
import com.seltadex.gamelib.Mesh;
import com.seltadex.gamelib.PlayMode;
import com.seltadex.gamelib.TouchEvent;
import com.seltadex.gamelib.SpriteBatcher;
import com.seltadex.gamelib.collision.Collidable;
import com.seltadex.gamelib.collision.TouchHandler;
import com.seltadex.gamelib.geometry.Circle;
import com.seltadex.gamelib.geometry.MovingObject;
import com.seltadex.gamelib.geometry.Rect2;
import com.seltadex.gamelib.geometry.Vector2;

import javax.microedition.khronos.opengles.GL10;

final class Chicken extends MovingObject implements TouchHandler {
    /**
     * Shared with ChuteFeather, which falls at a fifth of this.
     */
    public static final Vector2 GRAVITY = new Vector2(0, -9.8f);

    final float fullTurn = 360;
    final Vector2 pullForce;
    final Vector2 force = new Vector2(0, 0);
    final Vector2 drag = new Vector2();
    final Mesh flyingBody = new Mesh();
    final Mesh bodyShape = new Mesh();
    final Mesh leftLeg = new Mesh();
    final Mesh rightLeg = new Mesh();
    final Mesh chuteShape = new Mesh();
    final Mesh crashShape = new Mesh();
    final Mesh crashLegs = new Mesh();
    /**
     * Leg frames, indexed by how long each side is held and played once, not looped.
     */
    final Animation flapAnimation = new Animation(0.06f, GameAssets.smallIcons);

    float stateTime = 0;
    float angle = 0;
    private final GameScreen game;
    ChickenState state = ChickenState.SITTING;
    /**
     * Seconds left in a launch; zero or below means none runs. It counts down in collideWith;
     * launch sets it to 10 and deployChute to 0.
     */
    public float launchTimer = -1;

    private boolean touchLeft, touchRight;
    private float leftHoldTime = 0, rightHoldTime = 0;
    private final ChuteFeather leftFeather, rightFeather;
    /**
     * Shot cooldown during a launch: a shot needs it above 0, and each shot sets it to -0.30.
     */
    private float airTime = 0;
    int flapCount = 1;
    /**
     * Never set here; when true and no launch runs, drag is multiplied by ten.
     */
    public boolean grounded = false;
    /**
     * True only after jetpackSound was checked non-null and started, so the later stop calls need
     * no null check.
     */
    private boolean soundPlaying = false;

    public Chicken(GameScreen game, Vector2 pullForce) {
        super(game);
        this.pullForce = pullForce;

        // Each quad lists corners counter-clockwise from bottom-left as x, y pairs, and these
        // indices split it into two triangles.
        final short[] indices = {0, 1, 2, 2, 3, 0};
        flyingBody.setVertices(new float[]{-0.3f, -0.3f, 0.3f, -0.3f, 0.3f, 0.3f, -0.3f, 0.3f})
                .setIndices(indices)
                .setTextureRegion(GameAssets.flyingBodySprite);

        bodyShape.setVertices(new float[]{-0.3f, -0.3f, 0.3f, -0.3f, 0.3f, 0.3f, -0.3f, 0.3f})
                .setIndices(indices)
                .setTextureRegion(GameAssets.bodySprite);

        // Legs get no texture region here; draw sets their texture coordinates each frame from an
        // animation.
        leftLeg.setVertices(new float[]{-0.38f, -0.6f, 0.01999998f, -0.6f, 0.01999998f, -0.20000002f, -0.38f, -0.20000002f})
                .setIndices(indices);
        rightLeg.setVertices(new float[]{-0.01999998f, -0.6f, 0.38f, -0.6f, 0.38f, -0.20000002f, -0.01999998f, -0.20000002f})
                .setIndices(indices);

        crashShape.setVertices(new float[]{-0.8f, -0.8f, 0.8f, -0.8f, 0.8f, 0.8f, -0.8f, 0.8f})
                .setIndices(indices)
                .setTextureRegion(GameAssets.chickenIdleSprite);
        crashLegs.setVertices(new float[]{-0.8f, -0.6f, 0.8f, -0.6f, 0.8f, 0.2f, -0.8f, 0.2f})
                .setIndices(indices);

        chuteShape.setVertices(new float[]{-0.4f, 0.050000012f, 0.4f, 0.050000012f, 0.4f, 1.25f, -0.4f, 1.25f})
                .setIndices(indices)
                .setTextureRegion(GameAssets.chuteSprite);

        position.set(0, 0.27f);

        updateShapes();
        leftFeather = new ChuteFeather(this, game, true);
        rightFeather = new ChuteFeather(this, game, false);
        this.game = game;
    }

    @Override
    public Vector2 computeForce(float delta) {
        final float stretch = 0.2f;
        // simple air drag simulation
        force.set(0, 0);
        // Drag opposes velocity with magnitude 0.2 times speed cubed: at speed 5 it is 25.
        drag.set(velocity).negate().scale(stretch * velocity.lengthSquared());
        if (launchTimer <= 0 && grounded)
            drag.scale(10);
        switch (state) {
            case SITTING:
                // handleTouch() moves to FLYING as soon as both sides are held outside CHUTE, so this
                // combination is treated as impossible here.
                if (touchLeft && touchRight)
                    throw new Error("touchLeft && touchRight while SITTING");
                // One held side pushes the sitting chicken sideways at 4; with none held only
                // friction acts.
                if (touchLeft) force.set(-4, 0);
                else if (touchRight) force.set(4, 0);
                // fall through: ground friction
            case DONE:
                // Friction of 2 against horizontal motion; at exactly zero speed none is added.
                if (velocity.x > 0)
                    drag.add(-2, 0);
                else if (velocity.x < 0)
                    drag.add(2, 0);
                break;
            case CHUTE:
                // The chute multiplies drag tenfold, on top of the grounded factor when both
                // apply. It at most stops the body within the step, never turns it back.
                drag.scale(10);
                // Example in the air: at speed 6 drag is 43.2, times 10 is 432; over a 0.016 s
                // step that is 6.9, above 6, so it is cut to 6 / 0.016 = 375.
                if (drag.length() * delta > velocity.length())
                    drag.set(velocity).negate().divide(delta);
                break;
            case FLYING:
                // Both jets give 30 of thrust; one jet gives 25 and turns the chicken 360 degrees
                // per second, so 0.25 s of holding turns it 90 degrees, reversed during a launch.
                if (touchLeft && touchRight) {
                    force.add(0, 30);
                } else if (touchLeft || touchRight) {
                    force.add(0, 25);
                    float spin = fullTurn * delta;
                    if (launchTimer > 0) spin = -spin;
                    if (touchLeft) angle -= spin;
                    if (touchRight) angle += spin;
                }
                force.rotate(angle);
                break;
        }
        // Gravity plus thrust plus drag, divided by a unit mass. pullForce, when present, adds a
        // constant term.
        acceleration.set(GRAVITY).add(force).add(drag).divide(1f);
        if (pullForce != null) acceleration.add(pullForce);
        return acceleration;
    }

    @Override
    protected Collidable createPrimaryShape() {
        return new Circle(0, 0, 0.27f);
    }

    @Override
    protected Collidable createSecondaryShape() {
        return new Circle(0, 0, 0.27f);
    }

    public void deployChute() {
        // Repeated calls while already in CHUTE do nothing, so feathers are thrown once per
        // deployment.
        if (ChickenState.CHUTE == state) return;
        state = ChickenState.CHUTE;
        airTime = 0;
        // Zeroing launchTimer ends any launch: no more shots, and the normal meshes are drawn
        // again.
        launchTimer = 0;
        angle = 0;
        leftFeather.respawn(null);
        rightFeather.respawn(null);
    }

    /**
     * Per-step update against the given rect: side wrap, floor contact, state and sound changes,
     * feather ageing and launch shots.
     */
    public void collideWith(Rect2 rect, float delta) {
        final float w = 0.27f;
        final float l = position.x - w, r = position.x + w, b = position.y - w;
        final float rl = rect.x, rr = rect.right();
        final float rb = rect.y;
        launchTimer -= delta;
        airTime += delta;
        // Crossing one side edge reappears at the other: with rect x 0 and width 10, x 0.1 gives l
        // -0.17, so x becomes 9.73.
        if (l < rl) position.x = rr - w;
        else if (r > rr) position.x = rl + w;
        if (b < rb) {
            position.y = rb + w;
            // Landing keeps a fifth of the vertical speed, reversed: falling at 5 rebounds at 1.
            velocity.y = -velocity.y * 0.2f;
            switch (state) {
                case FLYING:
                    // Landing while both sides are held stays FLYING.
                    if (!(touchLeft && touchRight)) {
                        state = ChickenState.SITTING;
                        stateTime = 0;
                    }
                    break;
                case CHUTE:
                    state = ChickenState.DONE;
                    stateTime = 0;
            }
        }
        switch (state) {
            case SITTING:
                stateTime += delta;
                // After 0.3 s of sitting the chicken is set upright.
                if (stateTime > 0.3) {
                    angle = 0;
                }
                leftHoldTime = 0;
                rightHoldTime = 0;
                if (soundPlaying) {
                    soundPlaying = false;
                    GameAssets.jetpackSound.stop();
                }
                break;
            case FLYING:
                stateTime = 0;
                if (touchLeft || touchRight) {
                    // Hold times count per side and reset on release; they drive the leg
                    // animations and the sound volume.
                    if (touchRight) rightHoldTime += delta; else rightHoldTime = 0;
                    if (touchLeft) leftHoldTime += delta; else leftHoldTime = 0;
                    if (!soundPlaying) {
                        if (GameAssets.jetpackSound != null) {
                            soundPlaying = true;
                            GameAssets.jetpackSound.playLooped(rightHoldTime > leftHoldTime ? rightHoldTime : leftHoldTime);
                        }
                    } else {
                        float v = rightHoldTime > leftHoldTime ? rightHoldTime : leftHoldTime;
                        // Volume ramps at twice the hold time: 0.3 s gives 0.6; from 0.5 s on it
                        // is no longer updated.
                        v = v * 2f;
                        if (v < 1.0f) GameAssets.jetpackSound.setVolume(v);
                    }
                } else {
                    leftHoldTime = 0; rightHoldTime = 0;
                    if (soundPlaying) {
                        soundPlaying = false;
                        GameAssets.jetpackSound.stop();
                    }
                }
                break;
            case DONE:
                stateTime += delta;
                if (soundPlaying) {
                    soundPlaying = false;
                    GameAssets.jetpackSound.stop();
                }
                // fall through: feathers keep falling after landing
            case CHUTE:
                leftFeather.update(delta);
                rightFeather.update(delta);
                if (soundPlaying) {
                    soundPlaying = false;
                    GameAssets.jetpackSound.stop();
                }
                break;
        }

        // Shots repeat about every 0.3 s while the launch lasts, so a ten-second launch fires
        // about 33.
        if (launchTimer > 0 && airTime > 0) {
            airTime = -0.30f;
            GameAssets.ufoShootSound.play();
            Projectile bullet = (Projectile) game.bulletPool.obtain();
            bullet.fire(HitSource.FROM_CHICKEN, 0, 0, position, velocity);
        }
    }

    public void draw(GL10 gl, SpriteBatcher batch) {
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        gl.glTranslatef(position.x, position.y, 0);
        gl.glRotatef(angle, 0, 0, 1);
        // During a launch the crash body replaces the normal meshes; its legs animate by the
        // remaining launch time, looped, and only while a side is held in FLYING.
        if (launchTimer > 0) {
            crashShape.bind(gl);
            crashShape.draw(gl, GL10.GL_TRIANGLES);
            crashShape.unbind(gl);
            switch (state) {
                case FLYING:
                if (touchLeft || touchRight) {
                    crashLegs.setTexCoords(GameAssets.ufoAnimation.frameAt(launchTimer, PlayMode.LOOP).uvs);
                    crashLegs.bind(gl);
                    crashLegs.draw(gl, GL10.GL_TRIANGLES);
                    crashLegs.unbind(gl);
                }
            }
        } else {
            switch (state) {
                case FLYING:
                    if (touchLeft) {
                        // Each leg plays the flap frames over its own hold time without looping.
                        leftLeg.setTexCoords(flapAnimation.frameAt(leftHoldTime, PlayMode.NON_LOOP).uvs);
                        leftLeg.bind(gl);
                        leftLeg.draw(gl, GL10.GL_TRIANGLES);
                        leftLeg.unbind(gl);
                    }
                    if (touchRight) {
                        rightLeg.setTexCoords(flapAnimation.frameAt(rightHoldTime, PlayMode.NON_LOOP).uvs);
                        rightLeg.bind(gl);
                        rightLeg.draw(gl, GL10.GL_TRIANGLES);
                        rightLeg.unbind(gl);
                    }
                    flyingBody.bind(gl);
                    flyingBody.draw(gl, GL10.GL_TRIANGLES);
                    flyingBody.unbind(gl);
                    break;
                // CHUTE falls into default, so the chute is drawn, then the body, then the
                // feathers.
                case CHUTE:
                    chuteShape.bind(gl);
                    chuteShape.draw(gl, GL10.GL_TRIANGLES);
                    chuteShape.unbind(gl);
                default:
                    bodyShape.bind(gl);
                    bodyShape.draw(gl, GL10.GL_TRIANGLES);
                    bodyShape.unbind(gl);
                    if (state == ChickenState.CHUTE) {
                        leftFeather.draw(batch);
                        rightFeather.draw(batch);
                    }
            }
        }

        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    @Override
    public boolean handleTouch(TouchEvent event) {
        switch (event.type) {
            case DOWN:
                // x below 0.5 counts as the left side, anything else as the right.
                if (event.x < 0.5f)
                    touchLeft = true;
                else
                    touchRight = true;
                break;
            case UP:
                if (event.x < 0.5f)
                    touchLeft = false;
                else
                    touchRight = false;
                break;
        }
        // Holding both sides enters FLYING from SITTING or DONE; under CHUTE it has no effect.
        if (touchRight && touchLeft && ChickenState.CHUTE != state) {
            state = ChickenState.FLYING;
        }
        return false;
    }

    public void launch() {
        // Only a FLYING chicken can start a launch; it then lasts ten seconds.
        switch (state) {
            case FLYING:
                launchTimer = 10f;
        }
    }
}
