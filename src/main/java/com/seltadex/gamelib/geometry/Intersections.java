/*
 * Static overlap tests for circles and axis-aligned rectangles that read their public fields
 * directly. Edge contact counts as overlap for two circles and for two rectangles. It does not
 * count for a circle against a rectangle, whose test uses a strict comparison.
 */
package com.seltadex.gamelib.geometry;

public final class Intersections {
    /**
     * Takes both x values first, then both y values.
     */
    private static float distanceSquared(float x1, float x2, float y1,
            float y2) {
        final float dx = x1 - x2;
        final float dy = y1 - y2;
        return dx * dx + dy * dy;
    }

    public static boolean circlesOverlap(Circle a, Circle b) {
        final float dx = a.x - b.x;
        final float dy = a.y - b.y;
        final float radiiSum = a.radius + b.radius;
        return dx * dx + dy * dy <= radiiSum * radiiSum;
    }

    public static boolean circleOverlapsRect(Circle circle, Rect2 r) {
        // Clamp the circle's center to the rectangle to find the nearest point
        float testX = circle.x;
        float testY = circle.y;

        if (circle.x > r.x + r.width) {
            testX = r.x + r.width;
        } else if (circle.x < r.x) {
            testX = r.x;
        }

        if (circle.y > r.y + r.height) {
            testY = r.y + r.height;
        } else if (circle.y < r.y) {
            testY = r.y;
        }

        // Example: a circle at (5,1) with radius 2 and the rect (0,0,3,3) clamp to (3,1). The
        // squared distance is 4, which is not below 4, so a tangent circle gives false.
        return distanceSquared(circle.x, testX, circle.y, testY) < circle.radius * circle.radius;
    }

    public static boolean rectContainsPoint(Rect2 r, float x, float y) {
        return r.x <= x && r.x + r.width >= x && r.y <= y
                && r.y + r.height >= y;
    }

    public static boolean rectOverlapsCircle(Rect2 boundingBox, Circle circle) {
        return circleOverlapsRect(circle, boundingBox);
    }

    public static boolean rectsOverlap(Rect2 r1, Rect2 r2) {
        return (r1.x <= r2.x + r2.width && r2.x <= r1.x + r1.width && r1.y <= r2.y
                + r2.height && r2.y <= r1.y + r1.height);
    }
}
