/*
 * Decides when to prompt for an app rating and shows the prompt. Launch count, install date and
 * reminder time come from RatingPrefs and are compared with thresholds set through chained
 * setters. Dialog appearance and button behaviour go into a RatingConfig, which
 * RatingDialogFactory turns into a dialog. getInstance must be called before the static
 * showRatingIfNeeded, because that method reads the singleton directly.
 */
package com.lanlatra.lanlatra.rating;

import android.app.Activity;
import android.content.Context;

import java.util.Date;

public final class AppRater {
    private final RatingConfig config = new RatingConfig();

    /**
     * Defaults: the prompt waits for 10 days since install and 10 launches, and the reminder
     * interval is 1 day.
     */
    private int daysUntilPrompt = 10;
    private int launchesUntilPrompt = 10;
    private int reminderIntervalDays = 1;
    private boolean forceShow = false;

    private static AppRater instance;
    private final Context context;

    /**
     * Multiplies in long arithmetic so large day counts do not overflow int. Example: days 10 adds
     * 864,000,000 ms to time, and the result is true once the current time reaches that sum.
     */
    private static boolean hasElapsedDays(long time, int days) {
        long date = time + (long)((long)days * 24L * 60L * 60L * 1000L);
        return new Date().getTime() >= date;
    }

    private AppRater(Context context) {
        // Keeps the application context, so the singleton never holds on to an Activity.
        this.context = context.getApplicationContext();
    }

    private boolean isInstalledLongEnough() {
        return hasElapsedDays(RatingPrefs.getInstallDate(this.context), daysUntilPrompt);
    }

    private boolean hasEnoughLaunches() {
        return RatingPrefs.getLaunchCount(this.context) >= launchesUntilPrompt;
    }

    private boolean hasReminderIntervalPassed() {
        return hasElapsedDays(RatingPrefs.getReminderTime(this.context), reminderIntervalDays);
    }

    /**
     * forceShow skips every check. A true result means the dialog was asked for, though showDialog
     * still does nothing if the activity is finishing.
     */
    public static boolean showRatingIfNeeded(Activity activity) {
        boolean shouldShowRating = instance.forceShow || instance.shouldShowRating();
        if (shouldShowRating) {
            instance.showDialog(activity);
        }
        return shouldShowRating;
    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static AppRater getInstance(Context context) {
        if (instance == null) {
            synchronized (AppRater.class) {
                if (instance == null) {
                    instance = new AppRater(context);
                }
            }
        }
        return instance;
    }

    /**
     * Each launch clears a remind-later whose interval has passed and counts toward launchesUntilPrompt.
     */
    public void onAppLaunched() {
        // Clears the reminder only after its interval has passed, so a reminder that is still
        // pending stays in place.
        if (RatingPrefs.hasReminderSet(context) && hasReminderIntervalPassed()) {
            RatingPrefs.clearReminder(context);
        }
        RatingPrefs.setLaunchCount(context, RatingPrefs.getLaunchCount(context) + 1);
    }

    public AppRater setCancelable(boolean cancelable) {
        config.setCancelable(cancelable);
        return this;
    }

    public AppRater setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
        return this;
    }

    public AppRater setDaysUntilPrompt(int val) {
        daysUntilPrompt = val;
        return this;
    }

    public AppRater setLaunchesUntilPrompt(int val) {
        launchesUntilPrompt = val;
        return this;
    }

    public AppRater setCallback(RatingCallback callback) {
        config.setCallback(callback);
        return this;
    }

    public AppRater setReminderIntervalDays(int days) {
        reminderIntervalDays = days;
        return this;
    }

    public AppRater setShowNeutralButton(boolean enabled) {
        config.setShowNeutralButton(enabled);
        return this;
    }

    public AppRater setStoreType(StoreType type) {
        config.setStoreType(type);
        return this;
    }

    public AppRater setCancelButtonTextRes(int res) {
        config.setCancelButtonRes(res);
        return this;
    }

    public AppRater setNoButtonTextRes(int res) {
        config.setNoButtonRes(res);
        return this;
    }

    public AppRater setOkButtonTextRes(int res) {
        config.setOkButtonRes(res);
        return this;
    }

    public AppRater setTitleRes(int res) {
        config.setTitleRes(res);
        return this;
    }

    /**
     * All four conditions must hold; the order of the && checks lets a failed early check skip the
     * later preference reads.
     */
    public boolean shouldShowRating() {
        return RatingPrefs.isRatingAllowed(context)
                && hasEnoughLaunches()
                && isInstalledLongEnough()
                && hasReminderIntervalPassed();
    }

    public void showDialog(Activity activity) {
        // Skips a finishing activity, whose window can no longer host a dialog.
        if (!activity.isFinishing()) {
            RatingDialogFactory.create(activity, config).show();
        }
    }


}
