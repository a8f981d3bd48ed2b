/*
 * Callbacks a Slider fires while dragging and on release, with its layer as controlID.
 */
package com.seltadex.gamelib.controls;

public interface SliderListener
{
	public void onRelease(int controlID, float value);
	
	public void onDrag(int controlID, float value);
}
