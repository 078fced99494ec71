/*
 * Static helpers over one private SharedPreferences file, fetched again on each call. Setters use
 * apply(), which updates the in-memory copy at once and writes to disk later, so a read right
 * after a write sees the new value. Getters give null, or the stated default, for a key never
 * stored. savePreferences writes the sign-in record in one edit, and its dispName and emailId keys
 * are the ones GenerateProtocols reads for the join request, with Guest as the fallback.
 */
package com.zoho.assist.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The remote-support SDK's stored settings: the signed-in user, the running session's key and
 * auth details, first-run flags, and free key-value pairs, in one preferences file.
 */
public class PreferencesUtil {
    /**
     * Renaming the file starts an empty store; values saved under the old name are no longer read.
     */
    private static final String FILE = "assist_preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void saveValueToPreferences(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getFromPreferences(Context context, String key) {
        // Null when the key was never stored or was removed, so callers of this form must check.
        return prefs(context).getString(key, null);
    }

    public static String getFromPreferences(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * Removing a key that is not there leaves the file unchanged.
     */
    public static void deleteFromPreferenecs(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /** Stores the signed-in user: the account's auth token, user id, name and e-mail. */
    public static void savePreferences(Context context, String authToken, String zuid, String userName, String emailId) {
        // One edit, so the four values are stored together; a null argument removes that key
        // instead, as putString with null does.
        prefs(context).edit().putString("authtoken", authToken).putString("zuid", zuid)
                .putString("dispName", userName).putString("emailId", emailId).apply();
    }

    public static String getAuthToken(Context context) {
        return getFromPreferences(context, "authtoken");
    }

    public static String getZuid(Context context) {
        return getFromPreferences(context, "zuid");
    }

    public static void setSessionKey(Context context, String sessionKey) {
        saveValueToPreferences(context, "session_key", sessionKey);
    }

    public static String getSessionKey(Context context) {
        return getFromPreferences(context, "session_key");
    }

    public static void setAuthKey(Context context, String authKey) {
        saveValueToPreferences(context, "auth_key", authKey);
    }

    public static String getAuthKey(Context context) {
        return getFromPreferences(context, "auth_key");
    }

    public static void setAuthType(Context context, String authType) {
        saveValueToPreferences(context, "auth_type", authType);
    }

    public static String getAuthType(Context context) {
        return getFromPreferences(context, "auth_type");
    }

    public static void setSessionStartTime(Context context, long time) {
        prefs(context).edit().putLong("session_start_time", time).apply();
    }

    public static long getSessionStartTime(Context context) {
        // 0 means no start time has been saved.
        return prefs(context).getLong("session_start_time", 0L);
    }

    /** The data-centre base domain and prefix of the signed-in account. */
    public static void setDclBd(Context context, String dclBd) {
        saveValueToPreferences(context, "dcl_bd", dclBd);
    }

    public static String getDclBd(Context context) {
        return getFromPreferences(context, "dcl_bd");
    }

    public static void setDclPfx(Context context, String dclPfx) {
        saveValueToPreferences(context, "dcl_pfx", dclPfx);
    }

    public static String getDclPfx(Context context) {
        return getFromPreferences(context, "dcl_pfx");
    }

    public static void setIsPfx(Context context, boolean isPfx) {
        prefs(context).edit().putBoolean("is_pfx", isPfx).apply();
    }

    public static boolean isPrefixNeeded(Context context) {
        // False until setIsPfx stores true.
        return prefs(context).getBoolean("is_pfx", false);
    }

    public static boolean hasRegisteredDcl(Context context) {
        // Only the base domain counts: a stored prefix without a base domain still reads as
        // unregistered.
        return getDclBd(context) != null;
    }

    public static void setRegisterUser(Context context, boolean registered) {
        prefs(context).edit().putBoolean("register_user", registered).apply();
    }

    /** "true" once the account's scope for the remote-support API was granted, else "false". */
    public static String isAssistScopeHandled(Context context) {
        // Kept as a string, so callers compare with "true"; a boolean stored under this key would
        // make getString throw ClassCastException.
        return getFromPreferences(context, "assistapiscope_handled", "false");
    }

    public static void setPrefsFirstTime(Context context, boolean firstTime) {
        prefs(context).edit().putBoolean("first_load", firstTime).apply();
    }

    public static boolean isFirstLoad(Context context) {
        // Defaults to true, so a fresh install reads as a first load until
        // setPrefsFirstTime(false) is called.
        return prefs(context).getBoolean("first_load", true);
    }

    public static void setPermissionAsked(Context context, boolean asked) {
        prefs(context).edit().putBoolean("permission_asked", asked).apply();
    }

    public static boolean isPermissionAsked(Context context) {
        return prefs(context).getBoolean("permission_asked", false);
    }

    public static void setFirstGestureDialogShow(Context context, boolean show) {
        prefs(context).edit().putBoolean("gesture_dialog", show).apply();
    }

    public static boolean shouldShowGestureDialog(Context context) {
        // Defaults to true: the gesture dialog is due until setFirstGestureDialogShow(false) runs.
        return prefs(context).getBoolean("gesture_dialog", true);
    }
}
