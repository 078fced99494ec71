package com.zoho.applock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

/**
 * Hides the screen content from the recents thumbnail when the user opens recent apps while the
 * passcode is on.
 */
class GestureReceiver extends BroadcastReceiver {

    private final Activity activity;

    GestureReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        // Only these two reasons secure the window; FLAG_SECURE also blocks screenshots and is
        // never cleared here.
        if ("recentapps".equals(reason) || "homekey".equals(reason)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
