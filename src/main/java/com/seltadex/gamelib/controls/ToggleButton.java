package com.seltadex.gamelib.controls;

import com.seltadex.gamelib.Color2;
import com.seltadex.gamelib.TouchEvent;
import com.seltadex.gamelib.SpriteBatch;
import com.seltadex.gamelib.TextureRegion;
import com.seltadex.gamelib.animation.ActorGroup;
import com.seltadex.gamelib.geometry.Rect2;
import com.seltadex.gamelib.geometry.Scale2D;
import com.seltadex.gamelib.geometry.Vector2;

import java.util.ArrayList;

/**
 * The Toggle Button
 */
public final class ToggleButton extends Widget
{
	/**
	 * Position and size stay fixed after construction. No moving draw is applied.
	 */
	final Rect2 bounds = new Rect2();
	
	private boolean toggled;
	
	private final ArrayList listeners = new ArrayList();

	/**
	 * The normal state
	 */
	private final TextureRegion offRegion;
	
	/**
	 * The on state
	 */
	private final TextureRegion onRegion;
	
	/**
	 * @param spriteBatch - The parent {@link SpriteBatch} object that will draw this button
	 * @param layer - The layer at which to draw the ToggleButton
	 */
	public ToggleButton(final SpriteBatch spriteBatch, final int layer, 
			final float x, final float y, final float height, final TextureRegion offRegion,
			final TextureRegion onRegion)
	{
		// offRegion must be non-null, because its aspect ratio sets the width.
		super(layer, spriteBatch);
		
		bounds.height = height;
		bounds.width = height / offRegion.getAspectRatio();
		bounds.setPosition(x, y);
		
		this.offRegion = offRegion;
		this.onRegion = onRegion;
	}
	
	@Override
	public void draw()
	{
		parent.addAt(bounds.x, 
				bounds.y, 
				bounds.width, 
				bounds.height, 
				toggled ? onRegion : offRegion);
	}
	
	public void addListener(final ToggleListener listener)
	{
		listeners.add(listener);
	}

	@Override
	public void draw(Vector2 position, Scale2D scale, Color2 color,
			float rotation)
	{
	}

	@Override
	public void attach(ActorGroup container)
	{

	}
	
	public void setToggled(final boolean val)
	{
		toggled = val;
	}

	/**
	 * event must be non-null. Only an UP inside bounds flips the state, and no DOWN is needed. An
	 * UP outside falls through to default and returns false.
	 */
	@Override
	public boolean handleTouch(TouchEvent event)
	{
		boolean result = true;
		
		switch(event.type)
		{
		case UP:
			
			if(bounds.contains(event.x, event.y))
			{
				toggled = !toggled;
				
				final int listenerCount = listeners.size();
				
				for(int i = 0; i < listenerCount; i ++)
				{
					((ToggleListener)listeners.get(i)).onToggle(this, toggled);;
				}
				break;
			}
				
		default:
			result = false;
		}
		
		return result;
	}

}
