/*
 * Stores the App-Lock state in SharedPreferences and decides, from that state, whether the lock is
 * due. Every read and write goes through getSharedPref, which uses the shared "PasscodeSettings"
 * file or, once a current user ZUID is stored there, a file named after that ZUID, so the same
 * keys hold separate values per user. setAppContext must run before any of this, because
 * getSharedPref and putZUIDInPrefs use the static context. The typed put overloads all funnel into
 * one private put that commits synchronously. checkTimeDifference compares a stored
 * elapsed-realtime stamp with the chosen lock delay.
 */
package com.zoho.applock;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class AppLockUtil {


    public static final int FINGER_PRINTS_NOT_ENROLLED = 1;
    public static final int FINGER_PRINT_NOT_SUPPORTED = 0;
    public static final int FINGER_PRINT_AVAILABLE = 2;

    public static final String PASSCCODE_LOCK_SCREEN = "com.zoho.applock.PasscodeLockActivity";
    public static final String ZOHO_CRM_ACTIVITY_SCREEN = "ZohoCRMActivity";
    public static final String RESOURCEFILE_NAME = "_resourcefile.txt";

    /**
     * Lock delays in milliseconds of SystemClock.elapsedRealtime: one, five and ten minutes, the
     * same choices shown at indexes 1 to 3 of LockInformationDialog.
     */
    private static final int TIME_INTERVAL_ONE = 60000;
    private static final int TIME_INTERVAL_TWO = 300000;
    private static final int TIME_INTERVAL_THREE = 600000;
    public static final String ZERO_INSIDE_PARENTHESIS = "{0}";
    /**
     * Static and not persisted, so it lasts only for the process; AppLock.getInstance sets it to
     * true and the AppLock toggles change it afterward.
     */
    public static boolean disableHideFromRecents = true;

    public interface AppLockConstants {

        String SHARED_PREFS_NAME = "PasscodeSettings";
        String PIN = "PIN";
        String PASSCODE_STATUS = "PASSCODE_STATUS";
        String WHICH_LOCK_STATUS = "WHICH_LOCK_STATUS";
        String FORGOTPASSCODE_STATUS_MESSAGE = "FORGOTPASSCODE_STATUS_MESSAGE";
        String ATTEMPTS = "ATTEMPTS";
        String INITIAL_SET = "INITIAL_SET";
        String ATTEMPTS_LIMIT_REACHED = "ATTEMPTS_LIMIT_REACHED";
        String FINGERPRINT_ENABLED = "FINGERPRINT_ENABLED";
        String FINGERPRINT_CONSENT = "FINGERPRINT_CONSENT";
        String IS_RESTART_TRIGGERED_BY_APPLOCK =  "IS_RESTART_TRIGGERED_BY_APPLOCK";
        String FINGERPRINT_STATUS = "FINGERPRINT_STATUS";
        String TIME_STATS = "TIME_STATS";
        String INTENT_STARTED_FROM = "INTENT_STARTED_FROM";
        String HAS_DEVICE_REBOOTED = "DEVICE_REBOOTED";
        String UNLOCK_STATUS = "UNLOCK_STATUS";
        String HIDE_FROM_RECENTS ="HIDE_FROM_RECENTS";
        String ENCRYPTED_WITH_DEF_KEY = "ENCRYPTED_WITH_DEF_KEY";
        String CURRENT_USER_ZUID = "CURRENT_USER_ZUID";
        String ZUID_INIZIALIZED = "ZUID_INIZIALIZED";
        String BACK_PRESSED = "BACK_PRESSED";
        String SCREEN_CAPTURE = "SCREEN_CAPTURE";

        int CASE_INITIAL_APPLOCK_SET = 1;
        int FILL = 1;
        int UNFILL = 0;
        int PIN_UNFILL = 0;
        int OTHER_CASE = 0;
        /**
         * Type tags that the private put uses to choose the editor method; the value passed with a
         * tag must box to the matching class or the cast there throws.
         */
        int TYPE_BOOLEAN = 1;
        int TYPE_INT = 2;
        int TYPE_LONG = 4;
        int TYPE_STRING = 3;
        int ERROR_CODE_FILL = 1;
        int STATUS_FALSE = 0;
        int STATUS_TRUE = 1;
        /**
         * getStatus uses this as the default for keys never written, so -1 reads as not yet set.
         */
        int STATUS_NEGATIVE = -1;
    }


    /**
     * Selectors accepted by getStatus; any other value makes it throw IllegalArgumentException.
     */
    public interface StatusCode {

        int LOCK_STATUS = 1;
        int DURATION_STATUS = 2;
        int MAX_ATTEMPTS_STATUS = 3;
    }


    public interface ActivityRequestCode {

        int SECURITY_SETTINGS_REQUEST_CODE = 301;

        int TURN_PASSCODE_ON_REQUEST_CODE = 101;
        int TURN_PASSCODE_OFF_REQUEST_CODE = 102;
        int CHANGE_PASSCODE_REQUEST_CODE = 401;
        int ONBOARD_REQUEST_CODE = 155;

        int TURN_PASSCODE_ON_RESULT_CODE = 201;
        int TURN_PASSCODE_OFF_RESULT_CODE = 202;

        int LOCK_SCREEN_REQUEST_CODE = 149;

        int SETTINGS_DEFAULT_REQUEST_CODE = 108;
    }

    /**
     * Returns true when the lock should show, that is, when the time since the stamp timeIntervals
     * has reached the delay for whichLockStatus 1, 2 or 3. Example: status 2, stamp 1,000,000 and
     * now 1,200,000 give a difference of 200,000, below 300,000, so it returns false and resets
     * the background flag. Status 0 or any other value, or a difference of exactly 0, returns
     * false without that reset.
     */
    public static Boolean checkTimeDifference(int whichLockStatus, Long timeIntervals) {

        Boolean isTimeEnabled = false;
        Long currentAttemptTimeStampUptimeMillis = SystemClock.elapsedRealtime();
        Long diffForThis;
        // elapsedRealtime restarts at boot, so the reboot flag or a stamp larger than the current
        // clock means the stamp is stale; the else branch clears the flag and forces the lock.
        if (!getBoolean(AppLockConstants.HAS_DEVICE_REBOOTED, false) && currentAttemptTimeStampUptimeMillis >= timeIntervals){
            diffForThis = currentAttemptTimeStampUptimeMillis - timeIntervals;

            if (diffForThis > 0) {
                switch (whichLockStatus) {
                    case 1:
                        if (diffForThis >= TIME_INTERVAL_ONE) {
                            isTimeEnabled = true;
                        } else {
                            isTimeEnabled = false;
                            RegisteredActvityCallback.resetBackgroundFlagChange();
                        }
                        break;
                    case 2:
                        if (diffForThis >= TIME_INTERVAL_TWO) {
                            isTimeEnabled = true;
                        } else {
                            isTimeEnabled = false;
                            RegisteredActvityCallback.resetBackgroundFlagChange();
                        }
                        break;
                    case 3:
                        if (diffForThis >= TIME_INTERVAL_THREE) {
                            isTimeEnabled = true;
                        } else {
                            isTimeEnabled = false;
                            RegisteredActvityCallback.resetBackgroundFlagChange();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        else{
            put(AppLockConstants.HAS_DEVICE_REBOOTED,false);
            isTimeEnabled = true;
        }
        return isTimeEnabled;
    }

    /**
     * True while the device is in lock task mode, such as screen pinning; a null ActivityManager
     * gives false.
     */
    static boolean isLockTaskModeRunning(Context context) {
        ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isLockTaskModeRunning = false;
        if (actManager != null) {
            isLockTaskModeRunning = actManager.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE;
        }
        return isLockTaskModeRunning;
    }

    /**
     * Turns the lock off in whichever file getSharedPref selects and deletes the PIN, so a new
     * passcode has to be set before the lock can return.
     */
    public static void clearAllAppLockSettings() {

        put(AppLockConstants.PASSCODE_STATUS, AppLockConstants.STATUS_FALSE);
        put(AppLockConstants.WHICH_LOCK_STATUS, AppLockConstants.STATUS_FALSE);
        put(AppLockConstants.FORGOTPASSCODE_STATUS_MESSAGE, AppLockConstants.STATUS_FALSE);
        put(AppLockConstants.ATTEMPTS, AppLockConstants.STATUS_FALSE);
        put(AppLockConstants.ATTEMPTS_LIMIT_REACHED, false);
        put(AppLockConstants.FINGERPRINT_ENABLED, AppLockConstants.STATUS_FALSE);
        put(AppLockConstants.HIDE_FROM_RECENTS, true);
        remove(AppLockConstants.PIN);
    }

    //Clear App lock data except the Code/Pin values.
    public static void clearAppLockData() {
        // Same resets as clearAllAppLockSettings but the PIN stays, so a later putZUIDInPrefs for
        // this user can find the PIN and set PASSCODE_STATUS back to 1.
        put(AppLockConstants.PASSCODE_STATUS, AppLockConstants.STATUS_FALSE);
        put(AppLockConstants.WHICH_LOCK_STATUS, AppLockConstants.STATUS_FALSE);
        put(AppLockConstants.FORGOTPASSCODE_STATUS_MESSAGE, AppLockConstants.STATUS_FALSE);
        put(AppLockConstants.ATTEMPTS, AppLockConstants.STATUS_FALSE);
        put(AppLockConstants.ATTEMPTS_LIMIT_REACHED, false);
        put(AppLockConstants.FINGERPRINT_ENABLED, AppLockConstants.STATUS_FALSE);
        put(AppLockConstants.HIDE_FROM_RECENTS, true);
    }

    /**
     * Lock and duration status come from the current preference file, -1 when unset; max attempts
     * comes from the in-memory value in ActionListener, 6 unless changed, and is never read from
     * preferences.
     */
    public static int getStatus(int statusCode) {

        int status;

        switch (statusCode) {
            case StatusCode.LOCK_STATUS:
                status = getInt(AppLockConstants.PASSCODE_STATUS,AppLockConstants.STATUS_NEGATIVE);
                break;
            case StatusCode.DURATION_STATUS:
                status = getInt(AppLockConstants.WHICH_LOCK_STATUS,AppLockConstants.STATUS_NEGATIVE);
                break;
            case StatusCode.MAX_ATTEMPTS_STATUS:
                status = ActionListener.getMaxAttempts();
                break;

            default:
                throw new IllegalArgumentException("Illegal Argument Passed");
        }
        return status;
    }

    /**
     * commit writes synchronously on the calling thread, so a read right after sees the value; a
     * type tag outside the four cases still commits, with nothing written.
     */
    private static void put(String key, Object value, int type) {
        //a helper method to all puts to avoid of writing shared pref call everywhere
        SharedPreferences.Editor editor = getSharedPref().edit();
        switch (type) {

            case AppLockConstants.TYPE_STRING:
                editor.putString(key, (String) value);
                break;
            case AppLockConstants.TYPE_BOOLEAN:
                editor.putBoolean(key, (Boolean) value);
                break;
            case AppLockConstants.TYPE_INT:
                editor.putInt(key, (Integer) value);
                break;
            case AppLockConstants.TYPE_LONG:
                editor.putLong(key, (Long) value);
                break;

        }
        editor.commit();
    }

    public static void put(String key, long value) {
        // Boxing to Long matches the cast the private put makes for TYPE_LONG; the other overloads
        // box the same way for their tags.
        put(key, (Long) value, AppLockConstants.TYPE_LONG);
    }

    public static void put(String key, boolean value) {
        put(key, (Boolean) value, AppLockConstants.TYPE_BOOLEAN);
    }

    public static void put(String key, String value) {
        put(key, value, AppLockConstants.TYPE_STRING);
    }

    public static void put(String key, int value) {
        put(key, (Integer) value, AppLockConstants.TYPE_INT);
    }

    /**
     * Removes the key only from the file getSharedPref selects now, so other users' files keep it.
     */
    public static void remove(String keyValue) {

        getSharedPref().edit().remove(keyValue).commit();
    }

    public static Context context ;

    /**
     * Throws if setAppContext has not run yet. Example: once putZUIDInPrefs stores the ZUID "u1",
     * reads and writes go to the file "u1" instead of "PasscodeSettings".
     */
    public static SharedPreferences getSharedPref() {
        SharedPreferences currentChanges = context.getSharedPreferences(AppLockConstants.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        String ZUID = currentChanges.getString(AppLockConstants.CURRENT_USER_ZUID, null);
        if (ZUID != null) {
            currentChanges = context.getSharedPreferences(ZUID, Context.MODE_PRIVATE);
        }
        return currentChanges;
    }

    public static String getString(String keyValue, String defaultVal) {
        return getSharedPref().getString(keyValue, defaultVal);
    }

    public static boolean getBoolean(String keyValue, boolean defaultVal) {
        return getSharedPref().getBoolean(keyValue, defaultVal);
    }

    public static long getLong(String keyValue, long defaultVal) {
        return getSharedPref().getLong(keyValue, defaultVal);
    }

    /**
     * The -1 default equals STATUS_NEGATIVE, the same unset marker getStatus uses.
     */
    public static int getInt(String keyValue) {
        return getSharedPref().getInt(keyValue, -1);
    }

    public static int getInt(String keyValue, int defaultVal) {
        return getSharedPref().getInt(keyValue, defaultVal);
    }

    /**
     * Example: density 2.0 and 16 dp give 32.0; the cast to int drops any fraction.
     */
    public static int dpToPx(DisplayMetrics metrics, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static void setAppContext(final Application app) {
        context = app;
    }

    /**
     * The ZUID goes into the base file and never into a per-user file, so getSharedPref can always
     * find it. In the user's own file, the first call only sets ZUID_INIZIALIZED; a later call
     * that finds both that marker and a PIN sets PASSCODE_STATUS to 1, so a returning user whose
     * PIN survived clearAppLockData gets the lock back.
     */
    public static void putZUIDInPrefs(String keyvalue, String valueString) {
        SharedPreferences.Editor editing = context.getSharedPreferences(AppLockConstants.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editing.putString(keyvalue, valueString);
        editing.commit();
        SharedPreferences preferences = context.getSharedPreferences(valueString,Context.MODE_PRIVATE);
        editing = context.getSharedPreferences(valueString, Context
                .MODE_PRIVATE).edit();

        if(preferences.contains(AppLockConstants.ZUID_INIZIALIZED)
                && preferences.contains(AppLockConstants.PIN)) {
            editing.putInt(AppLockConstants.PASSCODE_STATUS, AppLockConstants.STATUS_TRUE);
        } else {
            editing.putBoolean(AppLockConstants.ZUID_INIZIALIZED, true);
        }
        editing.commit();
    }
}
