package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.ObjectFactory;

/**
 * Builds Dragon instances for ufoPool, which addObject recycles back there.
 */
class UfoFactory implements ObjectFactory {

    final GameScreen owner;

    UfoFactory(final GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public Object create() {
        return createUfo();
    }

    public Dragon createUfo() {
        return new Dragon(this.owner);
    }
}
