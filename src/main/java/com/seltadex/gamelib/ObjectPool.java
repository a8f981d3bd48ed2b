package com.seltadex.gamelib;

import com.seltadex.gamelib.collision.Lifecycle;

import java.util.ArrayList;

/**
 * A pool of reusable objects created by an {@link ObjectFactory}.
 */
public class ObjectPool {
    protected final ObjectFactory factory;
    protected final int maxSize;
	protected final ArrayList freeList;

    public ObjectPool(ObjectFactory factory, int maxSize) {
        this.factory = factory;
        this.maxSize = maxSize;
		freeList = new ArrayList(maxSize);
    }

    /**
     * Removes and returns an item from the pool
     * @return a {@link Lifecycle}. A new item will be instantiated if the pool is empty,
     * otherwise items will be recycled.
     */
    public Lifecycle obtain() {
		Lifecycle item;
		// Taking the last element keeps removal cheap and reuses the most recently recycled item
		// first.
		if (freeList.isEmpty())
            item = (Lifecycle) factory.create();
		else
			item = (Lifecycle) freeList.remove(freeList.size() - 1);	// recycle an object

        // start() runs on both new and recycled items.
        item.start();	// intialize
		return item;
    }

    /**
     * Returns an item to the pool
     * @param item an object compatible with this pool's factory
     */
    public void recycle(Lifecycle item) {
        // stop() always runs; when the free list already holds maxSize items, the item is dropped
        // instead of kept.
        item.stop();
		if (freeList.size() < maxSize)
			freeList.add(item);
    }
}
