/*
 * Checks the activity's ties to the game services and platform APIs: sign-in and its resolution,
 * achievement and leaderboard reporting, the leaderboard players drawn during play, the rate
 * prompt, banner and interstitial ads, and tracked hits. Each test launches its own Play, often
 * after seeding stored preferences or the API test doubles. The After method closes whatever is
 * still open. The API classes keep static state across tests, so the Before method empties it
 * first.
 */
package com.seltadex.games.jetchicken;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;

import com.google.android.gms.a.n;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.k;
import com.google.android.gms.games.AchievementsApi;
import com.google.android.gms.games.LeaderboardsApi;
import com.google.android.gms.games.Player;
import com.seltadex.gamelib.PlayerAvatar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    private final Settings settings = Settings.getInstance();
    /**
     * The Robolectric application, used to seed shared preferences and build PendingIntents before
     * the activity exists.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private Play play;

    @Before
    public void reset() {
        settings.signInWish = false;
        // These API classes keep static state that would otherwise carry over from one test into
        // the next.
        k.failNextConnect(null);
        LeaderboardsApi.reset();
        AchievementsApi.unlocked.clear();
    }

    @After
    public void close() {
        // Some tests close play themselves, and a failure before Play.start leaves it null, so
        // only a live activity is closed here.
        if (play != null && !play.activity.isDestroyed()) {
            play.close();
        }
    }

    /** Taps the menu's sign-in toggle and lets scheduleUpdateSignInState run. */
    private void toggleSignIn() {
        play.tapAt(-0.8f, 1f).idle(100);
    }

    private com.google.android.gms.common.a failure(String action) {
        // Different actions make each failure's PendingIntent distinct, so the later identity
        // check can tell whether a new request was started.
        return new com.google.android.gms.common.a(PendingIntent.getActivity(app, 0, new Intent(action),
                PendingIntent.FLAG_IMMUTABLE));
    }

    @Test
    public void signInFollowsTheWishAndItsResolution() {
        // Seeding the stored wish before launch makes the client's d() already report true once
        // the activity has started, before any tap.
        app.getSharedPreferences("JetChickenA", Context.MODE_PRIVATE).edit().putBoolean("signin", true).commit();
        play = Play.start();
        JetChickenA activity = play.activity;
        k client = activity.getApiClient();
        assertTrue(client.d());

        play.frames(2, 0.02f);
        toggleSignIn();
        assertFalse(settings.signInWish);
        assertFalse(client.d());

        // With a failure queued, turning the wish on ends in an intent sender request with code
        // 9001.
        k.failNextConnect(failure("sign-in"));
        toggleSignIn();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentSenderRequest request = shadow.getLastIntentSenderRequest();
        assertEquals(9001, request.requestCode);
        // a failure while the resolution is open starts nothing more
        k.failNextConnect(failure("again"));
        activity.scheduleUpdateSignInState();
        play.idle(100);
        assertSame(request, shadow.getLastIntentSenderRequest());

        // A cancelled resolution leaves the wish off; result code 5 shows the failure toast once
        // idling runs posted work, and d() stays false; only RESULT_OK makes it true.
        shadow.callOnActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertFalse(settings.signInWish);
        shadow.callOnActivityResult(9001, 5, null);
        play.idle(0);
        assertEquals("Google sign-in failed.", ShadowToast.getTextOfLatestToast());
        assertFalse(client.d());
        shadow.callOnActivityResult(9001, Activity.RESULT_OK, null);
        play.idle(0);
        assertTrue(client.d());

        // Closing pauses, stops and destroys the activity, after which d() reports false again.
        play.close();
        assertFalse(client.d());
    }

    @Test
    public void connectedGameReportsAndShowsTheLeaderboardPlayers() throws InterruptedException {
        String board = app.getString(R.string.leaderboard_id);
        // Seventeen players pg1 to pg17 score i each; even-numbered ones get an icon URI and odd
        // ones none, so avatars are built both with and without a picture.
        for (int i = 1; i <= 17; i++) {
            LeaderboardsApi.addPlayer(board, new Player("pg" + i, "Friend " + i,
                    i % 2 == 0 ? Uri.parse("content://icons/pg" + i) : null), i);
        }
        play = Play.start();
        JetChickenA activity = play.activity;
        // The best score is set before connecting so the local avatar reports 300; only
        // achievements 0 and 3 are unlocked, and the assert expects them sent in that order on
        // connect.
        settings.topScores.setValue(300);
        Achievement[] items = Achievements.getInstance().getAll();
        items[0].locked = false;
        items[3].locked = false;
        play.frames(2, 0.02f);
        toggleSignIn();
        assertTrue(activity.isConnected());
        assertEquals(List.of(activity.getString(items[0].serviceId), activity.getString(items[3].serviceId)),
                new ArrayList<>(AchievementsApi.unlocked));

        // the scores and icons come in, then onAvatarsReady queues the reload
        play.idle(300);
        LeaderboardPlayers players = LeaderboardPlayers.getInstance();
        assertEquals(300, players.getLocalAvatar().score);
        // GLSurfaceView's GL thread runs queued events even with no surface: a mark queued
        // behind the reload tells when the atlases have been rebuilt there
        CountDownLatch queued = new CountDownLatch(1);
        play.view.getSurfaceView().queueEvent(queued::countDown);
        assertTrue(queued.await(5, TimeUnit.SECONDS));
        List<String> friends = new ArrayList<>();
        for (Object o : players.getPlayers()) {
            PlayerAvatar player = (PlayerAvatar) o;
            if (player.playerId.startsWith("pg") || player.isLocal) {
                friends.add(player.playerId);
                assertNotNull(player.region);
                assertNotNull(player.nameRegion);
            }
        }
        // Worked: pg1 and pg2 are missing, which leaves pg3 to pg17 (15 players) plus the local
        // one, 16 in all, each with name and picture regions.
        assertEquals(16, friends.size());
        assertFalse(friends.contains("pg1") || friends.contains("pg2"));

        ShadowActivity shadow = shadowOf(activity);
        // (0, 5.6) is the leaderboard button and (1.6, 5.6) the achievements one; while connected
        // they start requests 9002 and 9003.
        play.tapAt(0f, 5.6f).idle(100);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(9002, started.requestCode);
        assertEquals(board, started.intent.getStringExtra("leaderboard_id"));
        play.tapAt(1.6f, 5.6f).idle(100);
        started = shadow.getNextStartedActivityForResult();
        assertEquals(9003, started.requestCode);
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", started.intent.getAction());

        play.tapAt(-1.6f, 5.6f);
        assertTrue(play.screen() instanceof GameScreen);
        // The leaderboard players add two draw calls to a frame, both at the start of the run and
        // on the score screen after it.
        assertEquals(2, playerDraws());
        // fly up on both sides, then the score screen of that run
        play.touch(MotionEvent.ACTION_DOWN, 0.25f, 0.7f).touch(MotionEvent.ACTION_DOWN, 0.75f, 0.7f).frames(100, 0.02f);
        play.view.setScreen(new ScoreScreen(play.view));
        assertEquals(2, playerDraws());
    }

    /** Draw calls of a frame with the leaderboard players less those of a frame without them. */
    private int playerDraws() {
        ArrayList list = LeaderboardPlayers.getInstance().getPlayers();
        ArrayList saved = new ArrayList(list);
        // Taking the draws counted so far makes with cover one frame only; the list is restored
        // afterwards so later frames still show the players.
        play.gl.takeFrameDraws();
        int with = play.frames(1, 0.02f).gl.takeFrameDraws();
        list.clear();
        int without = play.frames(1, 0.02f).gl.takeFrameDraws();
        list.addAll(saved);
        return with - without;
    }

    @Test
    public void ratePromptAsksAfterFiveLaunchesAndADay() {
        // The rating state lives in a preferences file named by the package name's hash code.
        SharedPreferences rating = app.getSharedPreferences(String.valueOf(app.getPackageName().hashCode()),
                Context.MODE_PRIVATE);
        rating.edit().putLong("m2Lz00GiaKc$", 3).commit();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "Store";
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // The market intent resolves only while this ResolveInfo is registered; the second
        // launch's first check expects no prompt while nothing resolves.
        packages.addResolveInfoForIntent(market, store);
        play = Play.start();
        // No prompt shows on the first launch, even after a day passes; after the second launch
        // one does once a store can open the link.
        assertNull(rateCheck());
        dayPasses(rating);
        assertNull(rateCheck());

        play.close();
        play = Play.start();
        packages.removeResolveInfosForIntent(market, "store");
        assertNull(rateCheck());
        packages.addResolveInfoForIntent(market, store);
        // Neutral closes the dialog and holds the prompt back until another day passes.
        answer(rateCheck(), AlertDialog.BUTTON_NEUTRAL);
        assertNull(rateCheck());
        dayPasses(rating);
        // Positive opens the market page, and afterwards no prompt returns even a day later.
        answer(rateCheck(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(market.getData(), shadowOf(play.activity).getNextStartedActivity().getData());
        dayPasses(rating);
        assertNull(rateCheck());

        // Removing this entry lets the prompt show again; after Negative none shows, even a day
        // later.
        rating.edit().remove("4KR%@06*NXAc").commit();
        answer(rateCheck(), AlertDialog.BUTTON_NEGATIVE);
        dayPasses(rating);
        assertNull(rateCheck());
    }

    /**
     * The prompt reads System.currentTimeMillis, which Robolectric leaves on the wall clock
     * (only SystemClock is faked), so a day passing moves the stored prompt time a day back.
     */
    private static void dayPasses(SharedPreferences rating) {
        rating.edit().putLong("UL^rY^PoJXH8", rating.getLong("UL^rY^PoJXH8", 0) - 86_400_000L).commit();
    }

    private AlertDialog rateCheck() {
        // Resetting first means a null result shows that this check opened no dialog, rather than
        // returning one from an earlier check.
        ShadowAlertDialog.reset();
        play.activity.scheduleRateCheck();
        play.idle(0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void answer(AlertDialog dialog, int button) {
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Idling runs the work the click posted before the dismissal is checked.
        play.idle(0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void adsFollowTheActivity() {
        play = Play.start();
        JetChickenA activity = play.activity;
        AdView banner = activity.findViewById(R.id.ad);
        assertNotNull(banner.request);
        AtomicBoolean paused = new AtomicBoolean();
        // Pausing waits for the GL thread to take the pause on a frame, so this thread keeps
        // drawing until pause has returned.
        Thread glThread = new Thread(() -> {
            while (!paused.get()) {
                play.view.onDrawFrame(play.gl);
                Thread.yield();
            }
        });
        glThread.start();
        play.controller.pause();
        paused.set(true);
        assertTrue(banner.paused);
        play.controller.resume();
        assertFalse(banner.paused);

        // Before any load nothing is shown; after scheduleInterstitialLoad and a 10 ms idle,
        // leaving a run with the back key shows it once, and a() then reports false.
        activity.showInterstitial();
        play.idle(0);
        assertEquals(0, activity.interstitial.shown);
        activity.scheduleInterstitialLoad();
        play.idle(10);
        // leaving a run shows it
        play.frames(2, 0.02f).tapAt(-1.6f, 5.6f);
        activity.onBackPressed();
        play.frames(1, 0.02f);
        assertEquals(1, activity.interstitial.shown);
        assertFalse(activity.interstitial.a());
        // Destroying the activity also destroys the banner.
        play.close();
        assertTrue(banner.destroyed);
    }

    @Test
    public void screensButtonsAndTimingsAreTracked() {
        play = Play.start();
        n tracker = play.activity.tracker;
        // Ten frames of 0.1 s add up to one second of play, hence the timing values of 1 below.
        play.frames(2, 0.02f).tapAt(-1.6f, 5.6f).frames(10, 0.1f);
        play.activity.onBackPressed();
        play.frames(1, 0.02f);
        List<String> hits = new ArrayList<>();
        // Each hit reads as its hit type followed by either the timing pair, or the first of the
        // event, session and screen values it carries, so the whole sequence compares as one list.
        for (Map<String, String> hit : tracker.hits) {
            hits.add(hit.get("&t") + " " + (hit.containsKey("&utv") ? hit.get("&utv") + "=" + hit.get("&utt")
                    : hit.getOrDefault("&ea", hit.getOrDefault("&sc", hit.get("&cd")))));
        }
        assertEquals(List.of("event start", "screenview MainMenuScreen", "screenview GameScreen", "event BtnBack",
                "timing TimeOfPlay=1", "timing TotalTimeOfPlay=1", "screenview MainMenuScreen"), hits);
    }
}
