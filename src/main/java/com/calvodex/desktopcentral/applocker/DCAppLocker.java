package com.calvodex.desktopcentral.applocker;

import android.app.Activity;
import android.app.Application;

import com.calvodex.patchmanagerplus.core.persistence.LocalPersistenceService;
import com.calvodex.patchmanagerplus.core.security.applock.AppLocker;

/**
 * The older app's entry to the app lock: it runs through the program's AppLocker (the
 * com.zoho.applock passcode lock) and hands lockouts to dcAppLockListener.
 */
public class DCAppLocker {
    /**
     * Set this before a lockout can occur. While it is null, the lockout callback does nothing.
     */
    public static DCAppLockListener dcAppLockListener;

    /**
     * Call once at application start, before the other methods here query or open the app lock.
     */
    public static void initiateAppLocker(Application application) {
        // the program's app lock keeps its settings in the store PMPApplication otherwise opens
        LocalPersistenceService.Companion.initialiseSharedPreference(application, "DCSharedPreference");
        AppLocker.Companion.initiateAppLocker(application, () -> {
            if (dcAppLockListener != null) dcAppLockListener.onMaxAttemptsOrForgotPin();
        });
    }

    public static void startSettingsActivity(Activity activity) {
        AppLocker.Companion.startAppLockSettingsActivity(activity);
    }

    public static boolean isAppLockConfigured() {
        return AppLocker.Companion.isAppLockConfigured();
    }

    /**
     * Display labels: "On" only when a lock is configured.
     */
    public static String getAppLockStatus() {
        return isAppLockConfigured() ? "On" : "Off";
    }

    public static String getLockDuration() {
        // Empty when no lock is configured, so no duration is shown for an unlocked app.
        return isAppLockConfigured() ? AppLocker.Companion.getLockDuration() : "";
    }

    public static void clearAppLockerData() {
        AppLocker.Companion.clearAppLockData();
    }
}
