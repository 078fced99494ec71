package com.zoho.applock;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Watches the whole process: once the app has gone to the background, the next resumed screen may
 * show the lock. RegisteredActvityCallback.setAppUnlockedStatus clears the flag after an unlock.
 */
class AppLifeCycleObserver implements DefaultLifecycleObserver {

    /**
     * Starts true so the lock can show on the first launch.
     */
    static boolean toShowAppLock = true;

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        // Every move of the app to the background arms the lock again.
        toShowAppLock = true;
    }
}
