package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.Animation;
import com.seltadex.gamelib.PlayMode;
import com.seltadex.gamelib.SpriteBatcher;
import com.seltadex.gamelib.TextureRegion;
import com.seltadex.gamelib.collision.Collidable;
import com.seltadex.gamelib.collision.Lifecycle;
import com.seltadex.gamelib.geometry.Rect2;
import com.seltadex.gamelib.geometry.Vector2;

/**
 * Plane of planePool: it crosses the frame from a side edge on a wave around the height it
 * entered at, pulled back to that height like a spring.
 */
final class WaveEnemy extends GameEntity implements Lifecycle {
    final Animation rightAnimation = new Animation(0.1f, GameAssets.flyingFrames);
    final Animation leftAnimation = new Animation(0.1f, GameAssets.flyingFramesFlipped);
    TextureRegion sprite;
    float time;
    float waveY;

    public WaveEnemy(GameScreen game) {
        super(game);
    }

    @Override
    public Vector2 computeForce(float delta) {
        return acceleration.set(0, 4f * (waveY - position.y));
    }

    @Override
    protected Collidable createPrimaryShape() {
        return new Rect2(0, 0, 1.2f, 1.2f);
    }

    @Override
    protected Collidable createSecondaryShape() {
        return new Rect2(0, 0, 1f, 0.5f);
    }

    @Override
    public void respawn(Rect2 area) {
        // A vertical speed of 2 against the spring of 4 gives a wave 1 unit high.
        float speed = 2f + 2f * game.random.nextFloat();
        waveY = area.y + game.random.nextFloat() * area.height;
        if (game.random.nextBoolean()) spawn(area.right(), waveY, -speed, 2f);
        else spawn(area.x, waveY, speed, 2f);
    }

    @Override
    public boolean update(float delta) {
        sprite = (velocity.x > 0 ? rightAnimation : leftAnimation).frameAt(time += delta, PlayMode.LOOP);
        return false;
    }

    @Override
    public void draw(SpriteBatcher batch) {
        batch.addRotatedSprite(position.x, position.y, 1.2f, 1.2f, 0, sprite);
    }
}
