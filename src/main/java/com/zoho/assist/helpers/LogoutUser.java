package com.zoho.assist.helpers;

import android.app.Activity;
import android.content.Intent;

import com.zoho.assist.activities.StartScreen;
import com.zoho.assist.util.PreferencesUtil;

/** Signs the user out: forgets the stored account and, when asked, returns to the start screen. */
public class LogoutUser {
    private final Activity activity;

    public LogoutUser(Activity activity) {
        this.activity = activity;
    }

    public void initiateLogOut() {
        logoutAction(false);
        Intent start = new Intent(activity, StartScreen.class);
        // Clearing the task keeps back from returning to signed-in screens.
        start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(start);
        activity.finish();
    }

    /** Forgets the account; [invalidated] tells that the server no longer accepted it. */
    public void logoutAction(boolean invalidated) {
        // Only these keys are removed; other preferences stay.
        for (String key : new String[]{"authtoken", "zuid", "dispName", "emailId", "assistapiscope_handled"}) {
            PreferencesUtil.deleteFromPreferenecs(activity, key);
        }
    }
}
