/*
 * Base for scene objects that own a position and up to two collision shapes. The shapes come from
 * subclass factory methods run in the constructor, and either may be null. setPosition stores the
 * new position and then moves both shapes to it.
 */
package com.seltadex.gamelib.geometry;

import com.seltadex.gamelib.Scene;
import com.seltadex.gamelib.collision.Collidable;

public abstract class PhysicsObject {
    public final Vector2 position;
    public final Collidable primaryShape;
    public Collidable secondaryShape;
    protected final Scene engine;

    public PhysicsObject(Scene engine) {
        this.position = new Vector2();
        this.primaryShape = createPrimaryShape();
        this.secondaryShape = createSecondaryShape();
        this.engine = engine;
    }

    public void setPosition(float x, float y) {
        position.set(x, y);
        updateShapes();
    }

    public void updateShapes() {
        if (primaryShape != null) {
            primaryShape.translate(position);
        }
        if (secondaryShape != null) {
            secondaryShape.translate(position);
        }
    }

    protected abstract Collidable createSecondaryShape();

    protected abstract Collidable createPrimaryShape();
}
