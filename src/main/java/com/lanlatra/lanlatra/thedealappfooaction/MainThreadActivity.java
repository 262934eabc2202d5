/*
 * Posts runnables to the main thread through one static handler bound to the main looper.
 */
package com.lanlatra.lanlatra.thedealappfooaction;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MainThreadActivity extends Activity {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

}
