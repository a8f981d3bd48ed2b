package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.ObjectFactory;

/**
 * Builds ChickenEnemy instances for birdPool, which recycleObstacle recycles back there.
 */
class BirdFactory implements ObjectFactory {

    final GameScreen owner;

    BirdFactory(final GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public Object create() {
        return createBird();
    }

    public ChickenEnemy createBird() {
        return new ChickenEnemy(this.owner);
    }
}
