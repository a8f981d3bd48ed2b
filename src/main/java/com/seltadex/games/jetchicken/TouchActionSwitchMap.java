package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.TouchAction;

/**
 * Maps each TouchAction ordinal to a small case number (DOWN 1, UP 2, BACK_BUTTON 3); unlisted
 * ordinals stay 0.
 */
class TouchActionSwitchMap {
    static final int[] $SwitchMap$com$seltadex$gamelib$TouchAction = new int[TouchAction.values().length];

    static {
        // Each NoSuchFieldError catch lets the table still build if that constant is missing from
        // the enum at runtime.
        try {
            $SwitchMap$com$seltadex$gamelib$TouchAction[TouchAction.DOWN.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {}
        try {
            $SwitchMap$com$seltadex$gamelib$TouchAction[TouchAction.UP.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {}
        try {
            $SwitchMap$com$seltadex$gamelib$TouchAction[TouchAction.BACK_BUTTON.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {}
    }
}
