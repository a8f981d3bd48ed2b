package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.ObjectFactory;

/**
 * Object factory handing out a new Bird bound to owner on each call.
 */
class PanelFactory implements ObjectFactory {

    final GameScreen owner;

    PanelFactory(GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public Object create() {
        return this.createPanel();
    }

    public Bird createPanel() {
        return new Bird(owner);
    }


}
