/*
 * Draws a horizontal track with a knob whose x position follows a value in 0 to 1, and reports
 * drags to listeners. A DOWN inside the track starts a drag; while dragging, MOVE events anywhere
 * set value from the touch x and call onDrag, and UP calls onRelease and ends the drag. The knob
 * is repositioned from value after every touch and every setValue.
 */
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

public class Slider extends Widget
{

	/**
	 * The handler for actions on the Slider
	 */
	private final ArrayList listeners = new ArrayList();
	
	/**
	 * The normal rectangle
	 */
	final Rect2 trackBounds = new Rect2();
	
	/**
	 * The rectangle for the Knob
	 */
	final Rect2 knobBounds = new Rect2();	
	
	float value;
	
	boolean dragging = false;
	
	private final TextureRegion trackRegion;
	private final TextureRegion knobRegion;
	
	public Slider(final SpriteBatch spriteBatch, final int layer, 
			final float x, final float y, final float height, 
			final TextureRegion trackRegion, final TextureRegion knobRegion)
	{
		super(layer, spriteBatch);
		
		this.trackRegion = trackRegion;
		this.knobRegion = knobRegion;
		
		trackBounds.height = height;
		trackBounds.width = height / trackRegion.getAspectRatio();
		trackBounds.setPosition(x, y);		
		
		// Knob is scaled by the same factor as the track: track region height 40, knob region 60
		// and height 20 give knob height 30.
		knobBounds.height = knobRegion.getHeight() * height / trackRegion.getHeight();
		knobBounds.width = knobBounds.height / knobRegion.getAspectRatio();
		
		updateKnob();
	}

	private static float clamp(float val)
	{
		// For example 1.3 becomes 1 and -0.2 becomes 0; NaN fails both tests and is returned
		// unchanged.
		if(val > 1)
		{
			val = 1;
		}
		else if(val < 0)
		{
			val = 0;
		}
		
		return val;
	}
	
	/**
	 * Update the knob for the slider
	 */
	private void updateKnob()
	{
		// Example: track x 100, width 200 and value 0.25 put the knob x at 150.
		knobBounds.setPosition(trackBounds.x + value * trackBounds.width,
				trackBounds.centerY());
	}
	
	@Override
	public void draw()
	{		
		parent.addRect(trackBounds, trackRegion);
		parent.addRect(knobBounds, knobRegion);
	}
	
	public void setValue(final float value)
	{
		this.value = clamp(value);
		updateKnob();
	} 
	
	public void addListener(final SliderListener listener)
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

	@Override
	public boolean handleTouch(TouchEvent event)
	{	
		if(trackBounds.contains(event.x, event.y))
		{
			switch(event.type)
			{
			case DOWN:
				dragging = true;
			default: 
			}
		}
		
		if(dragging)
		{
			final int listenerCount = listeners.size();
			
			switch(event.type)
			{
			case MOVE:
				
				// A MOVE outside the track still updates value, clamped to the nearest end.
				value = clamp((event.x - trackBounds.x) / trackBounds.width);
				
				for(int i = 0; i < listenerCount; i ++)
				{
					((SliderListener)listeners.get(i)).onDrag(layer, value);
				}
				
				break;
			case UP:
				
				for(int i = 0; i < listenerCount; i ++)
				{
					((SliderListener)listeners.get(i)).onRelease(layer, value);
				}
				
				dragging = false;
				
			default: 
			}
		}
		
		updateKnob();
		// True while a drag is in progress, so the UP that ends it returns false.
		return dragging;
	}
}
