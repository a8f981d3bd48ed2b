/*
 * Mutable width and height pair, filled directly or from another size times a scale.
 */
package com.seltadex.gamelib.geometry;

public final class Size2D {
    public float width;
    public float height;

    public Size2D() {
        width = 0;
        height = 0;
    }

    public final Size2D set(float w, float h) {
        width = w;
        height = h;
        return this;
    }

    /**
     * Example: 10 by 4 with scale (2,0.5) becomes 20 by 2.
     */
    public final Size2D setScaled(Size2D other, Scale2D scale) {
        width = other.width * scale.x;
        height = other.height * scale.y;
        return this;
    }

    @Override
    public String toString() {
        return "Size2D [" + width + "," + height + "]";
    }
}
