/*
 * Stores and reads two remote-desktop prerequisite flags in the app's private shared preferences,
 * and decides whether a remote connection is allowed from the device API level and the user's
 * write permission on the RDS tool module. setRdsPreRequisiteValues writes the flags, and the two
 * readers later load them, each falling back to its own default when the key is absent or the read
 * fails.
 */
package com.calvodex.desktopcentral.tools.remotecontrol.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.calvodex.desktopcentral.Common.SharedPrefHelper;
import com.calvodex.desktopcentral.logIn.UserPermissions;
import com.calvodex.patchmanagerplus.R;

public class RdsUtils {

    public static void setRdsPreRequisiteValues(Context context, boolean isReasonEnabled, boolean isSdpEnabled) {
        SharedPrefHelper.INSTANCE.putBoolean(context, R.string.is_rds_reason_box_enabled, isReasonEnabled);
        SharedPrefHelper.INSTANCE.putBoolean(context, R.string.is_rds_sdp_box_enabled, isSdpEnabled);
    }

    public static boolean isReasonBoxEnabled(Context mContext) {
        try {
            SharedPreferences sharedPref = mContext.getSharedPreferences(mContext.getString(R.string.shared_preference_name), (Context.MODE_PRIVATE));
            // Default true means the reason box counts as enabled until a false value is stored,
            // and the catch path returns the same value.
            return sharedPref.getBoolean(mContext.getString(R.string.is_rds_reason_box_enabled), true);
        } catch (Exception e) {
            Log.e("RdsUtils-sharedPref","isReasonBoxEnabled"+e);
        }
        return true;
    }

    public static boolean isSDPBoxEnabled(Context mContext) {
        try {
            SharedPreferences sharedPref = mContext.getSharedPreferences(mContext.getString(R.string.shared_preference_name), (Context.MODE_PRIVATE));
            // Default false, unlike the reason box, and a failed read also yields false.
            return sharedPref.getBoolean(mContext.getString(R.string.is_rds_sdp_box_enabled), false);
        } catch (Exception e) {
            Log.e("RdsUtils-sharedPref","isSDPBoxEnabled"+e);
        }
        return false;
    }

    public static boolean getSupportedAndroidVersion() {
        // API level 19 or higher counts as supported.
        return (Build.VERSION.SDK_INT >= 19);
    }

    public static boolean checkRdsWritePermission(Context mContext) {
        return new UserPermissions(mContext).checkPermissions(UserPermissions.Permission.WRITE, UserPermissions.Module.TOOL_RDS);
    }

    public static boolean canConnectRds(Context mContext) {
        // The && short-circuits, so no UserPermissions object is built on devices below API 19.
        return (getSupportedAndroidVersion()
                && checkRdsWritePermission(mContext));
    }

    /**
     * Checks ADMIN rather than WRITE on the same module, and canConnectRds does not call it.
     */
    public static boolean checkRdsAdminPermission(Context mContext) {
        return new UserPermissions(mContext).checkPermissions(UserPermissions.Permission.ADMIN, UserPermissions.Module.TOOL_RDS);
    }
}
