/*
 * Static helpers that compare two vectors by squared distance and by signed angle.
 */
package com.seltadex.gamelib.geometry;

public final class Vectors {
    public static float distanceSquared(Vector2 p1, Vector2 p2) {
        final float dx = p1.x - p2.x;
        final float dy = p1.y - p2.y;

        return dx * dx + dy * dy;
    }

    // Signed angle from p1 to p2, in degrees
    public static float angleBetween(Vector2 p1, Vector2 p2) {
        // Takes atan2 of the cross and dot products, so (1,0) to (0,1) gives 90 and the reverse
        // gives -90.
        return (float) Math.atan2(p1.x * p2.y - p1.y * p2.x, p1.x * p2.x + p1.y
                * p2.y)
                * 57.295776F;
    }
}
