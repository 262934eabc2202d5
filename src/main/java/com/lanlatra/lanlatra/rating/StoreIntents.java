/*
 * Builds ACTION_VIEW intents for this app's store pages, keyed by the running package name; both
 * go through view(), which adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, as
 * starting an activity from such a context requires.
 */
package com.lanlatra.lanlatra.rating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents that open this app's page in a store.
 */
final class StoreIntents {

    static Intent playStoreIntent(Context context) {
        return view(context, StoreUtils.playStoreUri(context.getPackageName()));
    }

    static Intent amazonIntent(Context context) {
        return view(context, Uri.parse("https://www.amazon.com/gp/mas/dl/android?p=" + context.getPackageName()));
    }

    private static Intent view(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
