package com.seltadex.games.jetchicken;

/**
 * Why a point was added to the flight record; NORMAL marks the periodic trail points.
 */
enum HitReason {
    NORMAL, GAMOVER, BOMB, COLLISION, PROJECTILE, MEDKIT, UFO
}
