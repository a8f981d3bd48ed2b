package com.seltadex.gamelib;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * A {@link Scene} that clears the screen and applies an {@link OrthographicCamera} when rendering,
 * and notifies {@link SizeListener}s of scale changes.
 */
public abstract class Screen extends Scene {
	private float scaleX = 1, scaleY = 1;
	private final ArrayList listeners = new ArrayList();

    /**
     * All renderings are associated with a Renderer
     */
    protected final OrthographicCamera renderer = createOrthographicCamera();

	public Screen(GameFragment root) {
		super(root);
	}

	protected final void setScale(float sx, float sy) {
		scaleX = sx;
		scaleY = sy;
		// Listeners run in the order they were added; the size is read once before the loop.
		for (int i=0, size=listeners.size(); i<size; ++i)
			((SizeListener) listeners.get(i)).onScaleChanged(sx, sy);
	}
    
    // protected so subclasses can supply their own camera
    protected OrthographicCamera createOrthographicCamera() {
    	return new OrthographicCamera(this);
    }

    public void addListener(SizeListener listener) {
		listeners.add(listener);
    }
    
	/**
	 * Subclasses should call super.render first so the screen is cleared and the projection
	 * applied before they draw.
	 */
	@Override
    public void render(float deltaTime, GL10 gl) {
        // clear the OpenGL colour buffer:
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);            
        // apply the camera's projection:
        renderer.applyProjection(gl);
    }
    
    public OrthographicCamera getCamera() {
    	return renderer;
    }
}
