package com.seltadex.gamelib;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.seltadex.appcore.IdCodec;
import com.google.android.gms.common.images.a;
import com.google.android.gms.games.Player;

/**
 * One leaderboard player: ids, icon bitmap, atlas regions and score index.
 */
public class PlayerAvatar implements a {
	public int index;
	public TextureRegion region;
	public TextureRegion nameRegion;
	final AvatarAtlas owner;
	public final IdCodec fader;
	private Bitmap bitmap;
	private final Object bitmapLock;
	public boolean isLocal;
	public final String playerId;
	public final String displayName;
	final Uri iconUri;

	public PlayerAvatar(AvatarAtlas atlas, Player player) {
		owner = atlas;
		fader = new IdCodec(20, 0);
		// Starts with the shared blank so atlas building always has a bitmap to draw.
		bitmap = owner.blankBitmap;
		bitmapLock = new Object();
		isLocal = false;
		playerId = player.c();
		displayName = player.c_();
		iconUri = player.d();

		// Each avatar raises owner.loadedCount exactly once. It does so at once when there is no
		// icon, otherwise in the image callback. AvatarAtlas.run compares that count with
		// players.size().
		if (iconUri != null) {
			owner.imageManager.a(this, iconUri);
		} else {
			owner.loadedCount++;
		}
	}

	public PlayerAvatar(AvatarAtlas atlas, Player player, int xp) {
		this(atlas, player);
		setIndex(xp);
	}

	Bitmap getBitmap2() {
		synchronized (bitmapLock) {
			return bitmap;
		}
	}

	@Override
	public void a(Uri uri, Drawable drawable, boolean requested) {
		// Only bitmap drawables replace the blank, scaled to the 94x94 cell. Every callback still
		// counts as loaded.
		if (drawable instanceof BitmapDrawable) {
			synchronized (bitmapLock) {
				bitmap = Bitmap.createScaledBitmap(
				        ((BitmapDrawable) drawable).getBitmap(), 94, 94,
				        true);
			}
		}
		owner.loadedCount++;
	}

	public void setIndex(int xp) {
		// index and fader always receive the same value.
		fader.setValue(index = xp);
	}

	@Override
	public String toString() {
		return new StringBuilder().append("[").append(this.displayName)
		        .append("]").append(": ").append(this.playerId).append("(")
		        .append(this.iconUri).append(")").append(": ").append(index)
		        .append(isLocal ? " <ME>" : "").toString();
	}
}
