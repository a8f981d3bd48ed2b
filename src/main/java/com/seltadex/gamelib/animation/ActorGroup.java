/*
 * Groups Drawable2 children under one AbstractVisual, which computes location, scale and tint each
 * frame; draw passes these to every child in insertion order with the delta stored by update.
 * Notifying the parent also re-attaches every child.
 */
package com.seltadex.gamelib.animation;

import com.seltadex.gamelib.Color2;
import com.seltadex.gamelib.geometry.Scale2D;
import com.seltadex.gamelib.geometry.Vector2;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * ActorGroup holds a list of drawables that are drawn together
 */
public final class ActorGroup extends AbstractVisual {
	
	private final ArrayList<Drawable2> children = new ArrayList<Drawable2>();
	
	ActorGroup() {
	}
	
	@Override
	protected void notifyParent() {
		super.notifyParent();
		
		int len = children.size();
		for (int i = 0; i < len; i++) {
			children.get(i).attach(this);
		}
	}
	
	@Override
	protected void draw(Vector2 location, Scale2D scale, Color2 tint) {
		int len = children.size();
		for (int i = 0; i < len; i++) {
			children.get(i).draw(location, scale, tint, delta);
		}
	}

	public void addChild(Drawable2 child) {
		// A null child is ignored; addChildren copies array elements without this check.
		if (child != null) children.add(child);
	}

	public void addChildren(Drawable2[] childArray) {
		if (childArray != null) {
			children.addAll(Arrays.asList(childArray));
		}
	}
}
