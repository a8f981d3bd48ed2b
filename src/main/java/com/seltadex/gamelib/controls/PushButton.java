/*
 * Draws a rectangular button from one of three texture regions and turns a DOWN followed by an UP
 * inside it into onPress calls on registered listeners. Height is given and width is height
 * divided by the normal region's aspect ratio. origin holds the untransformed rectangle and bounds
 * the one last positioned or drawn, and handleTouch hit-tests bounds, so after the transformed
 * draw touches follow the offset and scaled rectangle.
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

public class PushButton extends Widget
{		
	private TextureRegion normalRegion;
	private TextureRegion pressedRegion;
	private TextureRegion disabledRegion = null;
	private final Rect2 origin = new Rect2();
	private final Rect2 bounds;
	private final ArrayList listeners = new ArrayList();
	
	private boolean pressed;
	private boolean enabled = true;
		
	public PushButton(final int layer, final float x, final float y, 
			final float height, final TextureRegion normal, final TextureRegion pressed)
	{
		// Passes a null SpriteBatch, so setParent must be called before either draw method runs.
		this(null, layer, x, y, height, normal, pressed);
	}
	
	public PushButton(final SpriteBatch spriteBatch, final int layer, final float x, 
			final float y, final float height, final TextureRegion normal, final TextureRegion pressed)
	{
		super(layer, spriteBatch);		
		normalRegion = normal;
		pressedRegion = pressed;
		
		// Normal and pressed regions are required; a missing disabled region only means nothing is
		// drawn while disabled.
		if(normalRegion == null)
		{
			throw new Error("normalTR is NULL");
		}
		else if(pressedRegion == null)
		{
			throw new Error("pressedTR is NULL");
		}
		
		origin.height = height;
		// Example: height 60 with an aspect ratio of 2 gives width 30.
		origin.width = height / normal.getAspectRatio();
		bounds = new Rect2();
		origin.setPosition(x, y);		
		bounds.copyFrom(origin);
	}
	
	public PushButton(final int layer, final float x, final float y, 
			final float height, final TextureRegion normal, final TextureRegion pressed, 
			final TextureRegion disabled)
	{
		this(layer, x, y, height, normal, pressed);
		disabledRegion = disabled;
	}
	
	public PushButton(final SpriteBatch spriteBatch, final int layer,  final float x, 
			final float y, final float height, final TextureRegion normal, 
			final TextureRegion pressed, final TextureRegion disabled)
	{
		// Chains through the constructor without a SpriteBatch, then installs it afterward.
		this(layer, x, y, height, normal, pressed, disabled);
		setParent(spriteBatch);
	}
	
	public PushButton addListener(final PushButtonListener p)
	{		
		listeners.add(p);
		return this;
	}
	
	@Override
	public void draw()
	{	
		// Disabled without a disabled region draws nothing at all.
		if(enabled)
		{
			parent.addAt(bounds.x, 
					bounds.y, 
					bounds.width, 
					bounds.height, 
					pressed ? pressedRegion : normalRegion);
		}
		else if(disabledRegion != null)
		{
			parent.addAt(bounds.x,
					bounds.y,
					bounds.width,
					bounds.height,
					disabledRegion);
		}
	}
	
	public void setPosition(final float nX, final float nY)
	{
		// Moves origin and resets bounds to it, dropping any offset or scale applied by the
		// transformed draw.
		bounds.copyFrom(origin.setPosition(nX, nY));
	}
	
	public void setTextures(final TextureRegion normal, final TextureRegion pressed)
	{
		// Bounds are not recomputed, so the button keeps the width derived from the region given
		// at construction; null is not checked here.
		normalRegion = normal;
		pressedRegion = pressed;
	}
	
	@Override
	public void draw(Vector2 offset, final Scale2D scale, final Color2 color, final float rotation)
	{
		// Rebuilds bounds from origin on every call so offsets and scales do not accumulate across
		// frames.
		bounds.copyFrom(origin).move(offset).scale(scale);
		
		if(enabled)
		{
			parent.addColored(bounds.x, 
					bounds.y, 
					bounds.width, 
					bounds.height, 
					color,
					pressed ? pressedRegion : normalRegion);
		}
		else if(disabledRegion != null)
		{
			parent.addColored(bounds.x,
					bounds.y,
					bounds.width,
					bounds.height, 
					color,
					disabledRegion);
		}
	}

	@Override
	public void attach(ActorGroup container)
	{		
	}

	public void setEnabled(final boolean enable)
	{
		enabled = enable;
	}

	/**
	 * A null event returns false. A press fires only when both DOWN and UP land inside bounds. Any
	 * UP clears pressed, so a release outside the button cancels the press.
	 */
	@Override
	public boolean handleTouch(final TouchEvent input)
	{
		boolean output = false;
		
		if(input != null)
		{
			if(enabled)
			{
				switch(input.type)
				{
				case DOWN: 
					// A DOWN outside clears any earlier press.
					output = bounds.contains(input.x, input.y);
					pressed = output;					
					break;
				case UP:
					output = bounds.contains(input.x, input.y);
					
					if(output && pressed)
					{
						// The count is read once, so a listener added during onPress is not called
						// for this release.
						final int listenerCount = listeners.size();
						
						for(int i = 0; i < listenerCount; i ++)
						{
							((PushButtonListener)listeners.get(i)).onPress(this);
						}
					}
					
					pressed = false;
					break;
				default: 
					output = false;
				}
			}
		}
		
		return output;
	} 
}
