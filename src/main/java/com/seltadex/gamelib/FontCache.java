/*
 * Keeps one shared cache of typefaces keyed by asset path, so each font file is loaded from assets
 * once and later calls return the same object.
 */
package com.seltadex.gamelib;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
	private final static FontCache INSTANCE = new FontCache();
	
	private final HashMap typefaces = new HashMap();
	
	private FontCache(){};
	
	public static FontCache getInstance(){
		return INSTANCE;
		
	}
	
	/**
	 * A null result from createFromAsset is turned into an Error naming the path.
	 */
	public Typeface loadTypeface(final String path, final Context context){
		Typeface typeface = (Typeface) typefaces.get(path);
		if (typeface == null){
			typeface = Typeface.createFromAsset(context.getAssets(), path);
			if (typeface == null)
				throw new Error("Couldn't load font \"" + path + "\"");
			typefaces.put(path, typeface);
		}
		
		return typeface;
	}
}
