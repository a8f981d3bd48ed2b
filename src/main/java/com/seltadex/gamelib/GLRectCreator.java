/*
 * Parcelable.Creator for GLRect: each parcel becomes a new GLRect filled by its own
 * readFromParcel, and arrays are allocated empty for the caller to fill.
 */
package com.seltadex.gamelib;

import android.os.Parcel;
import android.os.Parcelable;

 final class GLRectCreator implements Parcelable.Creator {
	public GLRect readRect(Parcel parcel) {
		GLRect r = new GLRect();
		r.readFromParcel(parcel);
		return r;
	}

	public GLRect[] newRectArray(int size) {
		return new GLRect[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readRect(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newRectArray(size);
	}
}
