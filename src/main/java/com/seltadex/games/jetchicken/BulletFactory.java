package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.ObjectFactory;

/**
 * Object factory handing out a new Projectile bound to owner on each call.
 */
class BulletFactory implements ObjectFactory {

    final GameScreen owner;

    BulletFactory(GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public Object create() {
        return this.createBullet();
    }

    public Projectile createBullet() {
        return new Projectile(owner);
    }


}
