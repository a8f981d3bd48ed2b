package com.seltadex.gamelib;

import de.matthiasmann.twl.utils.PNGDecoder;

/**
 * Maps PixelFormat ordinals to case numbers 1–7 in the order listed. Slots not set stay 0.
 */
class PixelFormatSwitchMap {
	/* synthetic */ static final int[] $SwitchMap$com$seltadex$gamelib$PixelFormat;
	
	static {
		$SwitchMap$com$seltadex$gamelib$PixelFormat = new int[PNGDecoder.Format.values().length];
		// Each assignment sits in its own try, so a constant missing at run time leaves only its
		// own slot at 0.
		try {
			PixelFormatSwitchMap.$SwitchMap$com$seltadex$gamelib$PixelFormat[PNGDecoder.Format.ABGR.ordinal()] = 1;
		} catch (NoSuchFieldError noSuchFieldError) {
		}

		try {
			PixelFormatSwitchMap.$SwitchMap$com$seltadex$gamelib$PixelFormat[PNGDecoder.Format.RGBA.ordinal()] = 2;
		} catch (NoSuchFieldError noSuchFieldError) {
		}

		try {
			PixelFormatSwitchMap.$SwitchMap$com$seltadex$gamelib$PixelFormat[PNGDecoder.Format.BGRA.ordinal()] = 3;
		} catch (NoSuchFieldError noSuchFieldError) {
		}

		try {
			PixelFormatSwitchMap.$SwitchMap$com$seltadex$gamelib$PixelFormat[PNGDecoder.Format.RGB.ordinal()] = 4;
		} catch (NoSuchFieldError noSuchFieldError) {
		}

		try {
			PixelFormatSwitchMap.$SwitchMap$com$seltadex$gamelib$PixelFormat[PNGDecoder.Format.LUMINANCE.ordinal()] = 5;
		} catch (NoSuchFieldError noSuchFieldError) {
		}

		try {
			PixelFormatSwitchMap.$SwitchMap$com$seltadex$gamelib$PixelFormat[PNGDecoder.Format.ALPHA.ordinal()] = 6;
		} catch (NoSuchFieldError noSuchFieldError) {
		}

		try {
			PixelFormatSwitchMap.$SwitchMap$com$seltadex$gamelib$PixelFormat[PNGDecoder.Format.LUMINANCE_ALPHA.ordinal()] = 7;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
	}
}
