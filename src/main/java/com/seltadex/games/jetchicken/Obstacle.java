/*
 * A sprite obstacle that gets no acceleration, so it keeps the velocity it spawns with, entering
 * from the left or right edge of an area. start registers it in the game's obstacle list and
 * physics world and stop removes it from both, so the two calls must pair up. update picks a
 * looping animation frame by direction, and spawn ties the animation period to speed.
 */
package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.Animation;
import com.seltadex.gamelib.PlayMode;
import com.seltadex.gamelib.SpriteBatcher;
import com.seltadex.gamelib.TextureRegion;
import com.seltadex.gamelib.collision.Collidable;
import com.seltadex.gamelib.collision.Lifecycle;
import com.seltadex.gamelib.geometry.OrientedRect;
import com.seltadex.gamelib.geometry.PhysicsWorld;
import com.seltadex.gamelib.geometry.Rect2;
import com.seltadex.gamelib.geometry.Vector2;

import java.util.ArrayList;
import java.util.Random;

final class Obstacle extends GameEntity implements Lifecycle {
    final Animation flyAnimation = new Animation(0.2f, GameAssets.chickenFrames);
    final Animation idleAnimation = new Animation(0.2f, GameAssets.chickenFramesFlipped);
    final ArrayList obstacles;
    final Random random;
    TextureRegion sprite;
    float time = 0;
    final PhysicsWorld registry;

    public Obstacle(GameScreen game) {
        super(game);
        random = game.getOwner().getRandom();
        obstacles = game.obstacles;
        registry = game.getPhysicsWorld();
    }

    @Override
    public Vector2 computeForce(float delta) {
        return acceleration.set(0, 0);
    }

    @Override
    protected Collidable createPrimaryShape() {
        return new Rect2(0, 0, 0.8f, 0.8f).setPosition(position.x, position.y);
    }

    @Override
    protected Collidable createSecondaryShape() {
        return new OrientedRect(0, 0, 0.4f, 0.24000001f, 0).setPosition(position.x, position.y);
    }

    @Override
    public void start() {
        time = 0;
        obstacles.add(this);
        registry.addBody(this);
    }

    @Override
    public void spawn(float x, float y, float velX, float velY) {
        super.spawn(x, y, velX, velY);
        // Period is the inverse of speed: at 4 units per second it becomes 0.25, so faster
        // obstacles animate faster.
        idleAnimation.setPeriod(1 / velocity.length());
        flyAnimation.setPeriod(1 / velocity.length());
    }

    @Override
    public void draw(SpriteBatcher batch) {
        batch.addRotatedSprite(position.x, position.y, 0.8f, 0.8f, heading, sprite);
    }

    @Override
    public void respawn(Rect2 area) {
        // Speed grows with the area's height: at area.y 1000, reach is 4 and base 2.5, so
        // horizontal speed lies in [2.5, 6.5) and vertical in [-2, 2).
        float reach = 2 + area.y / 500f;
        float base = 1.5f + area.y / 1000f;
        float vVel = 4 * (random.nextFloat() - 0.5f);
        float hVel = base + reach * random.nextFloat();
        if (random.nextBoolean())
            spawn(area.right(), area.y + random.nextFloat() * area.height, -hVel, vVel);
        else
            spawn(area.x, area.y + random.nextFloat() * area.height, hVel, vVel);
    }

    @Override
    public void stop() {
        obstacles.remove(this);
        registry.removeBody(this);
    }

    @Override
    public boolean update(float delta) {
        // Rightward movement uses flyAnimation, anything else the flipped frames; time is advanced
        // inside the call.
        sprite = (velocity.x > 0 ? flyAnimation : idleAnimation).frameAt(time += delta, PlayMode.LOOP);
        return false;
    }
}
