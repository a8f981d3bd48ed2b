/*
 * Main activity that loads preferences, applies fullscreen, inflates the layout, prepares the ad
 * view and wake lock, and adds the GameView singleton as a fragment when the container is empty.
 * On sign-in it pushes the stored top score and every reached achievement through the API client,
 * then has LeaderboardPlayers load players. While resumed, the screen-on flag and wake lock are
 * held; onPause drops both and saves preferences. Tracking and interstitial work are posted to
 * handler as runnables.
 */
package com.seltadex.games.jetchicken;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.WindowManager;

import com.seltadex.appcore.GoogleSignInActivity;
import com.seltadex.gamelib.TouchInput;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;

import java.util.Map;

public class JetChickenA extends GoogleSignInActivity implements AchievementsListener,
        com.google.android.gms.common.api.m, com.google.android.gms.common.api.n {

    private AdView adView;
    final com.google.android.gms.ads.f interstitial = new com.google.android.gms.ads.f(this);
    private final Settings settings = Settings.getInstance();
    private PowerManager.WakeLock wakeLock;
    final LeaderboardPlayers leaderboardPlayers = LeaderboardPlayers.getInstance();
    String leaderboardId;
    com.google.android.gms.a.n tracker;

    /**
     * Routes this callback to onSignedIn, so each call re-runs the submissions made there.
     */
    @Override
    public void a(Bundle bundle) {
        this.onSignedIn();
    }

    /**
     * The tracking work is posted to handler, so it runs later on that handler's thread rather
     * than inside the caller.
     */
    public void trackScreen(String message) {
        handler.post(new TrackScreenRunnable(this, message));
    }

    public void sendEvent(Map map) {
        handler.post(new SendEventRunnable(this, map));
    }

    /**
     * Called at the end of Achievements.checkAchievements when this activity is the listener; it
     * hands off to notifySignedIn.
     */
    @Override
    public void onAchievementsChecked() {
        notifySignedIn();
    }

    /**
     * Submits the stored top score, then every achievement whose locked flag is cleared, then
     * loads leaderboard players.
     */
    @Override
    protected void onSignedIn() {
        if (isConnected()) {
            com.google.android.gms.common.api.k client = getApiClient();
            com.google.android.gms.games.c.j.a(client, leaderboardId, settings.topScores.getValue());
            Achievement[] items = Achievements.getInstance().getAll();
            // Every reached entry is sent on each sign-in, not only newly reached ones, because
            // the whole shared table is read.
            for (int i = 0; i < items.length; i++) {
                Achievement current = items[i];
                // A cleared locked flag means the achievement was reached; see
                // Achievements.markUnlocked.
                if (!current.locked) {
                    com.google.android.gms.games.c.g.a(client, getString(current.serviceId));
                }
            }
            this.leaderboardPlayers.loadPlayers(client, leaderboardId);
        }
    }

    @Override
    protected void showLeaderboard() {
        if (isConnected()) {
            com.google.android.gms.common.api.k client = getApiClient();
            startActivityForResult(com.google.android.gms.games.c.j.a(client, leaderboardId), 9002);
        }
    }

    @Override
    protected void showAchievements() {
        if (isConnected()) {
            com.google.android.gms.common.api.k client = getApiClient();
            Intent intent = com.google.android.gms.games.c.g.a(client);
            startActivityForResult(intent, 9003);
        } else {
            FragmentManager fm = this.getFragmentManager();
            Fragment fragment = new AchievementsFragment();
            fm.beginTransaction().replace(R.id.container, fragment, "QWERTYU")
                    .addToBackStack("QWERTYU").commit();
        }
    }

    public void applyFullscreen() {
        // FLAG_FULLSCREEN is toggled by the fullscreen setting.
        if (settings.fullscreen) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void scheduleInterstitialLoad() {
        // Posted with a 10 ms delay; showInterstitial posts with no delay.
        handler.postDelayed(new LoadInterstitialRunnable(this), 10);
    }

    public void showInterstitial() {
        handler.post(new ShowInterstitialRunnable(this));
    }

    @Override
    public void onBackPressed() {
        tracker.a(new com.google.android.gms.a.g().a("Button").b("BtnBack").a());
        FragmentManager fm = getFragmentManager();
        // With no achievements fragment showing, back goes to TouchInput. Otherwise, popping
        // inclusive of the QWERTYU entry removes the fragment, and the game never sees the press.
        if (fm.findFragmentByTag("QWERTYU") == null) {
            TouchInput.getInstance().onBackPressed();
        } else {
            fm.popBackStackImmediate("QWERTYU",
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preferences must be loaded before applyFullscreen reads settings.fullscreen.
        settings.loadPreferences(getPreferences(Activity.MODE_PRIVATE));

        this.applyFullscreen();
        setContentView(R.layout.activity_jet_chicken);

        adView = findViewById(R.id.ad);
        adView.a(new d_2().a());
        interstitial.a(this.getString(R.string.ad_interstirial));

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Created here, but held only between onResume and onPause, which acquire and release it
        // once each.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "WakeLock");

        FragmentManager fm = getFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.container);
        // After recreation the fragment manager restores the existing fragment, so this check
        // keeps a second GameView from being added.
        if (fragment == null) {
            fragment = GameView.getInstance();
            fm.beginTransaction().add(R.id.container, fragment, "UIOP")
                    .commit();
        }
        this.setSignInListener(settings);
        this.setDaysUntilPrompt(1);
        this.setMinLaunchCount(5);
        leaderboardId = this.getString(R.string.leaderboard_id);
        com.google.android.gms.a.c instance = com.google.android.gms.a.c.a(this);
        tracker = instance.a(R.xml.ga_tracker);
        tracker.a(((com.google.android.gms.a.g) new com.google.android.gms.a.g().b()).a());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.a();
        }
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.b();
        }
        // The screen-on flag and wake lock are dropped, and preferences saved, before
        // super.onPause; onResume sets the flag and lock after super.onResume.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.wakeLock.release();
        settings.savePreferences(getPreferences(Activity.MODE_PRIVATE));
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.wakeLock.acquire();
        if (adView != null) {
            adView.c();
        }
    }
}
