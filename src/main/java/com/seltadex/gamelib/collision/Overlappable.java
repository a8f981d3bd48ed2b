package com.seltadex.gamelib.collision;

import com.seltadex.gamelib.Shape;

public interface Overlappable {
    boolean overlaps(Shape shape);
}
