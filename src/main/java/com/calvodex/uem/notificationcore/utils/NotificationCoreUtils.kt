/*
 * Holds shared helpers for notifications: a stored flag recording that the user refused
 * notification permission, the permission request and rationale dialog that read and set that
 * flag, a stored counter that hands out notification ids, and a parser that turns push message
 * text into name/value pairs for each module. All state lives in
 * BuilderData.localPersistenceHelper. When that helper is null, the flag reads false and nothing
 * is stored. Choosing deny in the rationale dialog sets the flag, which stops both permission
 * functions from asking again.
 */
package com.calvodex.uem.notificationcore.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvodex.uem.framework.notifications.constants.NotificationsCategory
import com.calvodex.uem.notificationcore.R
import com.calvodex.uem.notificationcore.builder.BuilderData
import java.util.regex.Pattern
import com.calvodex.uem.uisdk.R as UiSdkR

object NotificationCoreUtils {
    @JvmField
    val predefinedModulesList: ArrayList<Int> =
        arrayListOf(1,2,3,4,5,6,7,8,9,10,11,12,13,101)

    /**
     * Notification permission denied by user
     * */
    fun getNotificationPermissionDND(): Boolean {
        // A null helper counts as not refused, so the permission can still be requested.
        return BuilderData.localPersistenceHelper?.getBoolean(
            "notification_permission_dnd",
            false
        ) ?: false
    }

    fun setNotificationPermissionDND(value: Boolean) {
        BuilderData.localPersistenceHelper?.putBoolean(
            "notification_permission_dnd",
            value
        )
    }

    /**
     * @param activity [Activity] used to check the notification permission
     * @param requestPermissionLauncher [ActivityResultLauncher<String>] launcher used to request the permission
     */
    fun requestNotificationPermission(
        activity: Activity,
        requestPermissionLauncher: ActivityResultLauncher<String>
    ) {
        // The runtime POST_NOTIFICATIONS permission exists only from Android 13, so older versions
        // skip the request entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && !getNotificationPermissionDND()
            && ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // Directly ask for the permission.
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Check the functionality of permission rationale
     * */
    fun checkAndReqNotificationPermissionRationale(
        activity: Activity,
        requestPermissionLauncher: ActivityResultLauncher<String>
    ) {
        // The dialog appears only when the system reports that a rationale is due and the user has
        // not already chosen deny in this dialog.
        if (!getNotificationPermissionDND() && ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.POST_NOTIFICATIONS
            )
        ) {
            // The dialog is not cancelable, so the user must press allow or deny to close it.
            MaterialAlertDialogBuilder(activity)
                .setMessage(
                    activity.getString(R.string.notificationCore_rationale_dialog_msg)
                )
                .setCancelable(false)
                .setPositiveButton(
                    activity.getString(UiSdkR.string.ui_sdk_common_allow)
                ) { dialog, _ ->
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    dialog.dismiss()
                }
                .setNegativeButton(activity.getString(UiSdkR.string.ui_sdk_common_deny)) { dialog, _ ->
                    setNotificationPermissionDND(true)
                    // Persisting true here makes requestNotificationPermission and this function
                    // both skip any later prompt.
                    dialog.dismiss()
                }
                .show()
        }
    }

    /**
     *  Function to get unique notification id for all the module.
     */
    fun getNotificationsDataId(context: Context): Int {
        // The stored counter is read, incremented and written back, so the first call returns 1
        // and each later call returns one more. With a null helper nothing is saved, so every call
        // returns 1.
        var pushNotificationId = BuilderData.localPersistenceHelper?.getInt(
            "com.calvodex.desktopcentral.productNotificationId", 0
        ) ?: 0
        BuilderData.localPersistenceHelper?.putInt(
            "com.calvodex.desktopcentral.productNotificationId",
            ++pushNotificationId
        )
        return pushNotificationId
    }

    /**
     * Counts and sizes stay strings. Any moduleId not listed below returns an empty list.
     */
    fun parseMessage(moduleId: Int, message: String): List<Pair<String, String>> {
        val resultList = mutableListOf<Pair<String, String>>()

        when (moduleId) {
            NotificationsCategory.CONFIG_PUSH_NOTIFICATION.moduleId,
            NotificationsCategory.SW_PUSH_NOTIFICATION.moduleId,
            NotificationsCategory.MANUAL_PATCH_DEPLOY_PUSH_NOTIFICATION.moduleId -> {
                // The message is split on commas, and only the first match in each segment is
                // kept. For example, "Installed ( 5 ), Failed ( 2 )" gives ("Installed","5") and
                // ("Failed","2"). The spaces around the number are required.
                val regex = Pattern.compile("([a-zA-Z\\s]+) \\( (\\d+) \\)")
                val segments = message.split(",")
                for (segment in segments) {
                    val matcher = regex.matcher(segment)
                    if (matcher.find()) {
                        val keyName = matcher.group(1)!!.trim()
                        val count = matcher.group(2)
                        resultList.add(Pair(keyName, count))
                    }
                }
            }
            NotificationsCategory.PATCH_TEST_APPROVE_PUSH_NOTIFICATION.moduleId,
            NotificationsCategory.APD_FAILURE_PUSH_NOTIFICATION.moduleId,
            NotificationsCategory.APD_EXPIRY_PUSH_NOTIFICATION.moduleId,
            NotificationsCategory.APD_STATUS_PUSH_NOTIFICATION.moduleId -> {
                // The matches are scanned across the whole message. For example, "Approved:3
                // Rejected:1" matches "Approved" and then " Rejected", which trim gives as
                // ("Approved","3") and ("Rejected","1").
                val regex = Pattern.compile("([a-zA-Z\\s]+):(\\d+)")
                val matcher = regex.matcher(message)
                while (matcher.find()) {
                    val keyName = matcher.group(1)!!.trim()
                    val count = matcher.group(2)
                    resultList.add(Pair(keyName, count))
                }
            }
            NotificationsCategory.PATCH_DB_CLEANUP_PUSH_NOTIFICATION.moduleId -> {
                // The size must be digits or dots, one space, then exactly two letters. For
                // example, "Cleaned:12.5 MB" gives ("Cleaned","12.5 MB").
                val regex = Pattern.compile("([a-zA-Z\\s]+):([\\d.]+ [a-zA-Z]{2})")
                val matcher = regex.matcher(message)
                while (matcher.find()) {
                    val keyName = matcher.group(1)!!.trim()
                    val size = matcher.group(2)!!.trim()
                    resultList.add(Pair(keyName, size))
                }
            }
        }
        return resultList
    }
}
