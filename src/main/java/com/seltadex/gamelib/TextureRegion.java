/*
 * Describes a rectangle of a texture in normalized coordinates, with u1,v1 at the corner given by
 * x,y and u2,v2 at the opposite corner, plus the pixel size and height/width ratio. The uvs array
 * holds the same values in four-corner quad order and is returned directly by getUVs. flip
 * therefore updates the array and the fields together.
 */
package com.seltadex.gamelib;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class TextureRegion {
    public float u1, v1, u2, v2;
    public final float[] uvs;
    private final float aspectRatio;
    public final float width, height;

    public TextureRegion(float textureWidth, float textureHeight, float x, float y, float width, float height) {
        uvs = new float[8];
        // Example: in a 256x128 texture, x 64, y 32, width 32, height 64 give u1 0.25, v1 0.25, u2
        // 0.375, v2 0.75 and an aspect ratio of 2.
        u1 = x / textureWidth;
        v1 =  y / textureHeight;
        u2 =  u1 + width / textureWidth;
        v2 = v1 + height / textureHeight;
        // A zero width gives an infinite ratio, or NaN when the height is zero as well.
        aspectRatio = height/width;
        this.width = width;
        this.height = height;

        // quad UV mapping
        uvs[0] = u1; uvs[6] = u1; // x1
        uvs[1] = v2; uvs[3] = v2; // y1
        uvs[2] = u2; uvs[4] = u2; // x2
        uvs[5] = v1; uvs[7] = v1; // y2
    }

    public TextureRegion(int textureWidth, int textureHeight, RectF region) {
        // The RectF's top is passed as y, so y is measured from the rectangle's top edge.
        this(textureWidth, textureHeight, region.left, region.top, region.width(), region.height());
    }

    public TextureRegion(Bitmap bmp, float x, float y, float width, float height) {
        this(bmp.getWidth(), bmp.getHeight(), x, y, width, height);
    }

    public TextureRegion(Texture texture) {
        this(texture, 0, 0, texture.getWidth(), texture.getHeight());
    }

    public TextureRegion(Texture texture, float x, float y, float width, float height) {
        this(texture.getWidth(), texture.getHeight(), x, y, width, height);
    }

    /**
     * Swaps in place, so every holder of this region sees the change. Flipping the same axis twice
     * restores it.
     */
    public TextureRegion flip(boolean u, boolean v) {
        if (u) {
            final float x = u1;
            uvs[0] = uvs[6] = u1 = u2;
            uvs[2] = uvs[4] = u2 = x;
        }
        if (v) {
            final float y = v1;
            uvs[5] = uvs[7] = v1 = v2;
            uvs[1] = uvs[3] = v2 = y;
        }
        return this;
    }

    public float[] getUVs() {
        return uvs;
    }

    public float getHeight() {
        return height;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }
}
