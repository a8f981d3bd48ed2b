/*
 * A switch over PNGDecoder.Format can look up a constant's ordinal in this table and branch on the
 * stored case number, so the cases stay fixed even if the library orders its constants
 * differently.
 */
package com.seltadex.gamelib;

import de.matthiasmann.twl.utils.PNGDecoder;

/**
 * Maps PNGDecoder.Format ordinals to case numbers 1–7 in the order listed. Slots not set stay 0.
 */
class PNGDecoderFormatSwitchMap {
	/* synthetic */ static final int[] $SwitchMap$de$matthiasmann$twl$utils$PNGDecoder$Format;
	
	static {
		// Sized from the enum at class load, so every ordinal of the loaded library has a slot.
		$SwitchMap$de$matthiasmann$twl$utils$PNGDecoder$Format = new int[PNGDecoder.Format.values().length];
		// A constant missing from the loaded library throws NoSuchFieldError; catching it leaves
		// that slot 0, which matches no listed case, instead of failing class initialisation.
		try {
			PNGDecoderFormatSwitchMap.$SwitchMap$de$matthiasmann$twl$utils$PNGDecoder$Format[PNGDecoder.Format.ABGR.ordinal()] = 1;
		} catch (NoSuchFieldError noSuchFieldError) {
		}

		try {
			PNGDecoderFormatSwitchMap.$SwitchMap$de$matthiasmann$twl$utils$PNGDecoder$Format[PNGDecoder.Format.RGBA.ordinal()] = 2;
		} catch (NoSuchFieldError noSuchFieldError) {
		}

		try {
			PNGDecoderFormatSwitchMap.$SwitchMap$de$matthiasmann$twl$utils$PNGDecoder$Format[PNGDecoder.Format.BGRA.ordinal()] = 3;
		} catch (NoSuchFieldError noSuchFieldError) {
		}

		try {
			PNGDecoderFormatSwitchMap.$SwitchMap$de$matthiasmann$twl$utils$PNGDecoder$Format[PNGDecoder.Format.RGB.ordinal()] = 4;
		} catch (NoSuchFieldError noSuchFieldError) {
		}

		try {
			PNGDecoderFormatSwitchMap.$SwitchMap$de$matthiasmann$twl$utils$PNGDecoder$Format[PNGDecoder.Format.LUMINANCE.ordinal()] = 5;
		} catch (NoSuchFieldError noSuchFieldError) {
		}

		try {
			PNGDecoderFormatSwitchMap.$SwitchMap$de$matthiasmann$twl$utils$PNGDecoder$Format[PNGDecoder.Format.ALPHA.ordinal()] = 6;
		} catch (NoSuchFieldError noSuchFieldError) {
		}

		try {
			PNGDecoderFormatSwitchMap.$SwitchMap$de$matthiasmann$twl$utils$PNGDecoder$Format[PNGDecoder.Format.LUMINANCE_ALPHA.ordinal()] = 7;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
	}
}
