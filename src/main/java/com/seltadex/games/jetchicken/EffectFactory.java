/*
 * Object factory whose create returns a new TimedSprite on every call, through createEffect.
 */
package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.ObjectFactory;

class EffectFactory implements ObjectFactory {

    final GameScreen owner;

    EffectFactory(GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public Object create() {
        return this.createEffect();
    }

    public TimedSprite createEffect() {
        return new TimedSprite();
    }


}
