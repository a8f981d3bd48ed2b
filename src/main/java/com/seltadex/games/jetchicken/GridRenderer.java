/*
 * Draws two 3 by 3 tiled cloud layers around the player. The front layer is centred on the grid
 * point nearest the player. The back layer's centre drifts by half the player's acceleration per
 * second and is wrapped one cell at a time to stay within half a cell of the player. update must
 * run before draw so both centres are current; the spacing comes from onScaleChanged.
 */
package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.SizeListener;
import com.seltadex.gamelib.SpriteBatcher;
import com.seltadex.gamelib.geometry.Vector2;

import javax.microedition.khronos.opengles.GL10;

final class GridRenderer implements SizeListener {

    final GameScreen owner;
    final SpriteBatcher batch;
    final Vector2 drift;
    final Vector2 position;
    final Vector2 cursor;
    /**
     * cellHeight is the x spacing and cellWidth the y spacing. onScaleChanged assigns width to the
     * first and height to the second, and update and draw use them that way.
     */
    float cellHeight;
    float cellWidth;
    final Chicken player;
    final Vector2 playerPosition;

    /**
     * Registers on game and reads the player from game; owner is only stored.
     */
    GridRenderer(GameScreen owner, GameScreen game) {
        this.owner = owner;
        batch = new SpriteBatcher(9);
        drift = new Vector2();
        position = new Vector2();
        cursor = new Vector2();
        cellHeight = 1F;
        cellWidth = 1F;
        game.addListener(this);
        player = game.getPlayer();
        playerPosition = player.position;
    }

    public void update(float dtime) {
        // Snaps to the nearest multiple of the spacing: with cellHeight 2 and the player at x 4.9,
        // round(2.45) is 2, so cursor.x is 4.
        cursor.x = Math.round(playerPosition.x / cellHeight)
                * cellHeight;
        cursor.y = Math.round(playerPosition.y / cellWidth)
                * cellWidth;
        // drift becomes acceleration / 2 * dtime, which is added to the back layer's centre each
        // frame.
        drift.set(player.acceleration);
        drift.divide(2).scale(dtime);
        position.add(drift);
        float haw = cellWidth / 2;
        float hah = cellHeight / 2;
        // Wraps one cell per call: with cellWidth 1, the player at y 10 and position.y 9.3, 9.3 is
        // below 9.5, so position.y becomes 10.3. A lag of more than one and a half cells takes
        // more than one call to close.
        if (position.y < playerPosition.y - haw) {
            position.y += cellWidth;
        } else if (position.y > playerPosition.y + haw) {
            position.y -= cellWidth;
        }
        if (position.x < playerPosition.x - hah) {
            position.x += cellHeight;
        } else if (position.x > playerPosition.x + hah) {
            position.x -= cellHeight;
        }
    }

    /**
     * Nine sprites fill the batch's capacity of 9 exactly, one for each cell of a 3 by 3 block
     * around the centre point. The back layer is drawn first so the front layer lies over it.
     * reset is needed between layers because each layer is drawn with its own texture.
     */
    void draw(GL10 gl) {
        batch.reset();
        batch.addSprite(position.x - cellHeight, position.y
                - cellWidth, cellHeight, cellWidth,
                GameAssets.cloudBackSprite);
        batch.addSprite(position.x - cellHeight, position.y,
                cellHeight, cellWidth, GameAssets.cloudBackSprite);
        batch.addSprite(position.x - cellHeight, position.y
                + cellWidth, cellHeight, cellWidth,
                GameAssets.cloudBackSprite);
        batch.addSprite(position.x, position.y - cellWidth,
                cellHeight, cellWidth, GameAssets.cloudBackSprite);
        batch.addSprite(position.x, position.y, cellHeight,
                cellWidth, GameAssets.cloudBackSprite);
        batch.addSprite(position.x, position.y + cellWidth,
                cellHeight, cellWidth, GameAssets.cloudBackSprite);
        batch.addSprite(position.x + cellHeight, position.y
                - cellWidth, cellHeight, cellWidth,
                GameAssets.cloudBackSprite);
        batch.addSprite(position.x + cellHeight, position.y,
                cellHeight, cellWidth, GameAssets.cloudBackSprite);
        batch.addSprite(position.x + cellHeight, position.y
                + cellWidth, cellHeight, cellWidth,
                GameAssets.cloudBackSprite);
        batch.drawWithTexture(GameAssets.cloudBackTexture, gl);

        batch.reset();
        batch.addSprite(cursor.x - cellHeight, cursor.y - cellWidth,
                cellHeight, cellWidth, GameAssets.cloudFrontSprite);
        batch.addSprite(cursor.x - cellHeight, cursor.y, cellHeight,
                cellWidth, GameAssets.cloudFrontSprite);
        batch.addSprite(cursor.x - cellHeight, cursor.y + cellWidth,
                cellHeight, cellWidth, GameAssets.cloudFrontSprite);
        batch.addSprite(cursor.x, cursor.y - cellWidth, cellHeight,
                cellWidth, GameAssets.cloudFrontSprite);
        batch.addSprite(cursor.x, cursor.y, cellHeight, cellWidth,
                GameAssets.cloudFrontSprite);
        batch.addSprite(cursor.x, cursor.y + cellWidth, cellHeight,
                cellWidth, GameAssets.cloudFrontSprite);
        batch.addSprite(cursor.x + cellHeight, cursor.y - cellWidth,
                cellHeight, cellWidth, GameAssets.cloudFrontSprite);
        batch.addSprite(cursor.x + cellHeight, cursor.y, cellHeight,
                cellWidth, GameAssets.cloudFrontSprite);
        batch.addSprite(cursor.x + cellHeight, cursor.y + cellWidth,
                cellHeight, cellWidth, GameAssets.cloudFrontSprite);
        batch.drawWithTexture(GameAssets.cloudFrontTexture, gl);
    }

    @Override
    public void onScaleChanged(float width, float height) {
        cellHeight = width;
        cellWidth = height;
    }
}
