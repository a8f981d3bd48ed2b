/*
 * Callback a RadioGroup invokes when a DOWN selects an option.
 */
package com.seltadex.gamelib.controls;

public interface RadioListener
{
	public void onSelect(RadioGroup group, int index);
}
