package com.seltadex.gamelib;

import android.graphics.RectF;

/**
 * *INTERNAL*
 */
class LayoutItem implements Comparable {
    /**
     * Exactly one of character and text is set, depending on the constructor used.
     */
    final GLText owner;
    // character and text are mutually exclusive
    // character == 0 if the LayoutItem is a string
    // text  == null if the LayoutItem is a character
	final char character;
    final String text;
    TextureRegion frame;
    RectF bounds;
    // key by which items are ordered
    float sortKey;

    LayoutItem(GLText owner, char ch) {
        this.owner = owner;
        character = ch;
        text = null;
    }

    LayoutItem(GLText owner, String text) {
        this.owner = owner;
        character = 0;
        this.text = text;
    }

    // Ascending sort by sortKey
	public int compareSortKey(LayoutItem o) {
		return o.sortKey > this.sortKey ? -1 : (o.sortKey < this.sortKey ? 1 : 0);
	}

    @Override
    public int compareTo(Object o) {
        return compareSortKey((LayoutItem) o);
    }
}
