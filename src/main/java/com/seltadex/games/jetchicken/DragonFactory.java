package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.ObjectFactory;

/**
 * Builds Dragon instances for dragonPool, which recycleObstacle recycles back there.
 */
class DragonFactory implements ObjectFactory {

    final GameScreen owner;

    DragonFactory(final GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public Object create() {
        return createDragon();
    }

    public Dragon createDragon() {
        return new Dragon(this.owner);
    }
}
