package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.ObjectFactory;

/**
 * Object factory handing out a new Ufo bound to owner on each call.
 */
class UfoFactory implements ObjectFactory {

    final GameScreen owner;

    UfoFactory(GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public Object create() {
        return this.createUfo();
    }

    public Ufo createUfo() {
        return new Ufo(owner);
    }


}
