/*
 * Two-call contract for components that can be started and later stopped.
 */
package com.seltadex.gamelib.collision;

public interface Lifecycle {
    void start();

    void stop();
}
