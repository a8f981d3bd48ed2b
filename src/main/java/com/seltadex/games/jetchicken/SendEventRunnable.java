package com.seltadex.games.jetchicken;

import java.util.Map;

/**
 * Posted by sendEvent: sends the built hit on the tracker.
 */
class SendEventRunnable implements Runnable {
    final JetChickenA activity;
    final Map hit;

    SendEventRunnable(JetChickenA activity, Map hit) {
        this.activity = activity;
        this.hit = hit;
    }

    @Override
    public void run() {
        activity.tracker.a(hit);
    }
}
