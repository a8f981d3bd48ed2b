/*
 * Mutable axis-aligned rectangle used both as a collision shape and as a plain box. Overlap
 * dispatch picks a test from the other shape's runtime type and sends circle and rectangle cases
 * to Intersections. Compound shapes are asked to run the test themselves. Resizing with scale,
 * setWidth and setHeight keeps the center fixed, while move shifts the corner.
 */
package com.seltadex.gamelib.geometry;

import com.seltadex.gamelib.collision.Collidable;

/**
 * x,y is the bottom-left corner (y up). setPosition and translate take the centre instead. setRotation is
 * ignored, so the rect stays axis-aligned.
 */
public final class Rect2 implements Collidable {
    public float y;
    public float x;
    public float width;
    public float height;

    public Rect2() {}

    public Rect2(float x, float y, float width, float height) {
        set(x, y, width, height);
    }

    public float centerX() {
        return x + width / 2;
    }

    public Rect2 set(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        return this;
    }

    public float centerY() {
        return y + height / 2;
    }

    public Rect2 copyFrom(Rect2 other) {
        this.x = other.x;
        this.y = other.y;
        this.width = other.width;
        this.height = other.height;
        return this;
    }

    /**
     * Example: x 0, width 4 and scale.x 2 keep the center at 2, giving width 8 and x -2. A zero
     * scale collapses the rect to its center.
     */
    public Rect2 scale(Scale2D scale) {
        float cx = x + width / 2;
        width *= scale.x;
        x = cx - width / 2;

        float cy = y + height / 2;
        height *= scale.y;
        y = cy - height / 2;

        return this;
    }

    @Override
    public Object rotate(float degrees) {
        return setRotation(degrees);
    }

    @Override
    public Object translate(Vector2 position) {
        return setPosition(position);
    }

    public boolean contains(float x, float y) {
        return Intersections.rectContainsPoint(this, x, y);
    }

    @Override
    public boolean overlaps(Collidable shape) {
        // OrientedRect and any other unlisted type throw Error. A null argument fails at getClass
        // with NullPointerException.
        if (shape instanceof Circle) {
            return overlaps((Circle) shape);
        }

        if (shape instanceof Rect2) {
            return overlaps((Rect2) shape);
        }

        if (shape instanceof CompoundShape) {
            return overlaps((CompoundShape)shape);
        }

        throw new Error("no overlap function found for "
                + shape.getClass().getName());
    }

    /**
     * Uses the same test as Circle, so a single touching point does not count.
     */
    public boolean overlaps(Circle circle) {
        return Intersections.rectOverlapsCircle(this, circle);
    }

    /**
     * The compound shape places each part circle and tests it against this rect.
     */
    public boolean overlaps(CompoundShape other) {
        return other.overlaps(this);
    }

    /**
     * Touching edges count as overlap.
     */
    public boolean overlaps(Rect2 boundingBox) {
        return Intersections.rectsOverlap(this, boundingBox);
    }

    /**
     * Width grows or shrinks evenly on both sides.
     */
    public Rect2 setWidth(float width) {
        float cx = x + this.width / 2;
        this.width = width;
        this.x = cx - this.width / 2;

        return this;
    }

    public Rect2 setHeight(float height) {
        float cy = y + this.height / 2;
        this.height = height;
        this.y = cy - this.height / 2;

        return this;
    }

    public Rect2 setRotation(float rotation) {
        return this;
    }

    /**
     * Adds velocity once, with no time factor, and moves the corner rather than recentering.
     */
    public Rect2 move(Vector2 velocity) {
        x += velocity.x;
        y += velocity.y;

        return this;
    }

    public Rect2 setPosition(float x, float y) {
        this.x = x - width / 2;
        this.y = y - height / 2;
        return this;
    }

    public Rect2 setPosition(Vector2 position) {
        x = position.x - width / 2;
        y = position.y - height / 2;
        return this;
    }

    public float right() {
        return x + width;
    }

    public float top() {
        return y + height;
    }
}
