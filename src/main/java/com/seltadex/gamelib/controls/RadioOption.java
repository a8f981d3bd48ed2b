package com.seltadex.gamelib.controls;

import com.seltadex.gamelib.geometry.Rect2;

/**
 * index is an id the caller supplies, so several options may share one. group records the owning
 * RadioGroup.
 */
class RadioOption
{

	boolean selected;
	
	final RadioGroup group;
	
	final Rect2 bounds;
	
	final int index;

	/**
	 * Constructs a new radio option belonging to the specified
	 * radio group.
	 * @param group the {@link RadioGroup} that owns this option
	 * @param index the option index
	 * @param x the x-translation (position)
	 * @param y the y-translation (position)
	 * @param width the width
	 * @param height the height
	 */
	public RadioOption(final RadioGroup group, final int index, 
			final float x, final float y, final float width, final float height)
	{
		this.group = group;
		bounds = new Rect2();
		bounds.height = height;
		bounds.width = width;
		
		bounds.setPosition(x, y);
		
		this.index = index; 
	}
}
