package com.google.android.gms.games;

import android.net.Uri;

/** Stand-in for Play Services' Games player: c() display name, c_() player id, d() icon Uri. */
public final class Player {
	private final String playerId;
	private final String displayName;
	private final Uri iconUri;

	public Player(String playerId, String displayName, Uri iconUri) {
		this.playerId = playerId;
		this.displayName = displayName;
		this.iconUri = iconUri;
	}

	public String c() {
		return displayName;
	}

	public String c_() {
		return playerId;
	}

	public Uri d() {
		return iconUri;
	}
}
