/*
 * A loose feather that flies off the chicken when its chute opens, falls at one fifth of gravity,
 * spins, and disappears after five seconds. respawn starts it from the owner's position and speed
 * and adds it to the physics world; update ages it and removes it from the world once it has lived
 * over five seconds.
 */
package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.SpriteBatcher;
import com.seltadex.gamelib.TextureRegion;
import com.seltadex.gamelib.collision.Collidable;
import com.seltadex.gamelib.geometry.Rect2;
import com.seltadex.gamelib.geometry.Vector2;

class ChuteFeather extends GameEntity {
    final Chicken owner;
    float spinSpeed;
    float angle;
    float time = 0;
    boolean active = false;
    final TextureRegion sprite;

    public ChuteFeather(Chicken owner, GameScreen game, boolean left) {
        super(game);
        this.owner = owner;
        sprite = left ? GameAssets.leftFeatherSprite : GameAssets.rightFeatherSprite;
    }

    @Override
    public Vector2 computeForce(float delta) {
        return acceleration.set(Chicken.GRAVITY).divide(5);
    }

    @Override
    protected Collidable createPrimaryShape() {
        return null;
    }

    @Override
    protected Collidable createSecondaryShape() {
        return null;
    }

    @Override
    public void draw(SpriteBatcher batch) {
        if (time >= 5) return;
        batch.addRotatedSprite(position.x, position.y, 0.3f, 0.6f, angle, sprite);
    }

    @Override
    public void respawn(Rect2 area) {
        // Spin rate is uniform in [-180, 180) degrees per second, and the start angle in [0, 360).
        spinSpeed = (game.random.nextFloat() - 0.5f)*360f;
        angle = game.random.nextFloat() * 360f;
        time = 0;
        active = true;
        position.set(owner.position);
        // Launch velocity is the owner's, turned by up to 45 degrees either way and halved.
        velocity.set(owner.velocity).rotate((game.random.nextFloat() - 0.5f)*90f).divide(2f);

        game.getPhysicsWorld().addBody(this);
    }

    @Override
    public boolean update(float delta) {
        if (!active) return false;
        time += delta;
        angle += spinSpeed*delta;
        if (time > 5) {
            active = false;
            game.getPhysicsWorld().removeBody(this);
        }
        return false;
    }
}
