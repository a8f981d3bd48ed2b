/*
 * Extends ObjectPool by recording each obtained item in a public activeList until it is recycled.
 * releaseAll hands every active item back to the base pool, then clears the list in one step.
 */
package com.seltadex.gamelib;

import com.seltadex.gamelib.collision.Lifecycle;

import java.util.ArrayList;

/**
 * An {@link ObjectPool} that also keeps track of the items currently handed out
 */
public class TrackedPool extends ObjectPool {
	public final ArrayList activeList;

    public TrackedPool(ObjectFactory factory, int maxSize) {
        super(factory, maxSize);
		activeList = new ArrayList(maxSize);
    }

    @Override
    public Lifecycle obtain() {
        Lifecycle item = super.obtain();
        activeList.add(item);
        return item;
    }

	public Lifecycle getActive(int index) {
		return (Lifecycle) activeList.get(index);
	}

    @Override
    public void recycle(Lifecycle item) {
        activeList.remove(item);
        super.recycle(item);
    }

    public int activeCount() {
        return activeList.size();
    }

    public void releaseAll() {
		int count = activeList.size();
		if (count > 0) {
			// Calls super.recycle directly, bypassing this class's recycle, so activeList is not
			// changed while it is being iterated.
			for (int i = 0; i < count; i++) super.recycle((Lifecycle) activeList.get(i));
			activeList.clear();
		}
    }
}
