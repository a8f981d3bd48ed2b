/*
 * Collects public run counters and, when checkAchievements runs, turns them, the stored progress
 * and the play count into cleared locked flags on a fixed table of 17 entries, each with its own
 * bit from 0 to 16. Entries reached for the first time since the last reset also go into a sparse
 * list that getUnlocked returns. The full set of cleared flags packs into an int mask that
 * setUnlockedMask can load back. All state lives on the single static instance and the static
 * table, so every caller sees the same values.
 */
package com.seltadex.games.jetchicken;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * Process-wide singleton for run counters and achievement state; an entry with locked false
 * counts as reached.
 */
final class Achievements {

    /**
     * Keyed by bit; holds entries whose flag went from locked to unlocked inside markUnlocked
     * since the last reset. Entries cleared through setUnlockedMask never land here.
     */
    private final SparseArray unlocked = new SparseArray();
    /**
     * Array order sets the order getUnlocked returns. The bits are not ascending, e.g. the 1 << 5
     * entry comes first.
     */
    private static final Achievement[] ACHIEVEMENTS = new Achievement[]{
            new Achievement(1 << 5, R.string.ach_rookie, R.string.ach_id_rookie, "achievements/achievement_rookie.png"),
            new Achievement(1 << 0, R.string.ach_1_health, R.string.ach_id_1_health, "achievements/achievement_medkit.png"),
            new Achievement(1 << 4, R.string.ach_5_health, R.string.ach_id_5_health, "achievements/achievement_medkit5.png"),
            new Achievement(1 << 15, R.string.ach_10_health,R.string.ach_id_10_health, "achievements/achievement_medkit10.png"),
            new Achievement(1 << 16, R.string.ach_20_health,R.string.ach_id_20_health, "achievements/achievement_medkit20.png"),
            new Achievement(1 << 1, R.string.ach_1_bomb, R.string.ach_id_1_bomb, "achievements/achievement_bomb1.png"),
            new Achievement(1 << 7, R.string.ach_5_bombs, R.string.ach_id_5_bomb,"achievements/achievement_bomb5.png"),
            new Achievement(1 << 6, R.string.ach_seen_ufo,R.string.ach_id_seen_ufo, "achievements/achievement_sightufo.png"),
            new Achievement(1 << 3, R.string.ach_1_ufo, R.string.ach_id_1_ufo, "achievements/achievement_flyufo1.png"),
            new Achievement(1 << 8, R.string.ach_5_ufos, R.string.ach_id_5_ufo, "achievements/achievement_flyufo5.png"),
            new Achievement(1 << 2, R.string.ach_burj_khalifa, R.string.ach_id_burj_khalifa, "achievements/achievement_height.png"),
            new Achievement(1 << 9, R.string.ach_10_plays, R.string.ach_id_10_plays,"achievements/achievement_10chickens.png"),
            new Achievement(1 << 10, R.string.ach_20_plays,R.string.ach_id_20_plays, "achievements/achievement_20chickens.png"),
            new Achievement(1 << 11, R.string.ach_50_plays,R.string.ach_id_50_plays, "achievements/achievement_50chickens.png"),
            new Achievement(1 << 12, R.string.ach_100_plays,R.string.ach_id_100_plays, "achievements/achievement_100chickens.png"),
            new Achievement(1 << 13, R.string.ach_500_plays,R.string.ach_id_500_plays, "achievements/achievement_500chickens.png"),
            new Achievement(1 << 14, R.string.ach_1000_plays,R.string.ach_id_1000_plays,"achievements/achievement_1000chickens.png")
    };
    /**
     * Must stay declared after ACHIEVEMENTS: static fields initialize in textual order, and the
     * constructor walks ACHIEVEMENTS, which would still be null if INSTANCE came first.
     */
    private static final Achievements INSTANCE = new Achievements();
    /**
     * Compared in checkAchievements against thresholds of 1, 5, 10 and 20 for health pickups and 1
     * and 5 for bombs and UFO launches.
     */
    public boolean seenUfo;
    public int healthPickups = 0;
    public int bombsHit = 0;
    public int ufoLaunches = 0;
    //Used to lock when acessing achievement states.
    private final Object lock = new Object();
    /**
     * Bit-to-entry lookup for markUnlocked, filled once in the constructor; each of the 17 bits
     * maps to exactly one entry.
     */
    private final HashMap byBit = new HashMap();

    private Achievements() {
        for (int i = 0; i < ACHIEVEMENTS.length; i++) {
            Achievement a = ACHIEVEMENTS[i];
            byBit.put(a.bit, a);
        }
    }

    public static Achievements getInstance() {
        return INSTANCE;
    }

    /**
     * bit must be a bit from ACHIEVEMENTS, or the lookup returns null. It only adds the entry
     * while locked is still true, so an achievement is reported once.
     */
    private void markUnlocked(int bit) {
        Achievement a = (Achievement) byBit.get(bit);
        if (a.locked) unlocked.put(a.bit, a);
        a.locked = false;
    }


    /**
     * Only clears flags and never sets one back to locked, so bits absent from mask leave entries
     * as they were. For example, mask 33 (bits 0 and 5) clears the 1 << 0 and 1 << 5 entries.
     * Entries cleared here are not added to unlocked.
     */
    public void setUnlockedMask(int mask) {
        synchronized (lock) {
            for (int i = 0; i < ACHIEVEMENTS.length; i++) {
                Achievement a = ACHIEVEMENTS[i];
                if ((mask & a.bit) == a.bit) {
                    a.locked = false;
                }
            }
        }
    }

    /**
     * Progress beyond topScores is first copied into it. Each threshold met then calls
     * markUnlocked, which changes nothing for entries already reached, so repeated calls report
     * each entry at most once between resets. The listener is called at the end whether or not
     * anything new was reached.
     */
    public void checkAchievements(AchievementsListener listener) {
        Settings settings = Settings.getInstance();
        int progress = settings.progress.getValue();
        int plays = settings.plays.getValue();
        if (progress > settings.topScores.getValue()) {
            settings.topScores.copyFrom(settings.progress);
        }
        // A low result grants this: progress 50 marks the 1 << 5 entry, progress 100 does not.
        if (progress < 100) {
            markUnlocked(1 << 5);//rookie
        }
        // Strictly above 1380, so progress of exactly 1380 misses the 1 << 2 entry.
        if (progress > 1380) {
            markUnlocked(1 << 2);//burj khalifa
        }
        if (healthPickups > 0) {
            markUnlocked(1 << 0);//first kit
        }
        if (healthPickups > 4) {
            markUnlocked(1 << 4);//5 kits
        }
        if (healthPickups > 9) {
            markUnlocked(1 << 15);//10 kits
        }
        if (healthPickups > 19) {
            markUnlocked(1 << 16);//20 kits
        }
        if (bombsHit > 0) {
            markUnlocked(1 << 1);//first bomb
        }
        if (bombsHit > 4) {
            markUnlocked(1 << 7);//5 bombs
        }
        if (seenUfo) {
            markUnlocked(1 << 6);//seen ufo
        }
        if (ufoLaunches > 0) {
            markUnlocked(1 << 3);//first ufo
        }
        if (ufoLaunches > 4) {
            markUnlocked(1 << 8);//5 ufos
        }
        // Only the highest plays tier is granted per call; e.g. 600 plays grant the 500 entry,
        // not 100, 50, 20 or 10.
        if (plays > 999) {
            markUnlocked(1 << 14);//1000
        } else if (plays > 499) {
            markUnlocked(1 << 13);//500
        } else if (plays > 99) {
            markUnlocked(1 << 12);//100
        } else if (plays > 49) {
            markUnlocked(1 << 11);//50
        } else if (plays > 19) {
            markUnlocked(1 << 10);//20
        } else if (plays > 9) {
            markUnlocked(1 << 9);//10
        }
        listener.onAchievementsChecked();
    }

    /**
     * Clears counters and the reached list, but keeps locked flags and seenUfo, so reached
     * achievements stay reached.
     */
    public void reset() {
        synchronized (lock) {
            healthPickups = 0;
            bombsHit = 0;
            ufoLaunches = 0;
            unlocked.clear();
        }
    }

    /**
     * ORs the bit of each entry whose flag is cleared, so the result feeds straight back into
     * setUnlockedMask. With all 17 reached, the result is 131071 (bits 0 to 16).
     */
    public int getUnlockedMask() {
        int mask = 0;
        synchronized (lock) {
            for (int i = 0; i < ACHIEVEMENTS.length; i++) {
                Achievement a = ACHIEVEMENTS[i];
                if (!a.locked) mask |= a.bit;
            }
        }
        return mask;
    }

    /**
     * Returns null, not an empty array, when nothing was reached since the last reset. Otherwise
     * it returns entries in ACHIEVEMENTS order: if unlocked holds 1 << 0 and 1 << 5, the result is
     * [1 << 5 entry, 1 << 0 entry]. The array is filled exactly, because every key in unlocked is
     * a table bit.
     */
    Achievement[] getUnlocked() {
        int count = 0;
        Achievement[] result = null;
        synchronized (lock) {
            int size = unlocked.size();
            if (size != 0) {
                result = new Achievement[size];
                for (int i = 0; i < ACHIEVEMENTS.length; i++) {
                    Object m = unlocked.get(ACHIEVEMENTS[i].bit);
                    if (m != null) {
                        result[count] = ACHIEVEMENTS[i];
                        count++;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the shared static array itself, so callers can change entries' locked flags.
     */
    Achievement[] getAll() {
        synchronized (lock) {
            return ACHIEVEMENTS;
        }
    }
}
