// Stand-in under the shrunk name com.google.android.gms.analytics.b_2 (Google Analytics for Android, play-services-analytics, is not served by any registry): only the member this app calls, at application start; it does nothing here.
package com.google.android.gms.analytics;

import android.content.Context;

public final class b_2 {
    private b_2() {
    }

    public static void b(Context context) {
    }
}
