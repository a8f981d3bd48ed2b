/*
 * Moves one pooled shot in a straight line. fire records its source, zeroes its clock and places
 * it offset units out along the turned heading. Each update then steps it SPEED units per second
 * and returns true once its clock passes LIFETIME, and draw picks the flame or shot sprite by
 * source. fire must run before update, since direction starts at zero.
 */
package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.SpriteBatcher;
import com.seltadex.gamelib.collision.Collidable;
import com.seltadex.gamelib.collision.Lifecycle;
import com.seltadex.gamelib.geometry.Circle;
import com.seltadex.gamelib.geometry.PhysicsObject;
import com.seltadex.gamelib.geometry.Vector2;

/**
 * A dragon's flame or a launched player's shot of bulletPool. It flies straight along the
 * shooter's heading and is done after LIFETIME.
 */
final class Projectile extends PhysicsObject implements Lifecycle {
    private static final float SPEED = 8f;
    private static final float LIFETIME = 1.5f;
    final Vector2 direction = new Vector2();
    HitSource source;
    float time;

    public Projectile(GameScreen game) {
        super(game);
    }

    @Override
    protected Collidable createPrimaryShape() {
        // No primary shape: collisions use only the 0.2-radius circle, which the 0.4 by 0.4 sprite
        // covers.
        return null;
    }

    @Override
    protected Collidable createSecondaryShape() {
        return new Circle(0, 0, 0.2f);
    }

    /**
     * Starts offset units ahead of from along heading, turned by angle degrees.
     */
    public void fire(HitSource source, float offset, float angle, Vector2 from, Vector2 heading) {
        this.source = source;
        time = 0;
        direction.set(heading).rotate(angle).divide(heading.length());
        setPosition(from.x + direction.x * offset, from.y + direction.y * offset);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    public boolean update(float delta) {
        setPosition(position.x + direction.x * SPEED * delta, position.y + direction.y * SPEED * delta);
        // At SPEED 8 and LIFETIME 1.5, a shot travels about 12 units before update reports it
        // done.
        return (time += delta) > LIFETIME;
    }

    public void draw(SpriteBatcher batch) {
        batch.addRotatedSprite(position.x, position.y, 0.4f, 0.4f, direction.angle(),
                HitSource.FROM_DRAGON == source ? GameAssets.projectileIcon : GameAssets.shotSprite);
    }
}
