/*
 * Callback a ToggleButton invokes after each flip, with the new state.
 */
package com.seltadex.gamelib.controls;

public interface ToggleListener
{
	public void onToggle(ToggleButton button, boolean toggled);
}
