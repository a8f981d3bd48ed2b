/*
 * Modes for ShakingCamera; SHAKING makes setPosition add random offsets.
 */
package com.seltadex.games.jetchicken;

enum ShakeMode {
    NORMAL,
    SHAKING
}
