/*
 * Chicken phases; landing under CHUTE moves to DONE, and holding both sides leaves SITTING for
 * FLYING.
 */
package com.seltadex.games.jetchicken;

enum ChickenState {
    SITTING,
    FLYING,
    CHUTE,
    DONE
}
