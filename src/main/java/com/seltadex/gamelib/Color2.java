/*
 * Holds a mutable RGBA colour that the quad and line batches copy their current colour from and
 * that ShadowEffect packs with toArgb. set and multiply overwrite this instance in place and
 * return it, so one object can be reused and its calls chained.
 */
package com.seltadex.gamelib;

import android.graphics.Color;

/**
 * An RGBA colour with float components in 0..1. Mutators change it in place and return it.
 */
public final class Color2 {
    public float red, green, blue, alpha;

    public Color2() {
    }

    /**
     * Copies the four components of other, so later changes to either colour do not affect the
     * other.
     */
    public Color2(Color2 other) {
        set(other);
    }

    public static Color2 fromFloats(float red, float green, float blue, float alpha) {
        Color2 color = new Color2();
        color.red = red;
        color.green = green;
        color.blue = blue;
        color.alpha = alpha;
        return color;
    }

    public static Color2 of(float red, float green, float blue, float alpha) {
        return fromFloats(red, green, blue, alpha);
    }

    /**
     * Components 0..255 in Color.argb order, e.g. (200, 20, 20, 20) is a dark grey at about 78 % alpha.
     */
    public static Color2 fromBytes(int alpha, int red, int green, int blue) {
        return fromFloats(red / 255f, green / 255f, blue / 255f, alpha / 255f);
    }

    public Color2 set(Color2 other) {
        red = other.red;
        green = other.green;
        blue = other.blue;
        alpha = other.alpha;
        return this;
    }

    /**
     * Multiplies component by component, e.g. alpha 0.5 times alpha 0.5 leaves 0.25, which tints
     * or fades this colour in place.
     */
    public Color2 multiply(Color2 other) {
        red *= other.red;
        green *= other.green;
        blue *= other.blue;
        alpha *= other.alpha;
        return this;
    }

    public int toArgb() {
        // Scales each component to 0..255 and rounds it, e.g. 0.5 → 127.5 → 128, then packs the
        // four values in argb order.
        return Color.argb(Math.round(alpha * 255), Math.round(red * 255), Math.round(green * 255), Math.round(blue * 255));
    }
}
