/*
 * Clears the shared body list and count kept by MyFirebaseMessagingService1; showNotification sets
 * this receiver as each notification's delete intent, so dismissing restarts the numbering.
 */
package com.lanlatra.lanlatra.lanlatra_ofcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MyFirebaseMessagingService1.notificationBodies.clear();
        MyFirebaseMessagingService1.notificationCount = 0;
    }
}
