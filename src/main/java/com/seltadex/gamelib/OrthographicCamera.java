/*
 * Keeps a 2D orthographic view centred on position, whose visible size is the screen-reported view
 * size times zoom. The constructor registers with the screen, so onScaleChanged keeps viewWidth
 * and viewHeight current; until the first call both are 1. applyProjection loads the matching
 * glOrthof matrix. The edge setters move the centre so a chosen edge lands on a coordinate. The
 * touch conversions turn view fractions into world coordinates.
 */
package com.seltadex.gamelib;

import com.seltadex.gamelib.collision.Collidable;
import com.seltadex.gamelib.geometry.Rect2;
import com.seltadex.gamelib.geometry.Vector2;

import javax.microedition.khronos.opengles.GL10;

public class OrthographicCamera implements SizeListener {

    private float viewWidth = 1.0f;
    private float viewHeight = 1.0f;
    public float zoom = 1.0f;
    public final Vector2 position = new Vector2();
    /**
     * Reused by isVisible, so each call overwrites it.
     */
    private final Rect2 bounds = new Rect2();

    public OrthographicCamera(Screen screen) {
        screen.addListener(this);
    }

    public float getLeft() {
        // Example: position.x 50, view width 20 and zoom 2 give a left edge of 50 - 20 = 30.
        return position.x - viewWidth * zoom / 2.0f;
    }

    /**
     * Changes event in place. x and y are expected as fractions of the view with y up. Example:
     * view width 20, zoom 1, position.x 50 maps x 0.5 to 10 + 50 - 10 = 50.
     */
    public TouchEvent toWorldEvent(TouchEvent event) {
        if (null != event) {
            switch (event.type) {

                case DOWN:
                case MOVE:
                case UP:
                case SCALE_GESTURE:
                    event.x *= viewWidth * zoom;
                    event.x += position.x - viewWidth * zoom / 2.0f;
                    event.y *= viewHeight * zoom;
                    event.y += position.y - viewHeight * zoom / 2.0f;
                    break;
                // A scroll carries a distance rather than a point, so it is only scaled and not
                // offset by the camera's edge.
                case SCROLL_GESTURE:
                    event.x *= viewWidth * zoom;
                    event.y *= viewHeight * zoom;
                    break;
            }
        }
        return event;
    }

    public void setLeft(float left) {
        // Inverse of getLeft: setLeft(30) with a visible width of 40 puts the centre at 50.
        position.x = left + (viewWidth * zoom) / 2;
    }

    public void setPosition(float x, float y) {
        position.set(x, y);
    }

    /**
     * Leaves event untouched and writes the result into out. z is not copied. For BACK_BUTTON only
     * the type and pointer fields of out change. A null event leaves out as it was.
     */
    public void toWorldEventInto(TouchEvent event, TouchEvent out) {
        if (null != event) {
            out.pointerIndex = event.pointerIndex;
            out.pointerId = event.pointerId;

            switch (out.type = event.type) {

                case DOWN:
                case MOVE:
                case UP:
                case SCALE_GESTURE:
                    out.x = event.x * viewWidth * zoom + position.x - viewWidth * zoom / 2.0f;
                    out.y = event.y * viewHeight * zoom + position.y - viewHeight * zoom / 2.0f;
                    break;
                case SCROLL_GESTURE:
                    out.x = event.x * viewWidth * zoom;
                    out.y =  event.y * viewHeight * zoom;
                    break;
            }
        }
    }

    /**
     * Replaces the projection matrix and leaves the matrix mode at GL_PROJECTION, so callers
     * switch modes before setting model transforms.
     */
    public void applyProjection(GL10 gl) {
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        float halfWidth = viewWidth / 2.0f * zoom;
        float halfHeight = viewHeight / 2.0f * zoom;
        gl.glOrthof(position.x - halfWidth, position.x + halfWidth, position.y - halfHeight, position.y + halfHeight, 1, -1);
    }

    public boolean isVisible(Collidable collidable) {
        final float w = viewWidth * zoom;
        final float h = viewHeight * zoom;
        // The view rectangle is built from its bottom-left corner and its zoomed size, matching
        // the edges from getLeft and getBottom.
        bounds.set(position.x - w / 2, position.y - h / 2, w, h);
        return bounds.overlaps(collidable);
    }

    public float getRight() {
        return position.x + (viewWidth * zoom) / 2;
    }

    public void setRight(float right) {
        // Example: setRight(70) with a visible width of 40 puts the centre at 50.
        position.x = right - (viewWidth * zoom) / 2;
    }

    @Override
    public void onScaleChanged(float width, float height) {
        viewHeight = height;
        viewWidth = width;
    }

    public float getTop() {
        return position.y + (viewHeight * zoom) / 2;
    }

    public void setBottom(float bottom) {
        position.y = bottom + (viewHeight * zoom) / 2;
    }

    public float getBottom() {
        return position.y - (viewHeight * zoom) / 2;
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }
}
