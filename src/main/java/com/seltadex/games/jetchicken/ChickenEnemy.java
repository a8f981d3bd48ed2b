/*
 * Flies straight across the area at a constant horizontal speed, because computeForce always
 * returns zero. respawn chooses which side edge it enters from, and the sign of its velocity
 * follows from that side. update only picks the animation frame that matches the direction of
 * travel, and it always returns false.
 */
package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.Animation;
import com.seltadex.gamelib.PlayMode;
import com.seltadex.gamelib.SpriteBatcher;
import com.seltadex.gamelib.TextureRegion;
import com.seltadex.gamelib.collision.Collidable;
import com.seltadex.gamelib.collision.Lifecycle;
import com.seltadex.gamelib.geometry.Circle;
import com.seltadex.gamelib.geometry.Rect2;
import com.seltadex.gamelib.geometry.Vector2;

/**
 * Bird of birdPool, met above height 300: it crosses the upper half of the frame from a side
 * edge, faster than a chicken.
 */
final class ChickenEnemy extends GameEntity implements Lifecycle {
    final Animation rightAnimation = new Animation(0.15f, GameAssets.enemyFrames);
    final Animation leftAnimation = new Animation(0.15f, GameAssets.enemyFramesFlipped);
    TextureRegion sprite;
    float time;

    public ChickenEnemy(GameScreen game) {
        super(game);
    }

    @Override
    public Vector2 computeForce(float delta) {
        // Resets acceleration to zero, so the velocity that spawn set is not changed by any force.
        return acceleration.set(0, 0);
    }

    @Override
    protected Collidable createPrimaryShape() {
        return new Rect2(0, 0, 1f, 1f);
    }

    @Override
    protected Collidable createSecondaryShape() {
        // The circle is smaller than the 1 × 1 rectangle, so it gives a tighter second shape
        // around the body.
        return new Circle(0, 0, 0.35f);
    }

    @Override
    public void respawn(Rect2 area) {
        // The speed is 3 plus up to 3 more, so it lies between 3 and just under 6.
        float speed = 3f + 3f * game.random.nextFloat();
        // The height falls in the upper half of area, e.g. area.y 0 and height 10 gives 5 up to
        // just under 10.
        float y = area.y + area.height * (0.5f + 0.5f * game.random.nextFloat());
        // An entry at the right edge must move left, so the velocity is negated there; otherwise
        // it enters at the left edge moving right.
        if (game.random.nextBoolean()) spawn(area.right(), y, -speed, 0);
        else spawn(area.x, y, speed, 0);
    }

    @Override
    public boolean update(float delta) {
        // time keeps accumulating across respawns, and a positive velocity.x picks the
        // right-facing frames.
        sprite = (velocity.x > 0 ? rightAnimation : leftAnimation).frameAt(time += delta, PlayMode.LOOP);
        return false;
    }

    @Override
    public void draw(SpriteBatcher batch) {
        batch.addRotatedSprite(position.x, position.y, 1f, 1f, heading, sprite);
    }
}
