package com.seltadex.games.jetchicken;

/**
 * Who fired a Projectile: a dragon's flame hurts the player, the player's shot removes an
 * obstacle.
 */
enum HitSource {
    FROM_DRAGON, FROM_CHICKEN
}
