/*
 * Scrolls the fragment's background downward at one unit per second by drawing two copies of it
 * one sprite height apart.
 */
package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.SpriteBatcher;

import javax.microedition.khronos.opengles.GL10;

class BackgroundScroller {

    final AchievementsFragment fragment;
    final SpriteBatcher batch;
    float offset;

    BackgroundScroller(AchievementsFragment outer) {
        this.fragment = outer;
        this.batch = new SpriteBatcher(2);
        offset = 0;
    }

    public void advance(float deltaTime) {
        // Wraps into the range 0 to 10 by adding one sprite height; for example 0.3 minus a 0.5 s
        // step gives -0.2, which becomes 9.8.
        offset -= 1.0f * deltaTime;
        if (offset < 0) {
            offset += 10.0f;
        }
    }

    // two stacked copies of the background so the scroll wraps seamlessly
    public void draw(GL10 gl) {
        batch.reset()
                .addSprite(0, offset - 10.0f,
                        4.0f, 10.0f, fragment.background)
                .addSprite(0, offset,
                        4.0f, 10.0f, fragment.background)
                .render(gl);
    }
}
