/*
 * Two constants choosing looping or non-looping playback.
 */
package com.seltadex.gamelib;

public enum PlayMode {
    LOOP,
    NON_LOOP
}
