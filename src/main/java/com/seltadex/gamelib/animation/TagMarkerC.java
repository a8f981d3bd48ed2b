package com.seltadex.gamelib.animation;

/** Empty placeholder class. */
class TagMarkerC {
	
}
