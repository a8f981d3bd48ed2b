/*
 * Declares the abstract callbacks a scene implements: resize on an aspect change, update and
 * render with frame delta time, onShow, onPause and dispose, while holding its owning
 * GameFragment.
 */
package com.seltadex.gamelib;

import javax.microedition.khronos.opengles.GL10;

public abstract class Scene {

	protected final GameFragment owner;

	public Scene(GameFragment owner) {
		this.owner = owner;
	}

	public final GameFragment getOwner() {
		return owner;
	}

	public abstract void resize(float aspect);

	public abstract void render(float deltaTime, GL10 gl);

	public abstract void onPause();

	public abstract void update(float deltaTime);

	public abstract void onShow();

	public abstract void dispose();
}
