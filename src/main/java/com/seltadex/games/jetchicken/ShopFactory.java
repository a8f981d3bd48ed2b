package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.ObjectFactory;

/**
 * Object factory handing out a new GameObject bound to owner on each call.
 */
class ShopFactory implements ObjectFactory {

    final GameScreen owner;

    ShopFactory(GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public Object create() {
        return this.createShop();
    }

    public GameObject createShop() {
        return new GameObject(owner);
    }


}
