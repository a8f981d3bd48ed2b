/*
 * A mutable circle, given by center x, y and radius, that takes part in shape overlap tests. The
 * generic overlaps call picks a concrete test from the other shape's runtime type. Circle–circle
 * and circle–rectangle tests go to Intersections, while oriented rectangles and compound shapes
 * are asked to test against this circle instead. Translating moves the center, and rotating leaves
 * the circle unchanged, since a circle looks the same at any angle.
 */
package com.seltadex.gamelib.geometry;

import com.seltadex.gamelib.collision.Collidable;

public class Circle implements Collidable {
    public float x;
    public float y;
    public float radius;

    public Circle() {
    }

    public Circle(float x, float y, float radius) {
        set(x, y, radius);
    }

    public Circle set(float x, float y, float r) {
        this.x = x;
        this.y = y;
        this.radius = r;

        return this;
    }

    public Circle setCenter(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Circle setCenter(Vector2 center) {
        this.x = center.x;
        this.y = center.y;
        return this;
    }

    @Override
    public Object rotate(float rotation) {
        return setRotation(rotation);
    }

    @Override
    public Object translate(Vector2 position) {
        return setCenter(position);
    }

    @Override
    public boolean overlaps(Collidable other) {
        // Types are checked in this order. An unlisted type throws Error, and a null argument
        // fails at getClass with NullPointerException.
        if (other instanceof Circle) {
            return overlaps((Circle) other);
        }

        if (other instanceof Rect2) {
            return overlaps((Rect2) other);
        }

        if (other instanceof OrientedRect) {
            return overlaps((OrientedRect)other);
        }

        if (other instanceof CompoundShape) {
            return overlaps((CompoundShape)other);
        }

        throw new Error("No overlap method found for "
                + other.getClass().getName());
    }

    public boolean overlaps(OrientedRect rect) {
        return rect.overlaps(this);
    }

    public boolean overlaps(Circle other) {
        return Intersections.circlesOverlap(this, other);
    }

    public boolean overlaps(CompoundShape shape) {
        return shape.overlaps(this);
    }

    public boolean overlaps(Rect2 other) {
        return Intersections.circleOverlapsRect(this, other);
    }

    /**
     * Returns this unchanged, because a circle has no orientation to store.
     */
    public Circle setRotation(float rotation) {
        return this;
    }
}
