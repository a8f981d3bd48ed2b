/*
 * Bird variants; Bird.respawn picks HAS_BOMB about one time in ten.
 */
package com.seltadex.games.jetchicken;

enum BirdType {
    SIMPLE,
    HAS_BOMB
}
