package com.seltadex.gamelib;

/**
 * The kind of a queued TouchEvent. BACK_BUTTON and the gestures carry pointer index and id 0.
 */
public enum TouchAction {
    DOWN,
    UP,
    MOVE,
    BACK_BUTTON,
    SCROLL_GESTURE,
    SCALE_GESTURE
}
