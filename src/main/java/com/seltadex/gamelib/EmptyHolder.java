/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.seltadex.gamelib;

class EmptyHolder {}
