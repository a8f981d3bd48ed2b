/*
 * Mutable pair of horizontal and vertical scale factors used to resize rectangles and sizes.
 * Setters and scale calls change it in place and return it for chaining.
 */
package com.seltadex.gamelib.geometry;

public final class Scale2D {
    public float x;
    public float y;

    /**
     * Starts at zero, so applying a default instance shrinks a size to nothing.
     */
    public Scale2D() {
        x = 0;
        y = 0;
    }

    public Scale2D(float uniformScale) {
        x = y = uniformScale;
    }

    public Scale2D(float sx, float sy) {
        set(sx, sy);
    }

    public Scale2D(Scale2D other) {
        set(other);
    }

    public final Scale2D setUniform(float scale) {
        x = scale;
        y = scale;
        return this;
    }

    public final Scale2D set(float sx, float sy) {
        x = sx;
        y = sy;
        return this;
    }

    public final Scale2D set(Scale2D other) {
        x = other.x;
        y = other.y;
        return this;
    }

    public Scale2D scale(float factor) {
        this.x *= factor;
        this.y *= factor;
        return this;
    }

    /**
     * Multiplies component by component, so (2,3) scaled by (0.5,2) becomes (1,6).
     */
    public Scale2D scale(Scale2D other) {
        this.x *= other.x;
        this.y *= other.y;
        return this;
    }

    @Override
    public String toString() {
        return "Scale2D [" + x + "," + y + "]";
    }
}
