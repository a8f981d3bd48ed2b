/*
 * Object factory whose create returns a new Bird bound to owner on every call.
 */
package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.ObjectFactory;

class BigBirdFactory implements ObjectFactory {

    final GameScreen owner;

    BigBirdFactory(GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public Object create() {
        return this.createBigBird();
    }

    public Bird createBigBird() {
        return new Bird(owner);
    }


}
