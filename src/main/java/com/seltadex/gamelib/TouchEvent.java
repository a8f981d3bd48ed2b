package com.seltadex.gamelib;

/**
 * A queued touch event of TouchInput. x and y are normalized 0..1 with y up until a camera maps
 * them to the world; z carries the scale factor of a SCALE_GESTURE and is 1 otherwise.
 */
public final class TouchEvent {
    public float x, y, z;
    public TouchAction type;
    public int pointerIndex, pointerId;

    public void set(float x, float y, float z, TouchAction type, int index, int pid) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
        pointerIndex = index;
        pointerId = pid;
    }
}
