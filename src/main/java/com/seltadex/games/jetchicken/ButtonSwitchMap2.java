package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.TouchAction;

/**
 * Maps each InputType ordinal to a small case number (DOWN 1, UP 2, BACK_BUTTON 3); unlisted
 * ordinals stay 0.
 */
class ButtonSwitchMap2 {
    static final int[] $SwitchMap$com$seltadex$gamelib$InputType = new int[TouchAction.values().length];

    static {
        // Each NoSuchFieldError catch lets the table still build if that constant is missing from
        // the enum at runtime.
        try {
            $SwitchMap$com$seltadex$gamelib$InputType[TouchAction.DOWN.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {}
        try {
            $SwitchMap$com$seltadex$gamelib$InputType[TouchAction.UP.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {}
        try {
            $SwitchMap$com$seltadex$gamelib$InputType[TouchAction.BACK_BUTTON.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {}
    }
}
