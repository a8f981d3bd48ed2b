/*
 * Holds one leaderboard player's name, id, score and 94-pixel icon, plus the regions AvatarAtlas
 * sets after building its atlases. The constructor hands itself and the icon URI to the owner's
 * image manager. The a(...) override swaps in the scaled bitmap and increments the owner's
 * loadedCount, which AvatarAtlas.run waits on.
 */
package com.seltadex.gamelib;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.seltadex.appcore.IdCodec;
import com.google.android.gms.common.images.a;
import com.google.android.gms.games.Player;

/**
 * One leaderboard player: ids, icon bitmap, atlas regions and score.
 */
public class PlayerAvatar implements a {
	public int score;
	public TextureRegion region;
	public TextureRegion nameRegion;
	final AvatarAtlas owner;
	public final IdCodec scoreBits;
	private Bitmap bitmap;
	/**
	 * Guards bitmap, which the callback may replace while an atlas build reads it.
	 */
	private final Object bitmapLock;
	public boolean isLocal;
	public final String displayName;
	public final String playerId;
	final Uri iconUri;

	public PlayerAvatar(AvatarAtlas atlas, Player player) {
		owner = atlas;
		scoreBits = new IdCodec(20, 0);
		bitmap = owner.blankBitmap;
		bitmapLock = new Object();
		isLocal = false;
		displayName = player.c();
		playerId = player.c_();
		iconUri = player.d();

		// With no icon URI, the avatar keeps the blank bitmap and counts as loaded at once.
		if (iconUri != null) {
			owner.imageManager.a(this, iconUri);
		} else {
			owner.loadedCount++;
		}
	}

	public PlayerAvatar(AvatarAtlas atlas, Player player, int score) {
		this(atlas, player);
		setScore(score);
	}

	Bitmap getBitmap() {
		synchronized (bitmapLock) {
			return bitmap;
		}
	}

	@Override
	public void a(Uri uri, Drawable drawable, boolean requested) {
		// Only a BitmapDrawable replaces the blank. Every call increments loadedCount, so a
		// non-bitmap result still counts as loaded.
		if (drawable instanceof BitmapDrawable) {
			synchronized (bitmapLock) {
				bitmap = Bitmap.createScaledBitmap(
				        ((BitmapDrawable) drawable).getBitmap(), 94, 94,
				        true);
			}
		}
		owner.loadedCount++;
	}

	public void setScore(int score) {
		// score and scoreBits always receive the same value.
		scoreBits.setValue(this.score = score);
	}

	@Override
	public String toString() {
		// For example "[id]: name(uri): 120 <ME>", with the marker only on the local avatar.
		return new StringBuilder().append("[").append(this.playerId)
		        .append("]").append(": ").append(this.displayName).append("(")
		        .append(this.iconUri).append(")").append(": ").append(score)
		        .append(isLocal ? " <ME>" : "").toString();
	}
}
