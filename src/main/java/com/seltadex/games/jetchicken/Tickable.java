package com.seltadex.games.jetchicken;

/**
 * Single-method callback whose work runs in tick().
 */
public interface Tickable {

    void tick();
}
