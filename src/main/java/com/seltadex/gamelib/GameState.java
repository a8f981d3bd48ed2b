/*
 * States of GameFragment's render loop, shared with the GL thread under stateLock.
 */
package com.seltadex.gamelib;

public enum GameState {
	INITIALIZED, RUNNING, PAUSED, IDLE,
}
