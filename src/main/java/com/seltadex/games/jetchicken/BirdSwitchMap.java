/*
 * Holds a table from BirdType ordinals to case numbers; only HAS_BOMB is given 1, and SIMPLE stays
 * 0.
 */
package com.seltadex.games.jetchicken;

class BirdSwitchMap {
    static final int[] $SwitchMap$com$seltadex$games$jetchicken$BirdType = new int[BirdType.values().length];

    static {
        try {
            $SwitchMap$com$seltadex$games$jetchicken$BirdType[BirdType.HAS_BOMB.ordinal()] = 1;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
    }
}
