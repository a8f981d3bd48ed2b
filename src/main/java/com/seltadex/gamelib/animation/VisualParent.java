/*
 * Receives the visual that stopped being active, through AbstractVisual.notifyParent.
 */
package com.seltadex.gamelib.animation;

public interface VisualParent {
	void onChange(Visual target);
}
