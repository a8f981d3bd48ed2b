package com.seltadex.games.jetchicken;

/**
 * Posted by trackScreen: names the screen on the tracker and sends a screen view.
 */
class TrackScreenRunnable implements Runnable {
    final JetChickenA activity;
    final String screen;

    TrackScreenRunnable(JetChickenA activity, String screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void run() {
        activity.tracker.a(screen);
        activity.tracker.a(new com.google.android.gms.a.ScreenViewBuilder().a());
    }
}
