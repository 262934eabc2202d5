/*
 * Holds a DealCountdownTimer reference that callers can swap. The default timer lasts 2 ms, has no
 * view and is never started here.
 */
package com.lanlatra.lanlatra.thdealappejavaclasses;

import android.content.Context;
import android.widget.TextView;

public class CountdownTimerHolder {
    public DealCountdownTimer timer = new DealCountdownTimer(2, 1000, null, false, null);

    public CountdownTimerHolder() {

    }

    public void restart(long startTime, long interval, TextView textView, Boolean isEnding, Context context) {
        // Only replaces the reference: the old timer is not cancelled and the new one is not
        // started.
        timer = new DealCountdownTimer(startTime, interval, textView, isEnding, context);
    }
}
