/*
 * Keeps a rectangle that trails the player upward, draws three translucent black bars, each 2
 * units thick, along its left, right and bottom sides, and clamps the camera near it. The
 * rectangle's size comes from onScaleChanged.
 */
package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.OrthographicCamera;
import com.seltadex.gamelib.FlatQuadBatch;
import com.seltadex.gamelib.SizeListener;
import com.seltadex.gamelib.geometry.Rect2;
import com.seltadex.gamelib.geometry.Vector2;

import javax.microedition.khronos.opengles.GL10;

final class BarRenderer implements SizeListener {

    private float maxWidth;
    final FlatQuadBatch vertices;
    final Vector2 playerPosition;
    final Rect2 rect;
    final OrthographicCamera camera;

    BarRenderer(GameScreen game) {
        this.vertices = new FlatQuadBatch(3);
        this.maxWidth = 1F;
        this.rect = new Rect2(0, 0, 2, 2).setPosition(0, 0);
        game.addListener(this);
        camera = game.getCamera();
        vertices.setRgba(0, 0, 0, 0.5F);
        playerPosition = game.getPlayer().position;
    }

    public float getCenterX() {
        return this.rect.centerX();
    }

    /**
     * The bars sit outside rect. The bottom bar spans y - 2 to y, and the side bars reach from y -
     * 2 to the rect's top.
     */
    public void draw(GL10 gl) {
        float x = rect.x;
        float y = rect.y;
        float x2 = rect.x + rect.width;
        this.vertices.reset()
                .addRect(x - 2, y - 2, 2, rect.height + 2)
                .addRect(x2, y - 2, 2, rect.height + 2)
                .addRect(x, y - 2, rect.width, 2).draw(gl);
    }

    /**
     * rect.y only ever rises: with maxWidth 1, rect.y 0 and the player at y 3.5, it moves to 2.5.
     * Only one horizontal side is corrected per call.
     */
    public void clampCamera() {
        if (playerPosition.y - rect.y > maxWidth) {
            rect.y = playerPosition.y - maxWidth;
        }
        if (camera.getBottom() < rect.y - 1F) {
            camera.setBottom(rect.y - 1F);
        }
        if (camera.getLeft() < rect.x - 0.1F) {
            camera.setLeft(rect.x - 0.1F);
        } else if (camera.getRight() > rect.x + rect.width + 0.1F) {
            camera.setRight(rect.x + rect.width + 0.1F);
        }
    }

    @Override
    public void onScaleChanged(float width, float height) {
        maxWidth = 1F * height;
        this.rect.setWidth(3 * width).setHeight(4 * height);
        if (rect.y < 0) rect.y = 0;
    }
}
