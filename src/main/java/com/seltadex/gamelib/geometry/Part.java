/*
 * Holds one circle of a compound shape together with its offset distance and angle, stored in
 * radians.
 */
package com.seltadex.gamelib.geometry;

class Part {
    final float distance;
    final float angle;
    final Circle circle;

    Part(float radius, float angle, float distance) {
        this.circle = new Circle(0, 0, radius);
        // degrees to radians
        this.angle = 0.017453294F * angle;
        this.distance = distance;
    }
}
