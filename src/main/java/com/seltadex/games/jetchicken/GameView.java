package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.GameFragment;
import com.seltadex.gamelib.Scene;

/**
 * The game's GameFragment: it opens on the main menu, loads the sheets and sounds on the first
 * surface and uploads the sheets again on each later one.
 */
public final class GameView extends GameFragment {
    private static final GameView INSTANCE = new GameView();

    public static GameView getInstance() {
        return INSTANCE;
    }

    @Override
    public Scene createScreen() {
        return new MainMenuScreen(this);
    }

    @Override
    protected void onLoadResources() {
        GameAssets.loadTextures(this);
        GameAssets.loadSounds();
    }

    @Override
    protected void onReloadResources() {
        GameAssets.reloadTextures(this);
    }
}
