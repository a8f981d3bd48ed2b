package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.ObjectFactory;

/**
 * Builds WaveEnemy instances for planePool, which recycleObstacle recycles back there.
 */
class PlaneFactory implements ObjectFactory {

    final GameScreen owner;

    PlaneFactory(final GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public Object create() {
        return createPlane();
    }

    public WaveEnemy createPlane() {
        return new WaveEnemy(this.owner);
    }
}
