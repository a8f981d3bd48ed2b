/*
 * Physics body with velocity, acceleration and a heading that its shapes follow. Each step,
 * PhysicsWorld integrates these vectors and calls computeForce and updateShapes. The returned
 * force is used directly as the new acceleration.
 */
package com.seltadex.gamelib.geometry;

import com.seltadex.gamelib.Scene;

/**
 * Shapes follow position and point along velocity.
 */
public abstract class MovingObject extends PhysicsObject {
    public float heading;
    public final Vector2 acceleration;
    public final Vector2 previousAcceleration;
    public final Vector2 velocity;

    public MovingObject(Scene engine) {
        super(engine);
        this.acceleration = new Vector2();
        this.previousAcceleration = new Vector2();
        this.velocity = new Vector2();
    }

    /**
     * A null result is treated as zero force by the stepping code.
     */
    public abstract Vector2 computeForce(float step);

    @Override
    public void updateShapes() {
        // In degrees, [0,360). A zero velocity gives 0.
        heading = velocity.angle();

        // Shapes that store no rotation, such as Rect2, ignore the heading.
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
