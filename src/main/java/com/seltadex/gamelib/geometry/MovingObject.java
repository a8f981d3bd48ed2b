package com.seltadex.gamelib.geometry;

import com.seltadex.gamelib.Scene;

/**
 * Shapes follow position and point along acceleration.
 */
public abstract class MovingObject extends PhysicsObject {
    public float heading;
    public final Vector2 velocity;
    public final Vector2 previousVelocity;
    public final Vector2 acceleration;

    public MovingObject(Scene engine) {
        super(engine);
        this.velocity = new Vector2();
        this.previousVelocity = new Vector2();
        this.acceleration = new Vector2();
    }

    public abstract Vector2 computeForce(float step);

    @Override
    public void updateShapes() {
        // In degrees, [0,360). A zero acceleration gives 0.
        heading = acceleration.angle();

        if (primaryShape != null) {
            primaryShape.translate(position);
            primaryShape.rotate(heading);
        }
        if (secondaryShape != null) {
            secondaryShape.translate(position);
            secondaryShape.rotate(heading);
        }
    }
}
