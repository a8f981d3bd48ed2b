/*
 * Starts the game through Play, checks that it opens on MainMenuScreen, and checks that a menu tap
 * after two frames starts a GameScreen run.
 */
package com.seltadex.games.jetchicken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void playStartsARun() {
        Play play = Play.start();
        assertTrue(play.screen() instanceof MainMenuScreen);
        play.frames(2, 0.02f).tap(0.22f, 0.44f);
        assertTrue(play.screen() instanceof GameScreen);
        play.close();
        // Starting again after close opens on the menu once more.
        Play again = Play.start();
        assertTrue(again.screen() instanceof MainMenuScreen);
        again.close();
    }
}
