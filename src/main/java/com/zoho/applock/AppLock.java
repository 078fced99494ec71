package com.zoho.applock;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.zoho.applock.AppLockUtil.StatusCode;

import java.util.List;

import static com.zoho.applock.AppLockUtil.ActivityRequestCode.ONBOARD_REQUEST_CODE;
import static com.zoho.applock.AppLockUtil.ActivityRequestCode.SETTINGS_DEFAULT_REQUEST_CODE;
import static com.zoho.applock.AppLockUtil.AppLockConstants.INTENT_STARTED_FROM;

/**
 * Main class which deals with the basic Initialize purpose
 */

public class AppLock {

    /**
     * Single eager instance; every getInstance call returns this same object.
     */
    private static AppLock appLock = new AppLock();

    /**
     * Read by the settings screen; line-separated unless setViewType changes it.
     */
    static SettingsViewType settingType = SettingsViewType.LineSeparated;

    private AppLock() {

    }

    /**
     * This getInstance() is used to initialize  the AppLock in Application class and reuturns the instance of AppLock object to use custom methods
     *
     * @param application used to get the Application instance
     * @param listener    Listens the App-Lock callbacks.
     * @return the instance of AppLock
     */
    public static AppLock getInstance(final Application application, AppLockListener listener, int appIconResource) {
        // Passes a null theme manager, leaving ThemeManager to its own handling of null.
        return getInstance(application, listener, null, appIconResource);
    }

    /**
     * This getInstance() is used to initialize  the AppLock in Application class and reuturns the instance of AppLock object to use custom methods
     *
     * @param application     used to get the Application instance
     * @param listener        Listens the App-Lock callbacks
     * @param appLockThemeManager an object of AppLockThemeManager which contains various colors. see {@link AppLockThemeManager} for more info
     * @param appIconResource appicon resource id
     * @return the instance of AppLock
     */
    public static AppLock getInstance(final Application application, AppLockListener listener,
                                      AppLockThemeManager appLockThemeManager, int appIconResource) {
        // Each call registers another lifecycle callback and another process observer, so this
        // should run once, from Application.onCreate.
        application.registerActivityLifecycleCallbacks(new RegisteredActvityCallback());
        // Must come before any preference access: AppLockUtil reads preferences through this
        // static context.
        AppLockUtil.setAppContext(application);
        ActionListener.setListener(listener);
        ActionListener.setAppIconResource(appIconResource);
        // Resets the recents flag to true on every initialisation, overriding any earlier toggle.
        AppLockUtil.disableHideFromRecents = true;
        ThemeManager.getInstance().setThemeManager(appLockThemeManager);
        // Process-wide observer that tracks foreground and background for the whole app, not per
        // activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifeCycleObserver());
        return appLock;
    }

    /**
     * for calling the settingView style
     *
     * @param sViewType view type which you given
     */
    public void setViewType(SettingsViewType sViewType) {
        settingType = sViewType;
    }

    /**
     * To Open the Settings Activity in the client's code
     *
     * @param currentActivity used to get the Activity context in which the Settings Activity
     *                        will be invoked
     */
    public void startSettingsActivity(Activity currentActivity) {
        Intent intent = new Intent(currentActivity, PasscodeSettingsActivity.class);
        intent.putExtra(INTENT_STARTED_FROM, SETTINGS_DEFAULT_REQUEST_CODE);
        currentActivity.startActivity(intent);
    }

    /**
     * To Show the AppLock screen(passlock screen) for onboarding
     *
     * @param currentActivity used to get the Activity context in which the Settings Activity
     *                        will be invoked
     */
    public void startAppLockActivityForOnboarding(Activity currentActivity) {
        Intent intent = new Intent(currentActivity, PasscodeLockActivity.class);
        intent.putExtra(INTENT_STARTED_FROM, ONBOARD_REQUEST_CODE);
        currentActivity.startActivity(intent);
    }

    /**
     * To get the Status of the Passcode
     */
    public int getStatus() {
        // Returns 1 or 0 from the stored passcode status, or -1 when it has never been written.
        return AppLockUtil.getStatus(StatusCode.LOCK_STATUS);
    }

    /**
     * set Default PIN
     *
     */
    public void setDefaultPin(String pin) {
        ActionListener.setDefaultPin(pin);
    }

    /**
     * To get the lock duration status
     */
    public int getLockDuration() {
        // Returns the stored duration index (0 immediate, 1 to 3 timed), or -1 when never set.
        return AppLockUtil.getStatus(StatusCode.DURATION_STATUS);
    }

    /**
     * For pause AppLock
     */
    public void pauseAppLock() {
        // Lock checks stay paused until resumeAppLock is called.
        RegisteredActvityCallback.resetToDefault();
    }

    /**
     * For resume AppLock
     */
    public void resumeAppLock() {
        RegisteredActvityCallback.setResumeFlag();
    }

    /**
     * For removing all App-Lock Setting values which are stored inside SharedPreferences
     */
    public void clearAllAppLockData() {
        AppLockUtil.clearAllAppLockSettings();
    }

    /**
     * For removing partial App-Lock Setting values which are stored inside SharedPreferences
     */
    public void clearAppLockForUserSignOut() {
        // Keeps the stored PIN, so the same user can be locked again after signing back in.
        AppLockUtil.clearAppLockData();
    }

    /**
     * For setting Max attempt limit for Passcode lock
     *
     * @param maxAttemptsRange number of limit
     */
    public void setMaxAttempts(int maxAttemptsRange) {
        ActionListener.setMaxAttempts(maxAttemptsRange);
    }

    /**
     * For getting Max attempt limit for Passcode lock
     * @return returns the maximum attemps range annotated by client.
     */
    public int getMaxAttempts() {
        // Returns the in-memory cap, not a persisted value, so it falls back to 6 after a process
        // restart.
        return AppLockUtil.getStatus(StatusCode.MAX_ATTEMPTS_STATUS);
    }

    /**
     *
     * @param ZUID
     * Current User's ZUID.
     */
    public void setCurrentUserZUID(String ZUID) {
       ActionListener.setCurrentUserZUID(ZUID);
    }

    /**
     * @param themeStyle to getting theme overlay style.
     */
    public void setThemeStyle(int themeStyle) {
        ThemeManager.getInstance().setThemeId(themeStyle);
    }


    /**
     * @param screenCaptureAllowed Setting true will allow users to capture screenshots of the screens which is in applock
     * Setting false will prevent users from capturing screenshots
     */
    public void setIsScreenCaptureAllowed(boolean screenCaptureAllowed) {
        ActionListener.setScreenCapture(screenCaptureAllowed);
    }

    /**
     * @param userCanDisable Setting true will allow client to to disable applock from settings.
     * Setting false will disable the option in settings to disable applock
     */
    public void setCanUserDisableAppLock(boolean userCanDisable) {
        ActionListener.setCanUserDisableAppLock(userCanDisable);
    }

    /**
     * For setting the unique typeface for the AppLock Passcode Settings
     */
    public void setTypeface(Typeface appLockTypeface) {
        ThemeManager.getInstance().setTextTypeFace(appLockTypeface);
    }

    /**
     * used to set the Activities list which has to be ignored for app-lock
     *
     * @param ignoreList list of classes to be ignored for app-lock
     */
    public void setIgnoreActivitiesList(List<Class> ignoreList) {
        ActionListener.setIgnoreActivitiesList(ignoreList);
    }

    /**
     * Sets disableHideFromRecents to false; the argument is not used.
     */
    public void disableHideFromRecents(boolean hideFromRecents) {
        // Ignores its argument and always sets the flag to false; use toggleDisableHideFromRecents
        // to pick a value.
        AppLockUtil.disableHideFromRecents = false;
    }

    /**
     * Sets whether hiding from recents is disabled
     * @param hideForRecents
     */
    public void toggleDisableHideFromRecents(boolean hideForRecents) {
        AppLockUtil.disableHideFromRecents = hideForRecents;
    }

    /**
     * Sets whether the activity should finish on back press
     * @param shouldFinish
     */
    public void setShouldFinishActivityOnBackPress(boolean shouldFinish) {
        ActionListener.setShouldFinishActivityOnBackPress(shouldFinish);
    }
}
