/*
 * Builds, without showing it, the rating AlertDialog described by a RatingConfig. The positive
 * button opens the configured store and marks the rating done, the neutral button sets a
 * remind-later, and the negative button marks the rating done. Each button then passes its button
 * constant to the callback.
 */
package com.lanlatra.lanlatra.rating;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

final class RatingDialogFactory {
    static Dialog create(final Context context, final RatingConfig config) {
        final AlertDialog.Builder alertDialogBuilder = DialogCompat.createBuilder(context);

        alertDialogBuilder.setMessage(config.getMessage(context));

        if (config.isTitleEnabled()) {
            alertDialogBuilder.setTitle(config.getTitle(context));
        }
        alertDialogBuilder.setCancelable(config.isCancelable());

        final View customView = config.getCustomView();
        if (customView != null) {
            alertDialogBuilder.setView(customView);
        }

        // The callback is read once here; from this point the listeners hold it strongly, so it
        // stays alive as long as the dialog does.
        final RatingCallback callback = config.getCallback();

        alertDialogBuilder.setPositiveButton(config.getOkButtonText(context), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent;
                // Any store type other than GOOGLEPLAY opens the Amazon intent.
                if (config.getStoreType() == StoreType.GOOGLEPLAY) {
                    intent = StoreIntents.playStoreIntent(context);
                } else {
                    intent = StoreIntents.amazonIntent(context);
                }

                context.startActivity(intent);

                // Runs after startActivity returns, so the rating counts as done only once the
                // store intent has been started.
                RatingPrefs.setRatingDone(context, true);

                if (callback != null) {
                    callback.onButtonClicked(which);
                }
            }
        });

        if (config.isNeutralEnabled()) {
            alertDialogBuilder.setNeutralButton(config.getNeutralButtonText(context), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Sets a reminder, so AppRater.shouldShowRating waits reminderIntervalDays
                    // before prompting again.
                    RatingPrefs.setRemindLater(context);

                    if (callback != null) {
                        callback.onButtonClicked(which);
                    }
                }
            });
        }

        if (config.isNegativeEnabled()) {
            alertDialogBuilder.setNegativeButton(config.getNegativeButtonText(context), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Records the same done flag as the positive button, but opens no store.
                    RatingPrefs.setRatingDone(context, true);

                    if (callback != null) {
                        callback.onButtonClicked(which);
                    }
                }
            });
        }

        return alertDialogBuilder.create();
    }
}
