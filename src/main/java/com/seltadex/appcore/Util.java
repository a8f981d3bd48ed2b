/*
 * Declares an empty final class with no fields or methods.
 */
package com.seltadex.appcore;

public final class Util {
}
