package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.ObjectFactory;

/**
 * Object factory that returns a new TimedSprite on every create call.
 */
class MenuFactory implements ObjectFactory {

    final GameScreen owner;

    MenuFactory(GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public Object create() {
        return this.createMenu();
    }

    public TimedSprite createMenu() {
        return new TimedSprite();
    }


}
