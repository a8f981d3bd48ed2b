/*
 * Places a bird at a random free spot above the camera's top edge and draws it as a 3-by-3 sprite.
 * respawn retries until the bird overlaps no other active bird in the game's bigBirdPool, then
 * rolls its type; a HAS_BOMB bird also draws a small bomb sprite and moves its bomb circle onto
 * its centre.
 */
package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.OrthographicCamera;
import com.seltadex.gamelib.SpriteBatcher;
import com.seltadex.gamelib.TrackedPool;
import com.seltadex.gamelib.collision.Collidable;
import com.seltadex.gamelib.collision.Lifecycle;
import com.seltadex.gamelib.geometry.Circle;
import com.seltadex.gamelib.geometry.PhysicsObject;
import com.seltadex.gamelib.geometry.Rect2;

import java.util.Random;

final class Bird extends PhysicsObject implements Lifecycle {

    final GameScreen game;
    final Random random;
    final OrthographicCamera renderer;
    /**
     * Radius-0.21 circle for the carried bomb; its centre is set only in respawn, and only for a
     * HAS_BOMB bird.
     */
    final Circle bombShape = new Circle(0, 0, 0.21000001f);
    BirdType type = BirdType.SIMPLE;

    public Bird(GameScreen game) {
        super(game);
        random = game.random;
        renderer = game.getCamera();
        this.game = game;
    }

    @Override
    protected Collidable createPrimaryShape() {
        return new Rect2(0, 0, 3, 3);
    }

    @Override
    protected Collidable createSecondaryShape() {
        return new Rect2(0, 0, 2.4f, 2.4f);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    public void draw(SpriteBatcher batch) {
        switch (type) {
            case HAS_BOMB: batch.addRotatedSprite(position.x, position.y, 0.6f, 0.6f, 0, GameAssets.bombSprite);
                break;
        }
        batch.addRotatedSprite(position.x, position.y, 3, 3, 0, GameAssets.bigBirdSprite);
    }

    public void respawn(Rect2 area) {
        float miny = renderer.getTop();
        float maxy = area.top();
        // Height spans from 1.5 above the camera top to 1.5 above the area's top: with camera top
        // 10 and area top 30, y falls in [11.5, 31.5).
        float y = (maxy - miny)*random.nextFloat() + miny + 1.5f;
        float x = area.x + random.nextFloat() * area.width;
        setPosition(x, y);
        boolean shouldRestart = false;
        TrackedPool pool = game.bigBirdPool;
        // Retries at a new random spot until it overlaps no other active bird in bigBirdPool. The
        // type is chosen only on the final attempt.
        for(int i = 0, n = pool.activeCount(); i<n; ++i) {
            Bird pos = (Bird)pool.getActive(i);
            if (pos != this && pos.primaryShape.overlaps(primaryShape)) {
                shouldRestart = true;
                break;
            }
        }
        if (shouldRestart) respawn(area);
        else type = random.nextFloat() > 0.9f ? BirdType.HAS_BOMB : BirdType.SIMPLE;
        switch (type) {
            case HAS_BOMB:
                bombShape.setCenter(position);
        }
    }
}
