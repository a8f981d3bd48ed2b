package com.seltadex.games.jetchicken;

/**
 * Posted by showInterstitial: shows the interstitial if one has loaded.
 */
class ShowInterstitialRunnable implements Runnable {
    final JetChickenA activity;

    ShowInterstitialRunnable(JetChickenA activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.interstitial.a()) {
            activity.interstitial.b();
        }
    }
}
