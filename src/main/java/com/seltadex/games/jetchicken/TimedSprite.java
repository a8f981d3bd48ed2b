/*
 * A short effect that shows a looping fly animation at a fixed position for 1.2 seconds after
 * start resets its clock; advance reports true once that time has passed, and draw then adds
 * nothing.
 */
package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.PlayMode;
import com.seltadex.gamelib.SpriteBatcher;
import com.seltadex.gamelib.collision.Lifecycle;
import com.seltadex.gamelib.geometry.Vector2;

final class TimedSprite implements Lifecycle {

    final Vector2 position = new Vector2();
    float time;

    @Override
    public void start() {
        time = 0;
    }

    public void draw(SpriteBatcher batch) {
        if (time > 1.2f) return;
        batch.addSprite(position.x, position.y, 0.6f, 0.6f, GameAssets.flyAnimation.frameAt(time, PlayMode.LOOP));
    }

    @Override
    public void stop() {
    }

    public boolean advance(float delta) {
        return (time += delta) > 1.2f;
    }
}
