package com.seltadex.gamelib;

/**
 * A factory used by {@link ObjectPool} to construct objects of a specific type.
 */
public interface ObjectFactory {
    /**
     * Each call must return a Lifecycle, because ObjectPool casts the result.
     */
    Object create();
}
