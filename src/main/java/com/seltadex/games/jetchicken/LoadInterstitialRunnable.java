/*
 * Runnable holding a JetChickenA; run calls a on the activity's interstitial field, passing the
 * result of calling a on a new d_2.
 */
package com.seltadex.games.jetchicken;

import com.google.android.gms.ads.d_2;

/**
 * Posted by scheduleInterstitialLoad: loads a new interstitial.
 */
class LoadInterstitialRunnable implements Runnable {
    final JetChickenA activity;

    LoadInterstitialRunnable(JetChickenA activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.interstitial.a(new d_2().a());
    }
}
