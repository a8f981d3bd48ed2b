package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.ObjectFactory;

/**
 * Object factory handing out a new ChickenSprite bound to owner on each call.
 */
class ResultFactory implements ObjectFactory {

    final GameScreen owner;

    ResultFactory(GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public Object create() {
        return this.createResult();
    }

    public ChickenSprite createResult() {
        return new ChickenSprite(owner);
    }


}
