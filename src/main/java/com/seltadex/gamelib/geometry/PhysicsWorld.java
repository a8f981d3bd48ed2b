/*
 * Advances registered moving bodies with a velocity Verlet step. Position is advanced from the old
 * velocity and acceleration, a fresh force is then computed, and velocity is updated from the
 * average of the old and new acceleration. Two scratch vectors are reused for every body, so a
 * step allocates no vectors.
 */
package com.seltadex.gamelib.geometry;

import java.util.ArrayList;

public class PhysicsWorld {
    private final Vector2 accumulator;
    private final Vector2 scratch;
    private final ArrayList bodies;

    public PhysicsWorld() {
        this.accumulator = new Vector2();
        this.bodies = new ArrayList();
        this.scratch = new Vector2();
    }

    /**
     * Example with seconds 0.5, velocity (2,0), acceleration (4,0) and zero new force: position
     * moves by 1 + 0.5 = 1.5, and velocity gains (0+4)/2·0.5 = 1.
     */
    public void step(float seconds) {
        final int count = bodies.size();
        for (int b = 0; b < count; ++b) {
            MovingObject body = (MovingObject) bodies.get(b);

            // Saved before acceleration is overwritten below.
            body.previousAcceleration.set(body.acceleration);

            // Advance the position, then average the old and new force results
            body.position.add(scratch.set(body.velocity)
                    .scale(seconds)
                    .add(accumulator.set(body.previousAcceleration)
                            .scale(0.5f * seconds * seconds)));
            body.updateShapes();

            Vector2 force = body.computeForce(seconds);

            if (force != null) {
                accumulator.set(force);
            } else {
                accumulator.set(0, 0);
            }

            // Copied before the next line changes accumulator again.
            body.acceleration.set(accumulator);
            body.velocity.add(accumulator.add(body.previousAcceleration)
                    .divide(2)
                    .scale(seconds));
        }
    }

    public void addBody(MovingObject body) {
        bodies.add(body);
    }

    public void removeBody(MovingObject body) {
        bodies.remove(body);
    }
}
