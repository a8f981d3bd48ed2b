/*
 * Receives the local player's score result from loadPlayers and adds it as the local avatar. It
 * then sets localAdded, so later loadPlayers calls skip that request.
 */
package com.seltadex.gamelib;

class LocalLoadCallback implements com.google.android.gms.common.api.s {
	final AvatarAtlas owner;

	LocalLoadCallback(AvatarAtlas atlas) {
		owner = atlas;
	}

	@Override
	public void a(com.google.android.gms.common.api.r result) {
		onPlayerLoaded((com.google.android.gms.games.a.o) result);
	}

	public void onPlayerLoaded(com.google.android.gms.games.a.o result) {
		if (result.b().e()) {
			com.google.android.gms.games.a.e currentPlayer = result.c();
			if (currentPlayer != null) {
				owner.addPlayer(currentPlayer.l(), currentPlayer.e(), true);
				owner.localAdded = true;
			}
		}
	}
}
