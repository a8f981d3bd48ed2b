package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.SpriteBatcher;
import com.seltadex.gamelib.geometry.MovingObject;
import com.seltadex.gamelib.geometry.Rect2;

/**
 * A moving thing of a run. acceleration is the motion the physics world moves it by, so spawn
 * sets it before placing the shapes, which turn with it.
 */
abstract class GameEntity extends MovingObject {
    final GameScreen game;

    GameEntity(GameScreen game) {
        super(game);
        this.game = game;
    }

    public void spawn(float x, float y, float velX, float velY) {
        acceleration.set(velX, velY);
        setPosition(x, y);
    }

    /**
     * Places it at the edge of area that its kind enters from.
     */
    public abstract void respawn(Rect2 area);

    /**
     * Returns true once it is done.
     */
    public abstract boolean update(float delta);

    public abstract void draw(SpriteBatcher batch);
}
