/*
 * Drives a UFO enemy that returns zero force and steers only by changing its velocity each update,
 * based on its squared distance from the player. Close by, it randomly jolts its velocity about
 * once a second; within scanning range it turns its velocity toward the player; far away it falls
 * back to the fixed gravity velocity. While it chases, a looped sound plays, growing louder as it
 * nears, and a looping animation is drawn just below it. start resets its timers and registers it
 * with the shared physics world, and stop removes it and silences any sound.
 */
package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.PlayMode;
import com.seltadex.gamelib.SpriteBatcher;
import com.seltadex.gamelib.TextureRegion;
import com.seltadex.gamelib.geometry.PhysicsWorld;
import com.seltadex.gamelib.geometry.Rect2;
import com.seltadex.gamelib.geometry.Vector2;
import com.seltadex.gamelib.geometry.Vectors;
import com.seltadex.gamelib.collision.Collidable;
import com.seltadex.gamelib.collision.Lifecycle;

import java.util.Random;

final class Ufo extends GameEntity
                implements Lifecycle {

    private static final Vector2 gravity = new Vector2(0.0f, -3f);
    final Chicken player;
    final Random random;
    float peckTimer = 0;
    float elapsed = 0;
    private boolean chasing = false;
    private boolean soundPlaying = false;
    private final PhysicsWorld physicsBody;
    private final Vector2 targetDirection = new Vector2();

    public Ufo(GameScreen screen) {
        super(screen);
        random = screen.getOwner().getRandom();
        player = screen.getPlayer();
        physicsBody = screen.getPhysicsWorld();
    }

    @Override
    protected Collidable createPrimaryShape() {
        return new Rect2(0, 0, 1.6f, 1.6f).setPosition(position.x, position.y);
    }

    @Override
    protected Collidable createSecondaryShape() {
        return new Rect2(0, 0, 0.8f, 0.32000002f).setPosition(position.x, position.y);
    }

    @Override
    public Vector2 computeForce(float alpha) {
        return acceleration.set(0, 0);
    }

    @Override
    public void start() {
        peckTimer = 0;
        elapsed = 0;
        soundPlaying = false;
        physicsBody.addBody(this);
    }

    // draw the UFO using the SpriteBatcher
    @Override
    public void draw(SpriteBatcher batch) {
        batch.addRotatedSprite(position.x, position.y, 1.6f, 1.6f, 0f, GameAssets.ufoSprite);
        if (chasing) {
            TextureRegion region = GameAssets.ufoAnimation.frameAt(elapsed, PlayMode.LOOP);
            batch.addRotatedSprite(position.x, position.y - 0.2f, 1.6f, 0.8f, 0f, region);
        }
    }

    @Override
    public void respawn(Rect2 spawnRegion) {
        spawn(spawnRegion.x + (random.nextFloat() * spawnRegion.width),
                         spawnRegion.top(), gravity.x, gravity.y);
    }

    @Override
    public void stop() {
        if (soundPlaying) {
            soundPlaying = false;
            GameAssets.ufoSound.stop();
        }

        physicsBody.removeBody(this);
    }

    @Override
    public boolean update(float delta) {
        elapsed += delta;
        chasing = false;
        // These are squared distances: under 4 is within 2 units, under 36 within 6, and over 40
        // beyond about 6.3. Between 36 and 40 the velocity is left as it was but chasing stays
        // false, so the sound stops.
        float distanceToTarget = Vectors.distanceSquared(player.position, position);
        if (distanceToTarget < 4.0f) { // adjacent
            chasing = true;
            peckTimer += delta;
            // peckTimer counts up from 0 while adjacent, so the first adjacent frame triggers;
            // resetting it to -1 waits for another second of adjacent time, and each trigger has
            // an even chance to rotate the velocity by -135 to 135 and scale it by 1 to 2.
            if (peckTimer > 0) {
                peckTimer = -1;
                if (random.nextFloat() > 0.5f) {
                    velocity.rotate((random.nextFloat() - 0.5f) * 270);
                    velocity.scale(random.nextFloat() + 1.0f);
                }
            }
        } else if (distanceToTarget < 36.0f) { // within scanning range
            chasing = true;
            targetDirection.set(player.position).subtract(position);
            float deltaAngle = Vectors.angleBetween(velocity, targetDirection);
            velocity.rotate(deltaAngle);
            peckTimer = 0;
        } else if (distanceToTarget > 40.0f) { // out of range
            velocity.set(gravity);
            peckTimer = 0;
        }
        if (chasing) {
            if (!soundPlaying) {
                soundPlaying = true;
                // Volume is 1 - d²/42; since chasing needs a squared distance under 36, it stays
                // between 1 and about 0.14.
                GameAssets.ufoSound.playLooped(1 - (distanceToTarget / 42));
            } else {
                GameAssets.ufoSound.setVolume(1 - (distanceToTarget / 42));
            }
        } else if (soundPlaying) {
            soundPlaying = false;
            GameAssets.ufoSound.stop();
        }

        return false;
    }

}
