/*
 * Fragment that hosts a GLSurfaceView and acts as its renderer, driving the current Scene from the
 * GL thread. onSurfaceCreated loads or reloads resources, creates the first screen and enters
 * RUNNING. While RUNNING, onDrawFrame updates and renders with the elapsed seconds. Pausing is a
 * handshake under stateLock: onPause on the UI thread marks PAUSED and waits. The next frame
 * pauses the screen, switches to IDLE and wakes it, and only then is the surface view paused.
 */
package com.seltadex.gamelib;

import android.app.Activity;
import android.app.Fragment;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

abstract public class GameFragment extends Fragment implements GLSurfaceView.Renderer {
	public Activity activity;
	private boolean firstSurface = true;
	protected GLSurfaceView surfaceView;
	protected Scene screen;
	protected GameState state = GameState.INITIALIZED;
	protected final Object stateLock = new Object();
	/**
	 * Nanosecond time of the last frame. It is reset when the surface is created, so the first
	 * delta after a resume doesn't span the pause.
	 */
	private long lastFrameTime = System.nanoTime();
	public float scale = 1;
	public GL10 gl;
	public final Random random = new Random();
	
	abstract public Scene createScreen();
	
	/**
	 * A null screen is rejected. The outgoing screen gets onPause and dispose before it is
	 * replaced. The incoming one gets onShow and an update of 0.
	 */
	public void setScreen(Scene screen) {
		if (screen == null) {
			throw new IllegalArgumentException("Screen couldn't be null");
		}
		if (this.screen != null) {
			this.screen.onPause();
			this.screen.dispose();
		}
		screen.onShow();
		screen.update(0);
		this.screen = screen;
	}
	
	abstract protected void onLoadResources();

	abstract protected void onReloadResources();

	public final float getScale() {
		return scale;
	}

	public final GL10 getGL() {
		return gl;
	}

	public final Random getRandom() {
		return random;
	}

	public final GLSurfaceView getSurfaceView() {
		return surfaceView;
	}

	@Override
	public void onAttach(Activity activity) {
		 super.onAttach(activity);
		 this.activity = activity;
		 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		
		state = GameState.INITIALIZED;

		// activity comes from onAttach, which runs before onCreate.
		surfaceView = new GLSurfaceView(activity);
		surfaceView.setRenderer(this);

		surfaceView.setOnTouchListener(TouchInput.getInstance());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		return surfaceView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (screen != null){
			screen.dispose();
		}
		state = GameState.IDLE;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// state is copied under the lock so the switch works on one value while onPause may change
		// the field.
		GameState state;
		synchronized (stateLock) {
			state = this.state;
		}
		switch (state) {
			case INITIALIZED:
				break;
			case IDLE:
				break;
			case RUNNING:
				if (screen == null) {
					break;
				}
				long currentFrameTime = System.nanoTime();
				// Nanoseconds to seconds: a gap of 16,666,667 ns gives about 0.0167.
				float deltaTime = (currentFrameTime - lastFrameTime) / 1000000000.0f;
				lastFrameTime = currentFrameTime;
				screen.update(deltaTime);
				screen.render(deltaTime, gl);
				break;
			case PAUSED:
				if (screen == null) {
					break;
				}
				screen.onPause();
				synchronized (stateLock) {
					this.state = GameState.IDLE;
					stateLock.notifyAll();
				}
				break;
		}
	}

	@Override
	public void onPause() {
		synchronized (stateLock) {
			if (GameState.RUNNING == this.state) {
				this.state = GameState.PAUSED;
				// An interrupt restarts the wait; any notify ends it.
				while (true) {
					try {
						stateLock.wait();
						break;
					} catch (InterruptedException e) {
						continue;
					}
				}

			}
		}
		// By this point the GL thread has already paused the screen, which needs frames still
		// being drawn.
		surfaceView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		surfaceView.onResume();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		TouchInput.getInstance().setScale(width, height);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Ratio of physical width to physical height: 1080 px at 400 dpi over 1920 px at 400 dpi
		// gives 2.7 / 4.8 = 0.5625. screen must exist here; GLSurfaceView calls onSurfaceCreated,
		// which creates it, before this.
		scale = width / dm.xdpi / (height / dm.ydpi);
		
		screen.resize(scale);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		this.gl = gl;
		// The first surface loads resources; any later surface, after the GL context was
		// recreated, reloads them.
		if (firstSurface) {
			firstSurface = false;
			onLoadResources();
		}else{
			onReloadResources();
		}
		synchronized (stateLock) {
			// A screen is created only on the first start. After a pause the existing screen is
			// kept and just shown again.
			if(GameState.INITIALIZED == this.state){
				screen = createScreen();
			}	
			this.state = GameState.RUNNING;
			lastFrameTime = System.nanoTime();	
		}
		screen.onShow();
	}
}
