/*
 * Keeps the rate prompt's counters and flags in one private preferences file, opened afresh
 * through prefs(context) on every call, so there is no cached state and any context works. Writes
 * use apply(), so they reach disk in the background while later reads in the process already see
 * them.
 */
package com.lanlatra.lanlatra.rating;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * The rate prompt's stored state, in the "rating_prefs" preferences: install date, launch count,
 * remind-later time and whether the user has rated (or declined).
 */
final class RatingPrefs {
    private static final String PREFS = "rating_prefs";
    private static final String INSTALL_DATE = "install_date";
    private static final String LAUNCH_COUNT = "launch_times";
    private static final String REMIND_INTERVAL = "remind_interval";
    private static final String RATING_DONE = "rating_done";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The first call stores the current time as the install date. */
    static long getInstallDate(Context context) {
        SharedPreferences prefs = prefs(context);
        // The time is written only when the key is missing, so every later call returns the first
        // recorded time; the read below sees it at once because apply updates the in-memory copy
        // first.
        if (!prefs.contains(INSTALL_DATE)) {
            prefs.edit().putLong(INSTALL_DATE, new Date().getTime()).apply();
        }
        return prefs.getLong(INSTALL_DATE, 0);
    }

    static int getLaunchCount(Context context) {
        return prefs(context).getInt(LAUNCH_COUNT, 0);
    }

    static void setLaunchCount(Context context, int count) {
        prefs(context).edit().putInt(LAUNCH_COUNT, count).apply();
    }

    static long getReminderTime(Context context) {
        return prefs(context).getLong(REMIND_INTERVAL, 0);
    }

    /**
     * Tests presence rather than value, because getReminderTime reads 0 both when no reminder is
     * set and when none was ever stored.
     */
    static boolean hasReminderSet(Context context) {
        return prefs(context).contains(REMIND_INTERVAL);
    }

    static void clearReminder(Context context) {
        prefs(context).edit().remove(REMIND_INTERVAL).apply();
    }

    /**
     * The stored value is the moment the user chose to be reminded later, in epoch milliseconds;
     * clearReminder removes it again.
     */
    static void setRemindLater(Context context) {
        prefs(context).edit().putLong(REMIND_INTERVAL, new Date().getTime()).apply();
    }

    /**
     * A missing flag reads as false, so a fresh install allows rating until setRatingDone(true) is
     * stored, and setRatingDone(false) allows it again.
     */
    static boolean isRatingAllowed(Context context) {
        return !prefs(context).getBoolean(RATING_DONE, false);
    }

    static void setRatingDone(Context context, boolean done) {
        prefs(context).edit().putBoolean(RATING_DONE, done).apply();
    }
}
