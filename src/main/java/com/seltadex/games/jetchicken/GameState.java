/*
 * The three game states; SwitchMapHolder maps them to cases 1 to 3.
 */
package com.seltadex.games.jetchicken;

enum GameState {
    RUNNING,
    PAUSED,
    GAME_OVER,
}
