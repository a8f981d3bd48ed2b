/*
 * Receives the social leaderboard result requested by AvatarAtlas.loadPlayers and adds each
 * returned entry as a non-local player.
 */
package com.seltadex.gamelib;

class FriendsLoadCallback implements com.google.android.gms.common.api.s {
	final AvatarAtlas owner;

	FriendsLoadCallback(AvatarAtlas atlas) {
		owner = atlas;
	}

	@Override
	public void a(com.google.android.gms.common.api.r result) {
		onPlayersLoaded((com.google.android.gms.games.a.p) result);
	}

	public void onPlayersLoaded(com.google.android.gms.games.a.p result) {
		// The result is read only when b().e() is true, and scores.a() runs after every entry has
		// been handed to addPlayer.
		if (result.b().e()) {
			com.google.android.gms.games.a.f scores = result.c();
			final int size = scores.b();
			for (int i = 0; i < size; i++) {
				com.google.android.gms.games.a.e currentPlayer = scores.b(i);
				owner.addPlayer(currentPlayer.l(), currentPlayer.e(), false);
			}
			scores.a();
		}
	}
}
