/*
 * Package-private class with no fields, methods or behavior of its own.
 */
package com.seltadex.gamelib.geometry;

class EmptyShape {
}
