/*
 * Mutable 2D vector whose arithmetic methods change it in place and return it, so calls chain and
 * scratch instances can be reused. Angles taken by rotate and returned by angle are in degrees,
 * counterclockwise from the positive x axis.
 */
package com.seltadex.gamelib.geometry;

import android.util.FloatMath;

public final class Vector2 {
    public float x;
    public float y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2 negate() {
        x = -x;
        y = -y;
        return this;
    }

    public Vector2 scale(float factor) {
        x *= factor;
        y *= factor;
        return this;
    }

    public Vector2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2 set(Vector2 other) {
        this.x = other.x;
        this.y = other.y;
        return this;
    }

    public float length() {
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * A zero divisor follows float rules and gives infinity or NaN rather than throwing.
     */
    public Vector2 divide(float divisor) {
        x /= divisor;
        y /= divisor;
        return this;
    }

    public Vector2 add(float rhsX, float rhsY) {
        x += rhsX;
        y += rhsY;

        return this;
    }

    public Vector2 add(Vector2 rhs) {
        x += rhs.x;
        y += rhs.y;

        return this;
    }

    public float lengthSquared() {
        return x * x + y * y;
    }

    /**
     * Positive degrees turn counterclockwise, so (1,0) rotated by 90 becomes about (0,1).
     */
    public Vector2 rotate(float degrees) {
        // degrees to radians
        final float radians = 0.017453294F * degrees;
        final float cosRadians = FloatMath.cos(radians);
        final float sinRadians = FloatMath.sin(radians);

        // Both results are held first because newY needs the original x.
        final float newX = x * cosRadians - y * sinRadians;
        final float newY = x * sinRadians + y * cosRadians;

        x = newX;
        y = newY;

        return this;
    }

    public Vector2 subtract(Vector2 other) {
        x -= other.x;
        y -= other.y;

        return this;
    }


    // Direction in degrees, in the range [0, 360)
    public float angle() {
        // atan2 gives radians in (-π, π], and the factor converts them to degrees. Negative
        // results are then shifted up, so (0,-1) gives -90, then 270.
        float v = (float) Math.atan2(y, x) * 57.295776F;

        if (v < 0) {
            v += 360f;
        }

        return v;
    }

    @Override
    public String toString() {
        return "[" + x + "][" + y + "]";
    }
}
