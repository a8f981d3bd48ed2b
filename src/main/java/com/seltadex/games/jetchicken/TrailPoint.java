package com.seltadex.games.jetchicken;

/**
 * One point of the flight record: x is the run time it was taken at, y the height.
 */
final class TrailPoint {
    final float x;
    final float y;
    final float time;
    final HitReason type;

    TrailPoint(float x, float y, float time, HitReason type) {
        this.x = x;
        this.y = y;
        this.time = time;
        this.type = type;
    }
}
