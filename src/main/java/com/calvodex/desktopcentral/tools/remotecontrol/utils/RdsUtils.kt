/*
 * Stores and reads two flags for remote desktop sessions, and checks the user's permissions on the
 * remote desktop tool module. setRdsPreRequisiteValues writes both flags through SharedPrefHelper.
 * isReasonBoxEnabled and isSDPBoxEnabled read them back from the preferences file named by
 * R.string.shared_preference_name, under the same key resources. Each reader falls back to a fixed
 * default.
 */
package com.calvodex.desktopcentral.tools.remotecontrol.utils

import android.content.Context
import android.util.Log
import com.calvodex.desktopcentral.Common.SharedPrefHelper
import com.calvodex.desktopcentral.logIn.UserPermissions
import com.calvodex.patchmanagerplus.R

object RdsUtils {

    @JvmStatic
    fun setRdsPreRequisiteValues(context: Context, isReasonBoxEnabled: Boolean, isSdpRdsEnabled: Boolean) {
        SharedPrefHelper.putBoolean(context, R.string.is_rds_reason_box_enabled, isReasonBoxEnabled)
        SharedPrefHelper.putBoolean(context, R.string.is_rds_sdp_box_enabled, isSdpRdsEnabled)
    }

    @JvmStatic
    fun isReasonBoxEnabled(context: Context): Boolean {
        // A missing key and any exception both give true, so the reason box counts as enabled
        // unless false was stored.
        return try {
            val pref = context.getSharedPreferences(
                context.getString(R.string.shared_preference_name),
                Context.MODE_PRIVATE
            )
            pref.getBoolean(context.getString(R.string.is_rds_reason_box_enabled), true)
        } catch (Ex: Exception) {
            Log.e("RdsUtils-sharedPref", "isReasonBoxEnabled - $Ex")
            true
        }
    }

    @JvmStatic
    fun isSDPBoxEnabled(context: Context): Boolean {
        // Unlike the reason box, this flag defaults to false, both when the key is absent and when
        // the lookup throws.
        return try {
            val pref = context.getSharedPreferences(
                context.getString(R.string.shared_preference_name),
                Context.MODE_PRIVATE
            )
            pref.getBoolean(context.getString(R.string.is_rds_sdp_box_enabled), false)
        } catch (Ex: Exception) {
            Log.e("RdsUtils-sharedPref", "isSDPBoxEnabled - $Ex")
            false
        }
    }

    /**
     * Builds a new UserPermissions on every call and asks for WRITE on TOOL_RDS;
     * checkRdsAdminPermission below does the same for ADMIN.
     */
    @JvmStatic
    fun checkRdsWritePermission(context: Context): Boolean {
        return UserPermissions(context).checkPermissions(
            UserPermissions.Permission.WRITE,
            UserPermissions.Module.TOOL_RDS
        )
    }

    @JvmStatic
    fun checkRdsAdminPermission(context: Context): Boolean {
        return UserPermissions(context).checkPermissions(
            UserPermissions.Permission.ADMIN,
            UserPermissions.Module.TOOL_RDS
        )
    }
}
