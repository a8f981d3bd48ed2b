/*
 * Shape contract: moving to a position, rotating, and testing overlap against another shape.
 */
package com.seltadex.gamelib.collision;

import com.seltadex.gamelib.geometry.Vector2;

public interface Collidable {
    Object rotate(float rotation);

    Object translate(Vector2 position);

    boolean overlaps(Collidable other);
}
