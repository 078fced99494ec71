/*
 * Static helpers for push notifications, kept in a companion object so callers use the class name
 * and Java sees the @JvmStatic members as statics. They choose the product code and decide whether
 * the connected server build supports notifications. They filter module IDs by the user's
 * permissions, style notification titles and send analytics events through TrackingService.
 * SharedPrefHelper keys hold the state shared across calls: a rising counter for notification IDs,
 * one-shot flags for the tap-to-read snackbar and the first permission request, and a
 * never-ask-again flag that both permission methods read. The usual flow is
 * checkAndRequestNotificationPermissionOnce first, then
 * checkAndShowNotificationPermissionRationale later, and the rationale is skipped once
 * never-ask-again is stored.
 */
package com.calvodex.desktopcentral.notifications.utility

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.View
import android.webkit.URLUtil

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.androidadvance.topsnackbar.TSnackbar
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Framework.ErrorMessageBuilder
import com.calvodex.desktopcentral.Common.SharedPrefHelper
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants.isDC
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants.isDCMSP
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants.isPMP
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants.isRAP
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.logIn.UserPermissions
import com.calvodex.desktopcentral.notifications.constants.NotificationConstants
import com.calvodex.desktopcentral.notifications.constants.NotificationFCMConstants.NotificationFCMEnums.EC
import com.calvodex.desktopcentral.notifications.constants.NotificationFCMConstants.NotificationFCMEnums.ECCloud
import com.calvodex.desktopcentral.notifications.constants.NotificationFCMConstants.NotificationFCMEnums.ECMSP
import com.calvodex.desktopcentral.notifications.constants.NotificationFCMConstants.NotificationFCMEnums.ECMSPCloud
import com.calvodex.desktopcentral.notifications.constants.NotificationFCMConstants.NotificationFCMEnums.PMP
import com.calvodex.desktopcentral.notifications.constants.NotificationFCMConstants.NotificationFCMEnums.PMPCloud
import com.calvodex.desktopcentral.notifications.constants.NotificationFCMConstants.NotificationFCMEnums.RAP
import com.calvodex.desktopcentral.notifications.constants.NotificationFCMConstants.NotificationFCMEnums.RAPCloud
import com.calvodex.desktopcentral.notifications.framework.NotificationReceiver
import com.calvodex.notificationlibrary.persistence.ReadNotificationAsync
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * Has no instance members; everything lives in the companion object below.
 */
class NotificationsUtility {

    companion object {
        /**
         * Returns the product code used for notifications, or an empty string for an unknown product.
         */
        @JvmStatic
        fun getProductCodeForNotification(context: Context): String {
            // Stays empty when none of the four product checks matches, so an unknown product gets
            // "" rather than null. The checks run in the order DC, DCMSP, PMP, RAP, and the first
            // true one wins.
            var productCode = ""

            if (isDC(context)) {
                // Each product has a cloud and an on-premise code, and the connection type picks
                // one; for example, DC over a cloud connection yields ECCloud.code.
                productCode = if (Utilities.isCloudConnection(context)) {
                    ECCloud.code
                } else {
                    EC.code
                }
            } else if(isDCMSP(context)) {
                productCode = if (Utilities.isCloudConnection(context)) {
                    ECMSPCloud.code
                } else {
                    ECMSP.code
                }
            } else if (isPMP(context)) {
                productCode = if (Utilities.isCloudConnection(context)) {
                    PMPCloud.code
                } else {
                    PMP.code
                }
            } else if (isRAP(context)) {
                productCode = if (Utilities.isCloudConnection(context)) {
                    RAPCloud.code
                } else {
                    RAP.code
                }
            }
            return productCode
        }

        /**
         * Returns whether app/connecterd server product version has notification features
         */
        @JvmStatic
        fun checkForNotificationsFeature(context: Context): Boolean {
            // Each case compares the server build against a fixed minimum: 101223001 for DC over
            // cloud, 100501 for DC on-premise, and 111223901 otherwise. The else branch covers
            // every non-DC product, including one that none of the product checks recognises.
            if (isDC(context)) {
                return if (Utilities.isCloudConnection(context)) {
                    Utilities.isBuildGreaterThanOrEqualTo(context,101223001)
                } else {
                    Utilities.isBuildGreaterThanOrEqualTo(context,100501)
                }
            } else { // for PMP, RAP, ECMSP products
                return Utilities.isBuildGreaterThanOrEqualTo(context,111223901)
            }
        }

        /**
         * Holds module IDs 1 through 13 plus 101, as a mutable ArrayList exposed to Java as a
         * static field.
         */
        @JvmField
        val predefinedModulesList = arrayListOf(1,2,3,4,5,6,7,8,9,10,11,12,13,101)

        /**
         * Builds the module IDs the current user may receive. ID 12 always comes first, and the
         * others follow in the order of the checks. For example, a user with only PATCH read gets
         * [12, 4, 5, 6, 7, 8, 9, 10, 13]. ID 101 is never added here.
         */
        @JvmStatic
        fun getValidModulesList(context: Context): List<Int> {
            val validModuleList = arrayListOf<Int>()
            validModuleList.add(12) // Module ID 12: server maintenance, added regardless of permissions.

            // A new UserPermissions is built from the context on each call, so the result reflects
            // the permissions current at that moment.
            val permissions = UserPermissions(context)

            if (permissions.checkPermissions(UserPermissions.Permission.READ,UserPermissions.Module.CONFIGURATIONS)) {
                validModuleList.add(1)
            }
            if (permissions.checkPermissions(UserPermissions.Permission.READ,UserPermissions.Module.SWDEPLOY)) {
                validModuleList.add(2)
            }
            if (permissions.checkPermissions(UserPermissions.Permission.READ,UserPermissions.Module.INVENTORY)) {
                validModuleList.add(3)
            }
            if (permissions.checkPermissions(UserPermissions.Permission.READ,UserPermissions.Module.PATCH)) {
                // The range adds seven IDs, 4 through 10, in ascending order.
                validModuleList.addAll(4..10) // Module IDs 4 to 10: patch related modules
                validModuleList.add(13) // Module ID 13: security feed
            }
            if (permissions.checkPermissions(UserPermissions.Permission.WRITE,UserPermissions.Module.COMMON)) {
                validModuleList.add(11)
            }
            return validModuleList
        }

        /**
         * Returns true if the user of the connected server lacks the permission required for the specified module ID
         */
        fun checkPermissionsForModuleId(moduleId: Int, permissions: UserPermissions): Boolean {
            // Gives the opposite answer to getValidModulesList for one ID: true means the
            // permission is missing. IDs 12, 101 and any ID not listed return false and so count
            // as permitted. For example, moduleId 7 without PATCH read returns true.
            return (moduleId == 1 && !permissions.checkPermissions(UserPermissions.Permission.READ, UserPermissions.Module.CONFIGURATIONS))
                    || (moduleId == 2 && !permissions.checkPermissions(UserPermissions.Permission.READ, UserPermissions.Module.SWDEPLOY))
                    || (moduleId == 3 && !permissions.checkPermissions(UserPermissions.Permission.READ, UserPermissions.Module.INVENTORY))
                    || (moduleId in 4..10 && !permissions.checkPermissions(UserPermissions.Permission.READ, UserPermissions.Module.PATCH))
                    || (moduleId == 11 && !permissions.checkPermissions(UserPermissions.Permission.WRITE, UserPermissions.Module.COMMON))
                    || (moduleId == 13 && !permissions.checkPermissions(UserPermissions.Permission.READ, UserPermissions.Module.PATCH))
        }

        @JvmStatic
        fun cancelNotifications(context: Context) {
            // The service may come back null, in which case nothing happens. Only the notification
            // with the bundle ID is cancelled, and other posted notifications stay.
            context.getSystemService(Context.NOTIFICATION_SERVICE)?.let {
                val notifManager = it as NotificationManager
                notifManager.cancel(NotificationReceiver.bundleNotificationId)
            }
        }

        /**
         * Splits on every hyphen and returns the second piece trimmed. "Patch - Windows - Daily"
         * gives "Windows", a title with no hyphen comes back unchanged, and "A-" gives an empty
         * string.
         */
        fun getComponentName(title: String):CharSequence {
            val titleSplitList = title.split("-")
            return if (titleSplitList.size > 1) titleSplitList[1].trim() else title
        }

        fun isErrorTypeModule(moduleId: Int): Boolean {
            // True for exactly the five module IDs of the DB cleanup, APD failure, APD expiry,
            // scheduled DB backup and server maintenance constants.
            return (moduleId == NotificationConstants.PATCH_DB_CLEANUP_PUSH_NOTIFICATION.moduleId || moduleId == NotificationConstants.APD_FAILURE_PUSH_NOTIFICATION.moduleId ||
                    moduleId == NotificationConstants.APD_EXPIRY_PUSH_NOTIFICATION.moduleId || moduleId == NotificationConstants.SCHEDULE_DB_BK_PUSH_NOTIFICATION.moduleId ||
                    moduleId == NotificationConstants.SERVER_MAINTENANCE_PUSH_NOTIFICATION.moduleId)
        }

        /**
         * index marks where grey, smaller styling starts and must lie within the built text, or
         * setSpan throws. For example, title "Sync" with relativeTime "2 min ago" builds "Sync • 2
         * min ago", and index 5 styles everything from the bullet onward.
         */
        fun setRelativeTimeForNotifications(index:Int, notificationTitleText:String, relativeTime:String): SpannableStringBuilder {
            // Non-breaking spaces keep the bullet and the relative time on one line.
            val subTitle = "\u2022 $relativeTime".replace(" ", "\u00A0")
            // The space joining the title and the bullet is an ordinary one, so a line can still
            // wrap just before the bullet.
            val fullTitle = "$notificationTitleText $subTitle"
            val spannableSubTitle = SpannableStringBuilder(fullTitle)
            // Both spans cover the same range from index to the end; the colour is mid grey (158,
            // 158, 158).
            val greyColor = ForegroundColorSpan(Color.rgb(158, 158, 158))
            spannableSubTitle.setSpan(
                greyColor,
                index,
                spannableSubTitle.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            ) // time text appears in grey.
            spannableSubTitle.setSpan(
                RelativeSizeSpan(0.85f),
                index,
                spannableSubTitle.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            ) // reduce the font size to 85%
            return spannableSubTitle
        }

        /**
         * Reads the stored counter, increments it, saves it and returns the new value. The default
         * of 0 makes the first ID 1, and each call after that yields the next integer. Kotlin Int
         * arithmetic wraps to negative past Int.MAX_VALUE.
         */
        fun getProductNotificationID(context: Context):Int {
            var notificationId = SharedPrefHelper.getInstance(context)
                .getInt(context.getString(R.string.dc_mobileapp_notification_product_id), 0)
            SharedPrefHelper.putInt(context,R.string.dc_mobileapp_notification_product_id, ++notificationId)
            return notificationId
        }

        fun showTapToReadSnackbar(context: Context,builder: ErrorMessageBuilder) {
            // The flag defaults to true and is set to false right after the first snackbar, so the
            // hint appears only once per stored preference.
            if (SharedPrefHelper.getInstance(context)
                .getBoolean(context.getString(R.string.dc_mobileapp_notification_tap_to_read_id), true)) {
                builder.snackBarBuilder(
                    ErrorObject.NOTIFICATION_TAP_TO_READ
                )
                SharedPrefHelper.putBoolean(context,R.string.dc_mobileapp_notification_tap_to_read_id, false)
            }
        }

        /**
         * The match is case-sensitive and exact. "critical" maps to the error icon and "important"
         * to the critical icon, while null or any other string falls to the low icon.
         */
        fun getSeverityIcon(severity: String?): Int {
            return when(severity) {
                "critical" -> R.drawable.notification_type_error_icon
                "moderate" -> R.drawable.notification_type_warning_icon
                "important" -> R.drawable.notification_type_critical_icon
                else -> R.drawable.notification_type_low_icon
            }
        }

        /**
         * Marks the specified notification as read and tracks the read event.
         */
        fun markNotificationAsRead(context: Context, userId: String, notificationId: Int,
                                   moduleKey: String = "unknown",
                                   time: String = "unknown") {
            // Marks the notification read for this user through ReadNotificationAsync. The read
            // event is tracked right after execute() is called, whatever that call ends in.
            val readNotificationAsync = ReadNotificationAsync(context, notificationId, userId)
            readNotificationAsync.execute()
            val properties = HashMap<String, String>()
            properties["Module_key"] = moduleKey
            properties["Time"] = time
            TrackingService.addEvent(
                ZAEvents.Notification.Product_Notification_Read_Time,
                properties
            )
        }

        fun onNotificationClicked(context: Context, intent: Intent) {
            // to track notification navigation
            val properties = HashMap<String, String>()
            // A missing "Activity" extra is tracked as "unknown".
            val activityName = intent.getStringExtra("Activity") ?: "unknown"
            properties["Activity Name"] = activityName
            TrackingService.addEvent(ZAEvents.Notification.Clickable_Notification_Tap, properties)

            // The caller's intent is changed in place: no transition animation, plus a
            // HAS_BACK_ACTIVITY_KEY flag for the started screen, before it is launched.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.putExtra("HAS_BACK_ACTIVITY_KEY", true)
            context.startActivity(intent)
        }

        fun onNotificationLinkClicked(context:Context, link: String) {
            // An empty or invalid URL, or one for which Utilities.isExplicitAppIntentSupported
            // returns false, does nothing, with no feedback.
            if (link.isNotEmpty() && URLUtil.isValidUrl(link)) {
                val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                if (Utilities.isExplicitAppIntentSupported(context, intent)) {
                    context.startActivity(intent);
                }
            }
        }

        /**
         * Returns Pair<String,String> containing
         * - String, Exception for error tracking.
         * - String, moduleId to track for which moduleId fails to get.
         */
        @Throws(JSONException::class)
        fun trackInvalidNotificationData(title: String?, message: String?, payload: String?):Pair<String, String> {
            // Builds an "X is null" message naming the missing parts and works out a module ID. A
            // malformed payload makes JSONObject throw JSONException. For example, with payload
            // null, title "Patch Deployment Failed" and message null, the error grows to
            // "Notification payload,message,", loses its last comma and becomes "Notification
            // payload,message is null", while the lowercased title matches "patch.+" and gives
            // module "4".
            var error = "Notification "
            var moduleId = "0"
            var isPayloadPresent = false
            payload?.let {
                isPayloadPresent = true
                val notificationJSON = JSONObject(payload)
                // optInt yields 0 when "moduleId" is absent or not numeric, and 0 later becomes
                // "Cannot be found".
                moduleId = notificationJSON.optInt("moduleId").toString()
                // With a payload present, title and message are each named only when null.
                title ?: run { error += "title," }
                message ?: run { error += "message," }
            }

            // Without a payload, the module ID is inferred from the title text instead.
            if (!isPayloadPresent) {
                error += "payload,"

                title?.let {
                    // Message is checked here only when the title is non-null; a null title is
                    // handled by the check further down, so neither name is added twice.
                    message ?: run { error += "message," }
                    // Exact titles are compared first, lowercased with Locale.US so results do not
                    // depend on the device locale.
                    when(it.lowercase(Locale.US)) {
                        "security news" -> moduleId = "13"

                        "scheduled inventory scan is completed" -> moduleId = "3"

                        "patch database size limit has exceeded" -> moduleId = "5"

                        "patch database sync completed" -> moduleId = "6"

                        "database backup failure" -> moduleId = "11"

                        "scheduled server maintenance" -> moduleId = "12"

                        else -> {
                            val lowercaseTitle = it.lowercase(Locale.US)
                            // matches() needs the whole string to match. "Automated patch
                            // deployment" titles therefore skip "patch.+", and the "failure
                            // status" and "task expired" patterns are tested before the general
                            // one so they are not swallowed by it. Any other non-null title
                            // becomes "7".
                            moduleId = when {
                                Regex("configuration.+").matches(lowercaseTitle) -> "1"

                                Regex("software deploy.+").matches(lowercaseTitle) -> "2"

                                Regex("patch.+").matches(lowercaseTitle) -> "4"

                                Regex("automated patch deployment.+ failure status").matches(lowercaseTitle) -> "8"

                                Regex("automated patch deployment.+ task expired").matches(lowercaseTitle) -> "10"

                                Regex("automated patch deployment.+").matches(lowercaseTitle) -> "9"

                                else -> "7"
                            }
                        }
                    }
                }

                // moduleId stays "0" here only when the title was null, since every non-null title
                // above sets an ID, so both title and message are named where null.
                if (moduleId == "0") {
                    title ?: run { error += "title," }
                    message ?: run { error += "message," }
                }
            }

            // Drops the trailing comma so the list reads, for example, "title,message is null".
            if (error.last() == ',') {
                error = error.substring(0, error.length - 1)
            }
            error += " is null"

            // "0" comes either from a payload without a usable moduleId or from a null title with
            // no payload.
            if (moduleId == "0")
                moduleId = "Cannot be found"

            return Pair(error, moduleId)
        }

        fun trackTotalNotificationsReceived(data: Map<String, String>?) {
            val notificationDetailsTrackerMap = HashMap<String, String>()
            // A non-null map is copied whole into the tracked properties, and a null one is
            // recorded as a single "error" entry.
            data?.let {notificationDetailsTrackerMap.putAll(data) } ?: run {
                notificationDetailsTrackerMap["error"] =
                    "notification object/data received is null"
            }
            TrackingService.addEvent(ZAEvents.Notification.Total_Notifications_received, notificationDetailsTrackerMap)
        }

        fun trackOldNotificationWithModuleId(moduleId: Int) {
            // Each known module ID maps to its own event, and an ID matching no constant, such as
            // 101, sends nothing.
            when(moduleId) {
                NotificationConstants.CONFIG_PUSH_NOTIFICATION.moduleId -> TrackingService.addEvent(ZAEvents.Notification.CONFIG_PUSH_NOTIFICATION)
                NotificationConstants.SW_PUSH_NOTIFICATION.moduleId -> TrackingService.addEvent(ZAEvents.Notification.SW_PUSH_NOTIFICATION)
                NotificationConstants.INV_SCHEDULE_SCAN_PUSH_NOTIFICATION.moduleId -> TrackingService.addEvent(ZAEvents.Notification.INV_SCHEDULE_SCAN_PUSH_NOTIFICATION)
                NotificationConstants.MANUAL_PATCH_DEPLOY_PUSH_NOTIFICATION.moduleId -> TrackingService.addEvent(ZAEvents.Notification.MANUAL_PATCH_DEPLOY_PUSH_NOTIFICATION)
                NotificationConstants.PATCH_DB_CLEANUP_PUSH_NOTIFICATION.moduleId -> TrackingService.addEvent(ZAEvents.Notification.PATCH_DB_CLEANUP_PUSH_NOTIFICATION)
                NotificationConstants.PATCH_DB_SYNC_PUSH_NOTIFICATION.moduleId -> TrackingService.addEvent(ZAEvents.Notification.PATCH_DB_SYNC_PUSH_NOTIFICATION)
                NotificationConstants.PATCH_TEST_APPROVE_PUSH_NOTIFICATION.moduleId -> TrackingService.addEvent(ZAEvents.Notification.PATCH_TEST_APPROVE_PUSH_NOTIFICATION)
                NotificationConstants.APD_FAILURE_PUSH_NOTIFICATION.moduleId -> TrackingService.addEvent(ZAEvents.Notification.APD_FAILURE_PUSH_NOTIFICATION)
                NotificationConstants.APD_EXPIRY_PUSH_NOTIFICATION.moduleId -> TrackingService.addEvent(ZAEvents.Notification.APD_EXPIRY_PUSH_NOTIFICATION)
                NotificationConstants.APD_STATUS_PUSH_NOTIFICATION.moduleId -> TrackingService.addEvent(ZAEvents.Notification.APD_STATUS_PUSH_NOTIFICATION)
                NotificationConstants.SCHEDULE_DB_BK_PUSH_NOTIFICATION.moduleId -> TrackingService.addEvent(ZAEvents.Notification.SCHEDULE_DB_BK_PUSH_NOTIFICATION)
                NotificationConstants.SERVER_MAINTENANCE_PUSH_NOTIFICATION.moduleId -> TrackingService.addEvent(ZAEvents.Notification.SERVER_MAINTENANCE_PUSH_NOTIFICATION)
                NotificationConstants.PATCH_SECURITY_FEED_NOTIFICATION.moduleId -> TrackingService.addEvent(ZAEvents.Notification.PATCH_SECURITY_FEED_NOTIFICATION)
            }
        }

        @JvmStatic
        fun checkAndRequestNotificationPermissionOnce(
            context: Context,
            requestPermissionLauncher: ActivityResultLauncher<String>
        ) {
            // Defaults to false, so the request is still due until the flag below is saved.
            val isNotificationPermissionOneTimeCheckDone =
                SharedPrefHelper.getInstance(context)
                    .getBoolean(context
                            .getString(R.string.dc_mobileapp_initial_notification_permission_one_time_check)
                            ,false)

            /*
             If notification feature is present, and Android 13 or above,
             and permission check is not done, and never ask again is not clicked,
             only then request notification permission
            */
            if (checkForNotificationsFeature(context) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                !isNotificationPermissionOneTimeCheckDone &&
                !SharedPrefHelper.getInstance(context).getBoolean(context.getString(
                    R.string.dc_mobileapp_notification_permission_never_ask_again), false) &&
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED)
            {
                // The one-time flag is saved right after launching, before any result comes back,
                // so the prompt is not raised again by this method even if the user dismisses it.
                // The API 33 check is there because POST_NOTIFICATIONS is a runtime permission
                // only from Android 13.
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                SharedPrefHelper.putBoolean(
                    context,
                    R.string.dc_mobileapp_initial_notification_permission_one_time_check, true
                )
            }
        }

        fun checkAndShowNotificationPermissionRationale(activity: Activity,
                                 requestPermissionLauncher: ActivityResultLauncher<String>) {
            /*
             If never ask again is clicked,
             do not show permission rationale
            */
            val isNeverRepeatChecked = SharedPrefHelper.getInstance(activity)
                .getBoolean(activity.getString(R.string.dc_mobileapp_notification_permission_never_ask_again), false)
            // A stored never-ask-again choice suppresses the rationale completely.
            if (isNeverRepeatChecked) {
                return
            }

            // By the platform's rules, this is true when the user has denied the permission before
            // without choosing "don't ask again".
            val showRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)

            // For any reason if permission is not granted, then ask again
            if (showRationale) {
                // Passes the never-ask-again preference key along with the message, so the dialog
                // can work with that stored choice.
                Utilities.showPermissionRationaleDialog(
                    activity, requestPermissionLauncher, Manifest.permission.POST_NOTIFICATIONS,
                    R.string.dc_mobileapp_notification_permission_rationale_dialog_msg,
                    R.string.dc_mobileapp_notification_permission_never_ask_again
                )
            }
        }

        fun showNotificationPermissionWarnSnackbar(
            context: Context,
            builder: ErrorMessageBuilder,
            snackBarLayout: View,
            packageName: String,
            applicationInfo: ApplicationInfo
        ) {
            // Nothing is built when notifications are already allowed.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED){
                return
            }
            // LENGTH_INDEFINITE keeps the warning up until it is dismissed or the action is used.
            val snackbar = builder.buildSnackBar(
                context.getString(R.string.dc_mobileapp_notification_permission_warnMsg),
                ContextCompat.getColor(context, R.color.no_internet_connection_warning_yellow),
                ContextCompat.getColor(context, R.color.black),
                TSnackbar.LENGTH_INDEFINITE,
                snackBarLayout
            )
            // The action opens the app's notification settings with the same package and
            // application info.
            snackbar.setAction(context.getString(R.string.dc_mobileapp_common_open_settings)) { _ ->
                goToNotificationSettingsOfApp(context, packageName, applicationInfo)
            }
            snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.primaryColor))
        }

        fun goToNotificationSettingsOfApp(context: Context, packageName: String, applicationInfo: ApplicationInfo) {
            // send user to the device settings
            val settingsIntent = Intent()
            // Android 8.0 and later use the public package extra. Versions 5.0 to 7.1 reach the
            // same screen with "app_package" and "app_uid" extras. Older versions fall back to the
            // app details page, addressed by a package: URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                settingsIntent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                settingsIntent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settingsIntent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                settingsIntent.putExtra("app_package", packageName)
                settingsIntent.putExtra("app_uid", applicationInfo.uid)
            } else {
                settingsIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
                settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                settingsIntent.data = Uri.parse("package:$packageName");
            }
            // The tracking event follows startActivity, so it is not sent if launching throws.
            context.startActivity(settingsIntent)
            TrackingService.addEvent(ZAEvents.Notification.Go_To_Notification_Settings_In_App)
        }

        /**
         * Method to check if device is in power saver mode
         *
         * @return Boolean whether device is in power save mode
         */
        fun checkDeviceIsInPowerSaverMode(context: Context): Boolean {
            // The cast assumes the power service is present; isPowerSaveMode reports the battery
            // saver state.
            val powerManager =
                context.getSystemService(Context.POWER_SERVICE) as PowerManager
            return powerManager.isPowerSaveMode
        }

        /**
         * Asks the user to open the app settings when power saver mode is on
         * @param context Context
         * @param isNotified Boolean whether the user has already been shown the dialog
         * @param notifiedHandler Function(Boolean) invoked with true if the user chose to open settings, false on cancel
         */
        fun checkAndWhitelistOurApp(
            context: Context,
            isNotified: Boolean,
            notifiedHandler: (Boolean) -> Unit
        ) {

            // The dialog appears only when the user has not been notified yet and power saving is
            // on; otherwise notifiedHandler is never called. No cancel listener is set, so
            // dismissing a cancelable dialog with back or an outside tap calls neither callback.
            if (!isNotified && checkDeviceIsInPowerSaverMode(context)) {
                val builder = AlertDialog.Builder(context)
                builder.apply {
                    setCancelable(true)
                    setMessage(context.getString(R.string.dc_mobileapp_notification_power_saver))
                    // The positive button carries the cancel label and reports false, while the
                    // negative button opens settings.
                    setPositiveButton(context.getString(R.string.common_cancel)) { _, _ ->
                        notifiedHandler.invoke(false)
                    }
                    setNegativeButton(context.getString(R.string.dc_mobileapp_common_open_settings)) { _, _ ->
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", context.packageName, null)
                        intent.data = uri
                        val mPackageManager: PackageManager = context.packageManager
                        // resolveActivity guards against a device with no app-details screen; in
                        // that case only a log line is written.
                        if (intent.resolveActivity(mPackageManager) != null) {
                            context.startActivity(intent)
                        } else {
                            Log.i("checkAndWhitelistOurApp", "App Settings not available")
                        }
                        // Reports true once the user picks the settings button, even when the
                        // settings screen could not be opened.
                        notifiedHandler.invoke(true)
                    }
                    create().show()
                }
            }
        }
    }
}
