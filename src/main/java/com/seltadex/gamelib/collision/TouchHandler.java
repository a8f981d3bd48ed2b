/*
 * Single-method callback that takes a TouchEvent and returns a boolean.
 */
package com.seltadex.gamelib.collision;

import com.seltadex.gamelib.TouchEvent;

public interface TouchHandler {
    boolean handleTouch(TouchEvent event);
}
