/*
 * Static tables that turn enum ordinals into case numbers: FROM_DRAGON and FROM_CHICKEN become 1
 * and 2, the three GameState values become 1 to 3, and any other HitSource constant stays 0.
 */
package com.seltadex.games.jetchicken;

class SwitchMapHolder {

    static final int[] hitSourceSwitchMap;
    static final int[] gameStateSwitchMap;

    static {
        int length = HitSource.values().length;
        hitSourceSwitchMap = new int[length];
        int index0 = HitSource.FROM_DRAGON.ordinal();
        hitSourceSwitchMap[index0] = 1;
        int index1 = HitSource.FROM_CHICKEN.ordinal();
        hitSourceSwitchMap[index1] = 2;
        gameStateSwitchMap = new int[GameState.values().length];
        gameStateSwitchMap[GameState.RUNNING.ordinal()] = 1;
        gameStateSwitchMap[GameState.PAUSED.ordinal()] = 2;
        gameStateSwitchMap[GameState.GAME_OVER.ordinal()] = 3;
    }
}
