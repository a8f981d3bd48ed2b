package com.seltadex.gamelib.controls;

import com.seltadex.gamelib.SpriteBatch;
import com.seltadex.gamelib.animation.Drawable2;
import com.seltadex.gamelib.collision.TouchHandler;

/**
 * Base for on-screen controls: a fixed draw layer plus a SpriteBatch that may be swapped later.
 * Subclasses dereference parent when drawing, so it must be set before any draw call.
 */
public abstract class Widget implements TouchHandler, Drawable2
{
	/**
	 * The layer at which to draw the
	 * Widget
	 */
	protected final int layer;
	
	/**
	 * The {@link SpriteBatch} that will draw
	 * the Widget
	 */
	protected SpriteBatch parent;

	
	/**
	 * Constructs a new Widget on the provided layer
	 * @param layer - The layer on which to draw the widget
	 * @param parent - The {@link SpriteBatch} object to draw the widget
	 */
	Widget(final int layer, SpriteBatch parent)
	{
		this.layer = layer;
		this.parent = parent;
	}
	
	public abstract void draw();
	
	public final void setParent(final SpriteBatch spriteBatch)
	{
		this.parent = spriteBatch;
	}
	
	public final int getLayer()
	{
		return layer;
	}
}
