package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.ObjectFactory;

/**
 * Builds Obstacle instances for chickenPool, which recycleObstacle recycles back there.
 */
class ChickenFactory implements ObjectFactory {

    final GameScreen owner;

    ChickenFactory(final GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public Object create() {
        return createChicken();
    }

    public Obstacle createChicken() {
        return new Obstacle(owner);
    }
}
