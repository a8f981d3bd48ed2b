/*
 * Callback a PushButton invokes once per completed press, passing itself.
 */
package com.seltadex.gamelib.controls;

public interface PushButtonListener
{
	public void onPress(PushButton pushButton);

}
