/*
 * A Runnable that, when run, finishes the activity held by the given main menu screen.
 */
package com.seltadex.games.jetchicken;

class FinishRunner implements Runnable {
        final MainMenuScreen screen;
        FinishRunner(MainMenuScreen screen) {
            super();
            this.screen = screen;
        }

        @Override
        public void run() {
            screen.activity.finish();
        }
    }
