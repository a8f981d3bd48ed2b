package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.SpriteBatcher;
import com.seltadex.gamelib.geometry.MovingObject;
import com.seltadex.gamelib.geometry.Rect2;

/**
 * A moving thing of a run. velocity is the motion the physics world moves it by, so spawn
 * sets it before placing the shapes, which turn with it.
 */
abstract class GameEntity extends MovingObject {
    final GameScreen game;

    GameEntity(GameScreen game) {
        super(game);
        this.game = game;
    }

    /**
     * Kinds kept in the screen's obstacles join it and the physics world here, and leave both in
     * stop.
     */
    public void start() {
        game.obstacles.add(this);
        game.getPhysicsWorld().addBody(this);
    }

    public void stop() {
        game.obstacles.remove(this);
        game.getPhysicsWorld().removeBody(this);
    }

    public void spawn(float x, float y, float velX, float velY) {
        velocity.set(velX, velY);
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
