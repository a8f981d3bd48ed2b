/*
 * Scrolls a background texture vertically by drawing two copies stacked one above the other,
 * shifted by an offset that wraps within one tile height. Tile size comes from the screen's scale
 * changes, which the constructor subscribes to.
 */
package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.OrthographicCamera;
import com.seltadex.gamelib.Screen;
import com.seltadex.gamelib.SizeListener;
import com.seltadex.gamelib.SpriteBatcher;
import com.seltadex.gamelib.Texture;
import com.seltadex.gamelib.TextureRegion;

import javax.microedition.khronos.opengles.GL10;

class ScrollingLayer implements SizeListener {
	final SpriteBatcher batch = new SpriteBatcher(2);
	float offset = 0;
	float scaleY = 1;
	float scaleX = 1;

	final OrthographicCamera view;
	TextureRegion shading = GameAssets.backgroundSprite;
	Texture frame = GameAssets.backgroundTexture;
	final float speed;

	ScrollingLayer(Screen screen, float speed) {
		screen.addListener(this);
		this.speed = speed;
		view = screen.getCamera();
	}

	ScrollingLayer(Screen screen, float speed, Texture frame) {
		this(screen, speed);
		shading = new TextureRegion(frame);
		this.frame = frame;
	}

	public void update(float delta) {
		offset -= speed * delta;
		// Wraps by one tile height: with scaleY 2, offset 0.1 and a step of 0.2, it goes to -0.1,
		// then 1.9.
		if (offset < 0) offset += scaleY;
	}

	public void draw(GL10 gl) {
		float left = view.position.x;
		float bottom = view.position.y + offset;

		// The lower tile ends where the upper begins, so the two cover a band two tiles high.
		batch.reset()
				.addSprite(left, bottom - scaleY, scaleX, scaleY, shading)
				.addSprite(left, bottom, scaleX, scaleY, shading)
				.drawWithTexture(frame, gl);
	}

	@Override
	public void onScaleChanged(float scaleX, float scaleY) {
		this.scaleY = scaleY;
		this.scaleX = scaleX;
	}
}
