/*
 * Locks the app behind PasscodeLockActivity when it comes back from the background, using activity
 * lifecycle callbacks and static flags shared with other classes. On each resume,
 * checkPasscodeConditions reads stored settings through AppLockUtil and picks one of three
 * outcomes: launch the lock screen, auto-unlock, or do nothing. When the tracked activity stops,
 * appGoneBackground marks the app as backgrounded. The static setters let other code update these
 * flags after an unlock or an exclusion.
 */
package com.zoho.applock;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

public class RegisteredActvityCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Set on a background transition. checkBackgroundFlagStatus reads and clears it, so each set
     * can trigger at most one lock or auto-unlock.
     */
    private static boolean backgroundFlag;
    /**
     * False from the start (Java default) and again whenever the lock screen is launched; a false
     * value alone is enough to show the lock.
     */
    private static boolean appUnlockedFlag;
    /**
     * While true, a stop of the tracked activity is not counted as going to background.
     */
    private static boolean resetFlag;
    private static boolean isCurrentActivityExculded;
    /**
     * Local class name of the last non-exempt activity resumed; only that activity's stop counts
     * as leaving the app.
     */
    private static String currentActivity;
    /**
     * Holds the activity that launched the lock screen. While this is non-null and the app is
     * unlocked, a background flag alone cannot relaunch the lock; it is cleared on each background
     * transition.
     */
    private static String lastResumedActivity;
    private GestureReceiver gestureReceiver ;
    private IntentFilter mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

    static void resetBackgroundFlagChange() {
        backgroundFlag = false;
    }

    static void resetAppUnlockedFlag() {
        appUnlockedFlag = true;
    }

    static void resetToDefault()
    {
        resetFlag = true;
    }

    /**
     * Restarts the lock timer from now and overwrites TIME_STATS, unlike appGoneBackground, which
     * keeps a value that is already stored.
     */
    static void setResumeFlag() {
        resetFlag = false;
        backgroundFlag = true;
        lastResumedActivity = null;
        AppLockUtil.put("TIME_STATS",SystemClock.elapsedRealtime());
        if (AppLockUtil.getInt("INITIAL_SET",-1) == 1) {
            AppLockUtil.put("INITIAL_SET",0);
        }
    }

    /**
     * Clearing toShowAppLock blocks both launching and auto-unlocking in checkPasscodeConditions
     * until it is set true again.
     */
    static void setAppUnlockedStatus() {
        appUnlockedFlag = true;
        backgroundFlag = false;
        AppLifeCycleObserver.toShowAppLock = false;
    }

    static void setLockScreenExcludedStatus(){
        backgroundFlag = true;
        lastResumedActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!AppLockUtil.disableHideFromRecents && isPassCodeEnabled()) {
            if (isExemptedScreens(activity)) {
                AppLockUtil.getBoolean("HIDE_FROM_RECENTS", true);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The first resumed activity is tracked even if it is exempt; after that, only non-exempt
        // activities replace it.
        if(currentActivity == null){
            currentActivity = activity.getLocalClassName();
        }
        else if(!currentActivity.equals(activity.getLocalClassName()) && !isExemptedScreens(activity)){
            resetFlag = false;
            currentActivity = activity.getLocalClassName();
        }

        checkPasscodeConditions(activity);
    }

    /**
     * TIME_STATS is written only when it is unset (-1), so the timer counts from the first
     * background moment since it was last cleared. INITIAL_SET moves from 1 to 0 regardless of
     * resetFlag.
     */
    private static void appGoneBackground() {
        if(!resetFlag) {
            if(!isCurrentActivityExculded) {
                backgroundFlag = true;
                lastResumedActivity = null;
                long currentTime = SystemClock.elapsedRealtime();
                if (AppLockUtil.getLong("TIME_STATS", -1L) == -1L) {
                    AppLockUtil.put("TIME_STATS", currentTime);
                }
            }
        }
        if(AppLockUtil.getInt("INITIAL_SET",-1) == 1) {
            AppLockUtil.put("INITIAL_SET",0);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!AppLockUtil.disableHideFromRecents) {
            if (!isPassCodeEnabled() || isExemptedScreens(activity)) {
                // FLAG_SECURE is added at pause so the recents snapshot is blanked, and it is
                // cleared again on the next qualifying resume.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                if (AppLockUtil.getBoolean("HIDE_FROM_RECENTS", true)) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        }
        // Unregistering a receiver that was never registered with this activity throws an
        // exception; that exception is swallowed here.
        if(gestureReceiver != null)
        {
            try {
                activity.unregisterReceiver(gestureReceiver);
            } catch(Exception e){
                //Receiver was already unregistered
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // During in-app navigation, B resumes before A stops, so currentActivity is already B and
        // A's stop is ignored.
        if(activity.getLocalClassName().equals(currentActivity)) {
            appGoneBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private Boolean isPassCodeEnabled() {
        return AppLockUtil.getInt("PASSCODE_STATUS", -1) == 1;
    }

    private void startPassCodeScreenActivity(Activity activity) {
        appUnlockedFlag = false;
        lastResumedActivity = activity.getLocalClassName();
        Intent intent = new Intent(activity.getApplicationContext(), PasscodeLockActivity.class);
        int intentFrom = 149;
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("INTENT_STARTED_FROM", intentFrom);
        activity.startActivityForResult(intent, intentFrom);
    }

    private Boolean checkAppUnlockedStatus() {
        return !appUnlockedFlag;
    }

    private Boolean checkBackgroundFlagStatus() {
        if (backgroundFlag) {
            backgroundFlag = false;
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null ignore list exempts only the lock screen itself.
     */
    private Boolean isExemptedScreens(Activity activity) {
        return activity instanceof PasscodeLockActivity || (ActionListener.getIgnoreActivitiesList() != null && ActionListener.getIgnoreActivitiesList().contains(activity.getClass()));
    }

    private void checkPasscodeConditions(Activity activity) {
        if (this.isPassCodeEnabled()) {
            if (isExemptedScreens(activity)) {
                // Exempt screens leave FLAG_SECURE, the receiver and all lock state unchanged, and
                // keep appGoneBackground from marking the background.
                isCurrentActivityExculded = true;
                return;
            }
            isCurrentActivityExculded = false;
            if (!AppLockUtil.disableHideFromRecents) {
                if (AppLockUtil.getBoolean("HIDE_FROM_RECENTS", true)) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    gestureReceiver = new GestureReceiver(activity);
                    // Context.RECEIVER_EXPORTED exists only from API 33, so older versions use the
                    // two-argument overload.
                    if(Build.VERSION.SDK_INT >= 33){
                        activity.registerReceiver(gestureReceiver,mFilter, Context.RECEIVER_EXPORTED);
                    }
                    else {
                        activity.registerReceiver(gestureReceiver,mFilter);
                    }
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
            // A stored back press takes the user out of the app, by finishing the task affinity or
            // by opening the home screen, and skips the lock check.
            if (AppLockUtil.getInt("BACK_PRESSED", -1) == 1) {
                if (ActionListener.getShouldFinishActivityOnBackPress()) {
                    ActivityCompat.finishAffinity(activity);
                } else {
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(startMain);
                }
                return;
            }

            if (AppLockUtil.getInt("INITIAL_SET",-1) == 1) {
                return;
            }

            boolean shouldShowLockScreen = true;

            // Mode 0 always locks. Modes 1 to 3 lock only when checkTimeDifference accepts the
            // time since TIME_STATS. Any other mode, or no recorded time, auto-unlocks instead.
            int lockStatus = AppLockUtil.getInt("WHICH_LOCK_STATUS", -1);
            if(lockStatus != 0) {
                Long lastLockTime = AppLockUtil.getLong("TIME_STATS",-1L);
                if((lockStatus != 1 && lockStatus != 2 && lockStatus!= 3) || lastLockTime == -1L)
                {
                    shouldShowLockScreen = false;
                }
                else
                {
                    shouldShowLockScreen = AppLockUtil.checkTimeDifference(lockStatus,lastLockTime);
                }
            }

            if (shouldShowLockScreen) {
                // Example: after an unlock appUnlockedFlag is true, so checkBackgroundFlagStatus
                // runs and consumes backgroundFlag. If that flag was true, toShowAppLock is true
                // and lastResumedActivity is null, the lock launches. When appUnlockedFlag is
                // false, the || short-circuits and backgroundFlag stays set.
                if ((checkAppUnlockedStatus() || checkBackgroundFlagStatus()) && AppLifeCycleObserver.toShowAppLock &&(lastResumedActivity == null || checkAppUnlockedStatus())) {
                    startPassCodeScreenActivity(activity);
                }
            }
            else {
                // Clearing the timer makes the next background transition record a fresh start
                // time.
                AppLockUtil.put("TIME_STATS",-1L);
                if ((checkAppUnlockedStatus() || checkBackgroundFlagStatus()) && AppLifeCycleObserver.toShowAppLock) {
                    setAppUnlockedStatus();
                    ActionListener.listener.onAutoUnlocked();
                }
            }
        } else {
            if (!AppLockUtil.disableHideFromRecents) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }
}
