/*
 * A collidable made of circles arranged around a shared position, each at a fixed distance and
 * angle from it. Parts are added once, and position and rotation are then updated through
 * translate and rotate. Part circles are placed only when overlaps runs, which recomputes each
 * center from the current position and rotation and returns true at the first part that touches
 * the other shape.
 */
package com.seltadex.gamelib.geometry;

import android.util.FloatMath;

import com.seltadex.gamelib.collision.Collidable;

import java.util.ArrayList;

public class CompoundShape implements Collidable {
    private final Vector2 position;
    private final ArrayList parts;
    private float rotation;

    public CompoundShape() {
        this.parts = new ArrayList();
        this.position = new Vector2();
    }

    @Override
    public Object rotate(float degrees) {
        return setRotation(degrees);
    }

    @Override
    public Object translate(Vector2 position) {
        return setPosition(position);
    }

    public void addPart(float radius, float angle, float distance) {
        parts.add(new Part(radius, angle, distance));
    }

    @Override
    public boolean overlaps(Collidable other) {
        // With no parts the loop is skipped and the result is false. Example: position (10,0) and
        // a part at distance 5 and angle 90° with rotation 0 give center (10,5); after rotating
        // the shape by 90° the center is about (5,0).
        final int count = parts.size();

        for (int i = 0; i < count; i++) {
            Part part = (Part) parts.get(i);

            // Place the part around the shape's position before testing it
            float x = position.x + part.distance * FloatMath.cos(rotation + part.angle);
            float y = position.y + part.distance * FloatMath.sin(rotation + part.angle);

            part.circle.setCenter(x, y);

            if (part.circle.overlaps(other)) {
                return true;
            }
        }

        return false;
    }

    public CompoundShape setRotation(float degrees) {
        // degrees to radians
        this.rotation = 0.017453294F * degrees;
        return this;
    }

    public CompoundShape setPosition(Vector2 position) {
        this.position.set(position);
        return this;
    }
}
