package com.seltadex.games.jetchicken;

import android.content.Context;

import com.seltadex.gamelib.AvatarAtlas;

/**
 * The game's leaderboard players. Once their icons are in, the icon and name atlases are
 * rebuilt on the GL thread.
 */
final class LeaderboardPlayers extends AvatarAtlas {
    private static final LeaderboardPlayers INSTANCE = new LeaderboardPlayers();

    public static LeaderboardPlayers getInstance() {
        return INSTANCE;
    }

    @Override
    protected Context getContext() {
        return App.getContext();
    }

    @Override
    protected void onAvatarsReady() {
        final GameView fragment = GameView.getInstance();
        fragment.getSurfaceView().queueEvent(() -> GameAssets.reloadPlayerTextures(fragment));
    }
}
