/*
 * Filled once during static initialisation; nothing else writes the arrays.
 */
package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.TouchAction;

/**
 * Tables mapping enum ordinals to case numbers starting at 1, for TouchAction and ChickenState.
 */
class SwitchMaps {
    /**
     * Only DOWN and UP get numbers, 1 and 2; other TouchAction constants keep 0.
     */
    static final int[] $SwitchMap$com$seltadex$gamelib$TouchAction = new int[TouchAction.values().length];
    static final int[] $SwitchMap$com$seltadex$games$jetchicken$ChickenState;

    static {
        // Each assignment sits in its own try, so a constant missing at run time skips only its
        // own entry, which stays 0, and the rest are still filled.
        try {
            $SwitchMap$com$seltadex$gamelib$TouchAction[TouchAction.DOWN.ordinal()] = 1;
        } catch (NoSuchFieldError localNoSuchFieldError1) {
        }
        try {
            $SwitchMap$com$seltadex$gamelib$TouchAction[TouchAction.UP.ordinal()] = 2;
        } catch (NoSuchFieldError localNoSuchFieldError2) {
        }

        // Numbers follow FLYING, SITTING, DONE, CHUTE rather than declaration order: SITTING,
        // ordinal 0, maps to 2, and CHUTE, ordinal 2, to 4.
        $SwitchMap$com$seltadex$games$jetchicken$ChickenState = new int[ChickenState.values().length];
        try {
            $SwitchMap$com$seltadex$games$jetchicken$ChickenState[ChickenState.FLYING.ordinal()] = 1;
        } catch (NoSuchFieldError localNoSuchFieldError3) {
        }
        try {
            $SwitchMap$com$seltadex$games$jetchicken$ChickenState[ChickenState.SITTING.ordinal()] = 2;
        } catch (NoSuchFieldError localNoSuchFieldError4) {
        }
        try {
            $SwitchMap$com$seltadex$games$jetchicken$ChickenState[ChickenState.DONE.ordinal()] = 3;
        } catch (NoSuchFieldError localNoSuchFieldError5) {
        }
        try {
            $SwitchMap$com$seltadex$games$jetchicken$ChickenState[ChickenState.CHUTE.ordinal()] = 4;
        } catch (NoSuchFieldError localNoSuchFieldError6) {
        }
    }
}
