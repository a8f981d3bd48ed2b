/*
 * Keeps a list of options, each with its own index and rectangle, and draws each with either the
 * selected or normal region. A DOWN event is hit-tested against the options in the order they were
 * added; the first one hit becomes selected through setSelectedIndex and every listener is told
 * its index. All options share one pair of regions, and their widths come from the normal region's
 * aspect ratio.
 */
package com.seltadex.gamelib.controls;

import com.seltadex.gamelib.Color2;
import com.seltadex.gamelib.TouchEvent;
import com.seltadex.gamelib.SpriteBatch;
import com.seltadex.gamelib.TextureRegion;
import com.seltadex.gamelib.animation.ActorGroup;
import com.seltadex.gamelib.geometry.Scale2D;
import com.seltadex.gamelib.geometry.Vector2;

import java.util.ArrayList;

public final class RadioGroup extends Widget
{
	private final ArrayList listeners = new ArrayList();
	
	private final ArrayList options = new ArrayList();
	
	private final TextureRegion normalRegion;
	private final TextureRegion selectedRegion;
	
	public RadioGroup(final SpriteBatch spriteBatch, final int layer, 
			final TextureRegion normal, final TextureRegion selected)
	{
		super(layer, spriteBatch);
		
		normalRegion = normal;
		selectedRegion = selected;
	}
	

	@Override
	public void draw()
	{
		final int optionCount = options.size();
		RadioOption option;
		
		for(int i = 0; i < optionCount; i ++)
		{
			option = (RadioOption)options.get(i);
			
			parent.addAt(option.bounds.x, 
					option.bounds.y, 
					option.bounds.width, 
					option.bounds.height, 
					option.selected ? selectedRegion : normalRegion);
		}
	}
	
	public void setSelectedIndex(final int index)
	{
		final int optionCount = options.size();
		RadioOption option;
		
		for(int i = 0; i < optionCount; i ++)
		{
			option = (RadioOption)options.get(i);
			// Selection is by the option's index value, not list position: options sharing that
			// index are all selected and an unmatched index leaves none selected.
			option.selected = option.index == index;
		}
	}
	
	public void addOption(final int index, final float xPos, final float yPos, 
			final float height)
	{
		options.add(new RadioOption(this, 
				index, 
				xPos, 
				yPos, 
				height / normalRegion.getAspectRatio(), 
				height));
	}
	
	public void addListener(final RadioListener listener)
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
		// event must be non-null, since its type is read first.
		switch(event.type)
		{
		case DOWN: 
			
			final int optionCount = options.size();
			RadioOption option;
			
			for(int i = 0; i < optionCount; i ++)
			{
				option = (RadioOption)options.get(i);
				
				if(option.bounds.contains(event.x, event.y))
				{					
					setSelectedIndex(option.index);
					
					final int listenerCount = listeners.size();
					
					for(int j = 0; j < listenerCount; j ++)
					{
						((RadioListener)listeners.get(j)).onSelect(this, option.index);
					}
					
					// Returning at the first hit means overlapping options resolve to the earliest
					// added.
					return true;
				}
			}

		default: 
		}
		
		return false;
	}
}
