package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.ObjectFactory;

/**
 * Object factory handing out a new Projectile bound to owner on each call.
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

    public Projectile createShop() {
        return new Projectile(owner);
    }


}
