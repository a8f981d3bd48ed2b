/*
 * Collects leaderboard players into PlayerAvatar entries and packs their icons and display names
 * into shared bitmaps for rendering. loadPlayers sends the score requests, and their callbacks
 * feed addPlayer, which creates each avatar once and schedules run() on the handler. Avatars count
 * finished icon loads in loadedCount. run() re-posts itself every 100 ms until that count reaches
 * the player count, then calls onAvatarsReady. After that a subclass can call buildIconAtlas and
 * buildNameAtlas, which set each avatar's region and nameRegion in the returned bitmaps.
 */
package com.seltadex.gamelib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.c;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AvatarAtlas implements Runnable {

	/**
	 * Full-texture regions that match the 512-pixel icon atlas and the 1024-pixel name atlas built
	 * below.
	 */
	public final static TextureRegion region512 = new TextureRegion(512.0f, 512.0f,
	        0.0f, 0.0f, 512.0f, 512.0f);
	public final static TextureRegion region1024 = new TextureRegion(1024.0f,
	        1024.0f, 0.0f, 0.0f, 1024.0f, 1024.0f);

	final ImageManager imageManager;
	/**
	 * players keeps insertion order for atlas layout. playersById keys the same avatars by
	 * player.c_(), so a repeat add only updates the score.
	 */
	final ArrayList players = new ArrayList();
	final HashMap playersById = new HashMap();
	private PlayerAvatar localAvatar = null;
	boolean localAdded = false;
	private final Handler handler = new Handler();

	/**
	 * Transparent 94x94 placeholder that each avatar shows until its icon arrives; 94 matches the
	 * atlas tile size.
	 */
	final Bitmap blankBitmap;
	private final Object lock = new Object();
	/**
	 * Each PlayerAvatar bumps this when its icon finishes or when it has none. loadedCountPosted
	 * is the count last reported to onAvatarsReady.
	 */
	volatile int loadedCount = 0;
	private volatile int loadedCountPosted = 0;
	

	protected AvatarAtlas() {
		// getContext() is called during construction, so a subclass override runs before that
		// subclass's own fields are assigned.
		imageManager = ImageManager.a(getContext());
		blankBitmap = Bitmap.createBitmap(94, 94, Bitmap.Config.ARGB_8888);
		blankBitmap.eraseColor(0x00000000);
	}

	/**
	 * Runs under both this monitor and lock. A new id gets a fresh avatar and a readiness check in
	 * 100 ms; a known id only takes the new score. If the social load delivers the local player
	 * first, the later local add finds the existing entry, logs the error and leaves localAvatar
	 * null.
	 */
	final synchronized void addPlayer(Player player, long score, boolean local) {
		synchronized (lock) {
			final String id = player.c_();
			PlayerAvatar avatar = (PlayerAvatar) playersById.get(id);

			if (avatar == null) {
				avatar = new PlayerAvatar(this, player, (int) score);
				if (local) {
					avatar.isLocal = true;
					localAvatar = avatar;
				}
				players.add(avatar);
				playersById.put(id, avatar);

				handler.postDelayed(this, 100);
			} else {
				if (local) {
					Log.e(getClass().getName(),
					        "add(): ME is set for non-new Player...");
				}
			}
			avatar.setScore((int) score);
		}
	}

	protected abstract Context getContext();

	/** Loads the local player's score (once) and up to 16 social scores. */
	public final synchronized void loadPlayers(
	        com.google.android.gms.common.api.k mGoogleApiClient,
	        String leaderboardId) {

		// Once the local entry has been added, the public request is skipped and repeat calls only
		// refresh the social list.
		if (!localAdded) {
			// all-time span, public collection
			c.j.a(mGoogleApiClient, leaderboardId, 2, 0).a(
			        new LocalLoadCallback(this));
		}

		// all-time span, social collection
		c.j.a(mGoogleApiClient, leaderboardId, 2, 1, 16).a(
		        new FriendsLoadCallback(this));
	}

	public synchronized final Bitmap buildIconAtlas() {
		final Bitmap atlas = Bitmap.createBitmap(512, 512,
		        Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(atlas);
		atlas.eraseColor(0x00000000);

		// Tiles are 94 pixels with a 1-pixel gap, so each step is 96. Tiles land at x = 1, 97,
		// 193, 289 and 385; the sixth finds px at 480, past 417, and wraps to row y = 97. Rows at
		// y = 1, 97, 193, 289 and 385 fit, so at most 25 icons are placed, and later avatars keep
		// their previous region.
		float px = 0;
		float py = 1;
		final int size = players.size();
		for (int i = 0; i < size; i++) {
			if (px >= 512 - 95) {
				py += 96;
				if (py >= 512 - 95) {
					return atlas;
				}
				px = 0;
			}
			px += 1;
			PlayerAvatar avatar = (PlayerAvatar) players.get(i);

			canvas.drawBitmap(avatar.getBitmap(), px, py, null);
			avatar.region = new TextureRegion(atlas, px, py, 94, 94);

			px += 95;
		}

		return atlas;
	}

	public synchronized final Bitmap buildNameAtlas() {
		final Bitmap atlas = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ALPHA_8);
		final Canvas canvas = new Canvas(atlas);
		final Paint paint = new Paint();
		paint.setTextSize(22.4f);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(0xFFFFFFFF);
		atlas.eraseColor(0x00000000);
		// Rows are 34 pixels high and hold 32-pixel name regions. A name wraps when it would not
		// fit before the right edge with a 1-pixel margin. Layout stops once a new row would start
		// at y 991 or lower, and later names get no new nameRegion.
		float px = 0;
		float py = 1;
		final Rect rect = new Rect();

		final int size = players.size();
		for (int i = 0; i < size; i++) {
			PlayerAvatar avatar = (PlayerAvatar) players.get(i);
			paint.getTextBounds(avatar.displayName, 0, avatar.displayName.length(),
			        rect);

			final float w = rect.width();
			if (px >= 1024 - w - 1) {
				px = 0;
				py += 34;
				if (py >= 1024 - 33) {
					return atlas;
				}
			}

			px += 1;
			// The baseline centres the measured text height in the 32-pixel cell: py + 16 plus
			// half the bounds height.
			canvas.drawText(avatar.displayName, px, py + 16
			        + (rect.bottom - rect.top) / 2, paint);
			avatar.nameRegion = new TextureRegion(atlas, px, py, w, 32);
			px += w + 1;
		}

		return atlas;
	}

	/**
	 * Returns the live list, so callers see later additions and can't treat it as a snapshot.
	 */
	public synchronized final ArrayList getPlayers() {
		return players;
	}

	public synchronized final boolean isEmpty() {
		return players.isEmpty();
	}

	protected abstract void onAvatarsReady();

	public synchronized final PlayerAvatar getLocalAvatar() {
		synchronized (lock) {
			return localAvatar;
		}
	}
	
	/**
	 * Polling re-posts only while loads are outstanding. When the counts match and have already
	 * been reported, nothing is posted, so a new avatar depends on addPlayer posting again.
	 */
	@Override
	public void run() {
		synchronized (lock){
			if (loadedCount != players.size()) {
				handler.postDelayed(this, 100);
			} else if (loadedCount != loadedCountPosted) {
				loadedCountPosted = loadedCount;
				onAvatarsReady();
			}
		}
		
	}
}
