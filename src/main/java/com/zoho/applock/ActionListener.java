package com.zoho.applock;

import com.zoho.applock.AppLockUtil.AppLockConstants;

import java.util.List;

import static com.zoho.applock.AppLockUtil.AppLockConstants.CURRENT_USER_ZUID;
import static com.zoho.applock.AppLockUtil.AppLockConstants.INITIAL_SET;
import static com.zoho.applock.AppLockUtil.AppLockConstants.PASSCODE_STATUS;
import static com.zoho.applock.AppLockUtil.AppLockConstants.PIN;
import static com.zoho.applock.AppLockUtil.AppLockConstants.WHICH_LOCK_STATUS;

/**
 * Holds the App-Lock configuration set by the client, including the client's listener.
 */

class ActionListener {

    /**
     * Default cap when the client never calls setMaxAttempts; AppLock.getMaxAttempts reads this
     * through AppLockUtil.getStatus.
     */
    private static int maxAttempts = 6;
    /**
     * -1 means no icon resource has been supplied; getInstance overwrites it with the client's
     * value.
     */
    static int appIconResource = -1;
    static AppLockListener listener;
    /**
     * Stored by reference and returned as is, so later changes to the caller's list are seen here;
     * stays null until set.
     */
    private static List<Class> ignoreActivitiesList;

    /**
     * used to set the Mximum attempts range which can perform by the client
     *
     * @param maxAttemptsRange
     *         the desired maximum attemps range
     */
    static void setMaxAttempts(int maxAttemptsRange) {
        ActionListener.maxAttempts = maxAttemptsRange;
    }

    /**
     * used to get the maximum attempts count range
     */
    static int getMaxAttempts() {
        return maxAttempts;
    }

    /**
     * To store the listener interface object which acts as callback initialized by the client
     *
     * @param listener
     * Listener interface object
     */
    static void setListener(AppLockListener listener) {
        ActionListener.listener = listener;
    }

    /**
     * used to set the Activities list which has to be ignored for app-lock
     *
     * @param ignoreList list of classes to be ignored for app-lock
     */
    static void setIgnoreActivitiesList(List<Class> ignoreList) {
        ignoreActivitiesList = ignoreList;
    }

    /**
     * For setting the resource image of the app icon
     *
     * @param appIconResource
     */
    static void setAppIconResource(int appIconResource) {
        ActionListener.appIconResource = appIconResource;
    }

    /**
     * For setting the current user's ZUID
     *  @param ZUID
     * Current User's ZUID.
     */
    static void setCurrentUserZUID(String ZUID) {
        // Stored in the shared "PasscodeSettings" file, so every later preference read and write
        // goes to the file named by this ZUID.
        AppLockUtil.putZUIDInPrefs(CURRENT_USER_ZUID,ZUID);
    }

    /**
     * for getting app icon resource
     *
     * @return image resource value
     */
    static int getAppIconResource() {
        return appIconResource;
    }

    /**
     * for getting activities to be ignored for app-lock
     *
     * @return list of activities to be ignored for app-lock
     */
    static List<Class> getIgnoreActivitiesList() {
        return ignoreActivitiesList;
    }

    /**
     * Screenshots are blocked unless the client opts in.
     */
    private static boolean screenCapture = false;

    static boolean getIsScreenCaptureAllowed() {
        return screenCapture;
    }

    static void setScreenCapture(boolean screenCapture) {
        ActionListener.screenCapture = screenCapture;
    }

    /**
     * Defaults to letting the user turn App-Lock off from settings.
     */
    private static boolean canUserDisableAppLock = true;

    static boolean getCanUserDisableAppLock() {
        return canUserDisableAppLock;
    }

    static void setCanUserDisableAppLock(boolean canUserDisableAppLock) {
        ActionListener.canUserDisableAppLock = canUserDisableAppLock;
    }

    private static boolean shouldFinishActivityOnBackPress = true;

    static void setShouldFinishActivityOnBackPress(boolean shouldFinishActivityOnBackPress) {
        ActionListener.shouldFinishActivityOnBackPress = shouldFinishActivityOnBackPress;
    }

    static boolean getShouldFinishActivityOnBackPress() {
        return shouldFinishActivityOnBackPress;
    }

    /**
     * Writes the PIN, marks the passcode on and initially set, and sets the lock duration to 0
     * (immediate), so the lock is active without onboarding.
     */
    static void setDefaultPin(String defaultPin) {
        AppLockUtil.put(PIN,defaultPin);
        AppLockUtil.put(PASSCODE_STATUS, AppLockConstants.STATUS_TRUE);
        AppLockUtil.put(INITIAL_SET, AppLockConstants.STATUS_TRUE);
        // Clears the unlocked flag so the freshly set PIN is demanded on the next check instead of
        // a prior unlock carrying over.
        RegisteredActvityCallback.resetAppUnlockedFlag();
        AppLockUtil.put(WHICH_LOCK_STATUS, 0);
    }
}
