/*
 * Stores four float edges, writes them to a Parcel in left, top, right, bottom order, and compares
 * them by value. readFromParcel must read in the same order that writeToParcel writes.
 */
package com.seltadex.gamelib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A rectangle of four floats that can be written to and read from a {@link Parcel}.
 */
public class GLRect implements Parcelable {
    public float left, top, right, bottom;

	public static final Parcelable.Creator CREATOR = new GLRectCreator();

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(left);
        out.writeFloat(top);
        out.writeFloat(right);
        out.writeFloat(bottom);
    }

	public void readFromParcel(Parcel in) {
		left = in.readFloat();
		top = in.readFloat();
		right = in.readFloat();
		bottom = in.readFloat();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		GLRect other = (GLRect) o;

		// Float == is used, so NaN edges never compare equal and -0.0 equals +0.0.
		if (left != other.left) return false;
		if (top != other.top) return false;
		if (right != other.right) return false;
		return bottom == other.bottom;
	}

	@Override
	public int hashCode() {
		// Both zeros map to 0 because -0.0 != +0.0 is false, keeping the hash consistent with
		// equals, which treats them as equal.
		int result = (left != +0.0f ? Float.floatToIntBits(left) : 0);
		result = 31 * result + (top != +0.0f ? Float.floatToIntBits(top) : 0);
		result = 31 * result + (right != +0.0f ? Float.floatToIntBits(right) : 0);
		result = 31 * result + (bottom != +0.0f ? Float.floatToIntBits(bottom) : 0);
		return result;
	}

	@Override
	public String toString() {
		return "GLRect(" + left + ", " + top + ", " + right + ", " + bottom+ ")";
	}
}
