package com.zoho.assist;

import android.content.Context;
import android.webkit.CookieSyncManager;

import com.zoho.assist.ui.streaming.StreamApplication;

/**
 * The application of the standalone remote-support app: gives its screens the application context
 * and tells the splash screen whether a dialog or a session screen is open over it.
 */
public class MyApplication extends StreamApplication {
    /**
     * Null until onCreate runs. ContentProviders are created before Application.onCreate, so they
     * see null here.
     */
    private static Context context;
    /** Set while a dialog-styled activity of the app is open. */
    public static boolean isDialogActivityOpened = false;
    /** Set while a session screen is open. */
    public static boolean isStreamActivityOpened = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context, not an activity, so holding it statically keeps no screen
        // alive.
        context = getApplicationContext();
        // The login screen syncs its web sign-in's cookies through this manager.
        CookieSyncManager.createInstance(this);
    }

    public static Context getContext() {
        return context;
    }
}
