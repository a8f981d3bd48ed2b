/*
 * A rectangle rotated about its center, stored as center position, half extents and rotation in
 * degrees. It can only be tested against circles, and any other type throws Error. The test moves
 * the circle into the rectangle's own frame, where the rectangle becomes an axis-aligned box with
 * its corner at the origin, then hands the pair to the circle–rectangle check. The box and circle
 * used for this are fields that each call overwrites.
 */
package com.seltadex.gamelib.geometry;

import com.seltadex.gamelib.collision.Collidable;

public final class OrientedRect implements Collidable {
    private final Rect2 box;
    private final Vector2 localCenter;
    public final Vector2 halfSize;
    public final Vector2 position;
    public float rotation;

    public OrientedRect(float x, float y, float width, float height,
            float initialRotation) {
        this.halfSize = new Vector2();
        this.position = new Vector2();
        this.box = new Rect2();
        this.localCenter = new Vector2();
        this.circle = new Circle();

        set(x, y, width, height, initialRotation);
    }

    public OrientedRect setPosition(float x, float y) {
        position.set(x, y);
        return this;
    }

    /**
     * x and y are the center; width and height are full sizes, halved for storage.
     */
    public OrientedRect set(float x, float y, float width, float height,
            float initialRotation) {
        halfSize.set(width / 2, height / 2);
        position.set(x, y);

        rotation = initialRotation;
        return this;
    }

    @Override
    public Object rotate(float rotation) {
        return setRotation(rotation);
    }

    @Override
    public Object translate(Vector2 position) {
        return setPosition(position);
    }

    @Override
    public boolean overlaps(Collidable other) {
        if (other instanceof Circle) {
            return overlaps((Circle) other);
        }

        throw new Error("No overlap method found for "
                + other.getClass().getName());
    }

    public boolean overlaps(Circle other) {
        // Test in the rectangle's local frame, where it is axis-aligned at the origin
        box.set(0, 0, halfSize.x * 2f, halfSize.y * 2f);
        circle.set(0, 0, other.radius);

        localCenter.set(other.x, other.y).subtract(position);
        // This undoes the rectangle's rotation, and adding the half extents then shifts from a
        // center origin to the box's corner origin. Example: half extents (2,1), rotation 90° and
        // a circle at (0,3) give about (3,0), then (5,1). The nearest box point is (4,1), at
        // distance 1, which is under radius 1.5.
        localCenter.rotate((-rotation));
        localCenter.add(halfSize);

        circle.setCenter(localCenter);

        return Intersections.circleOverlapsRect(circle, box);
    }

    private final Circle circle;

    public OrientedRect setRotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public OrientedRect setPosition(Vector2 position) {
        this.position.set(position);
        return this;
    }
}
