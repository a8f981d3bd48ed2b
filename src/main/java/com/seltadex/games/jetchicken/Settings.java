package com.seltadex.games.jetchicken;

import android.content.SharedPreferences;

import com.seltadex.appcore.IdCodec;
import com.seltadex.appcore.SignInListener;

/**
 * Process-wide player settings and counters, kept in the activity's preferences. The counters and
 * the achievement mask are stored as IdCodec text; it is also the wanted sign-in state.
 */
final class Settings implements SignInListener {

    private static final Settings INSTANCE = new Settings();

    /**
     * Best score, the score of the current run, and the number of finished runs.
     */
    final IdCodec topScores = new IdCodec(24);
    final IdCodec progress = new IdCodec(24);
    final IdCodec plays = new IdCodec(24);
    float musicVolume = 1f;
    float soundVolume = 0.5f;
    /**
     * The fullscreen flag, applied by JetChickenA.applyFullscreen.
     */
    boolean fullscreen = false;
    boolean signInWish = false;
    int skin = 1;

    private Settings() {
    }

    static Settings getInstance() {
        return INSTANCE;
    }

    void loadPreferences(SharedPreferences prefs) {
        topScores.setFromString(prefs.getString("top", null));
        plays.setFromString(prefs.getString("plays", null));
        Achievements.getInstance().setUnlockedMask(IdCodec.decode(prefs.getString("achievements", null)));
        musicVolume = prefs.getFloat("music", musicVolume);
        soundVolume = prefs.getFloat("sound", soundVolume);
        skin = prefs.getInt("skin", skin);
        fullscreen = prefs.getBoolean("fullscreen", fullscreen);
        signInWish = prefs.getBoolean("signin", signInWish);
    }

    void savePreferences(SharedPreferences prefs) {
        prefs.edit()
                .putString("top", topScores.toEncodedString())
                .putString("plays", plays.toEncodedString())
                .putString("achievements", IdCodec.encode(Achievements.getInstance().getUnlockedMask()))
                .putFloat("music", musicVolume)
                .putFloat("sound", soundVolume)
                .putInt("skin", skin)
                .putBoolean("fullscreen", fullscreen)
                .putBoolean("signin", signInWish)
                .apply();
    }

    int getSkin() {
        return skin;
    }

    /**
     * The assets folder of the skin: "skin1" or "skin2".
     */
    String getSkinName() {
        return "skin" + skin;
    }

    void resetProgress() {
        progress.setValue(0);
    }

    @Override
    public boolean isSignInWanted() {
        return signInWish;
    }

    @Override
    public void onSignInResult(boolean success) {
        signInWish = success;
    }
}
