/*
 * Builds two lookup tables, one per alignment enum, that map each constant's ordinal to a case
 * number from 1 to 3. A switch over an alignment can then branch on plain ints, and entries left
 * at 0 match no case.
 */
package com.seltadex.gamelib;

class AnchorSwitchMap {
	/* synthetic */ static final int[] $SwitchMap$com$seltadex$gamelib$HorizontalAlign;
    /* synthetic */ static final int[] $SwitchMap$com$seltadex$gamelib$VerticalAlign;

    static {
        // Sized from values() so every ordinal has a slot, even for constants not listed below.
        $SwitchMap$com$seltadex$gamelib$VerticalAlign = new int[VerticalAlign.values().length];
        $SwitchMap$com$seltadex$gamelib$HorizontalAlign = new int[HorizontalAlign.values().length];
        // Each assignment has its own catch, so a constant absent from the enum at run time raises
        // NoSuchFieldError and leaves just that entry at 0 while the rest are still filled.
        try {
            AnchorSwitchMap.$SwitchMap$com$seltadex$gamelib$VerticalAlign[VerticalAlign.BOTTOM.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {
            // empty catch block
        }
        try {
            AnchorSwitchMap.$SwitchMap$com$seltadex$gamelib$VerticalAlign[VerticalAlign.CENTER.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {
            // empty catch block
        }
        try {
            AnchorSwitchMap.$SwitchMap$com$seltadex$gamelib$VerticalAlign[VerticalAlign.TOP.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {
            // empty catch block
        }
        try {
            AnchorSwitchMap.$SwitchMap$com$seltadex$gamelib$HorizontalAlign[HorizontalAlign.LEFT.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {
            // empty catch block
        }
        try {
            AnchorSwitchMap.$SwitchMap$com$seltadex$gamelib$HorizontalAlign[HorizontalAlign.CENTER.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {
            // empty catch block
        }
        try {
            AnchorSwitchMap.$SwitchMap$com$seltadex$gamelib$HorizontalAlign[HorizontalAlign.RIGHT.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {
            // empty catch block
        }
    }
}
