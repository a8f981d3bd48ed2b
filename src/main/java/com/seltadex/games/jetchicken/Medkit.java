package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.SpriteBatcher;
import com.seltadex.gamelib.collision.Collidable;
import com.seltadex.gamelib.geometry.Circle;
import com.seltadex.gamelib.geometry.PhysicsObject;
import com.seltadex.gamelib.geometry.Rect2;

/**
 * The medkit of a run. While inactive, elapsed counts the time since it was last taken or lost;
 * once spawned it floats at a random spot of the frame.
 */
final class Medkit extends PhysicsObject {
    final GameScreen game;
    boolean active;
    float elapsed;

    public Medkit(GameScreen game) {
        super(game);
        this.game = game;
    }

    @Override
    protected Collidable createPrimaryShape() {
        return new Rect2(0, 0, 0.8f, 0.8f);
    }

    @Override
    protected Collidable createSecondaryShape() {
        return new Circle(0, 0, 0.3f);
    }

    public void spawn(Rect2 area) {
        active = true;
        setPosition(area.x + game.random.nextFloat() * area.width, area.y + game.random.nextFloat() * area.height);
    }

    public void reset() {
        active = false;
        elapsed = 0;
    }

    public void update(float delta) {
        elapsed += delta;
    }

    public void draw(SpriteBatcher batch) {
        if (active) {
            batch.addSprite(position.x, position.y, 0.8f, 0.8f, GameAssets.medkitIcon);
        }
    }
}
