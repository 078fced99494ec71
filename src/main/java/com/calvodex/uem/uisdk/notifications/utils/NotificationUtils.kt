/*
 * Stateless helpers for showing notifications: they shorten titles, style a grey relative-time
 * suffix, map severity to an icon, open links and settings screens, and turn incomplete push data
 * into an error text plus a module id. No state is shared between the functions.
 * onNotificationLinkClicked starts an activity only after isExplicitAppIntentSupported finds a
 * handler, and checkAndWhitelistOurApp checks checkDeviceIsInPowerSaverMode before it builds its
 * dialog.
 */
package com.calvodex.uem.uisdk.notifications.utils

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.webkit.URLUtil
import androidx.appcompat.app.AlertDialog
import com.calvodex.uem.uisdk.R
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

object NotificationUtils {

    /**
     * Splits on every hyphen and returns only the trimmed second piece, so "Server - Patch - Scan"
     * gives "Patch"; a title with no hyphen comes back unchanged.
     */
    fun getComponentName(title: String): CharSequence {
        val split = title.split("-")
        if (split.size > 1) {
            return split[1].trim()
        }
        return title
    }

    /**
     *Set the relative time with font style for the notifications in UI
     */
    fun setRelativeTimeForNotifications(
        index: Int,
        notificationTitleText: String,
        relativeTime: String
    ): SpannableStringBuilder {
        // Only the bullet-and-time suffix gets non-breaking spaces, because replace binds before
        // +, so a line can wrap after the title while the time stays in one piece.
        val sb = SpannableStringBuilder("$notificationTitleText " + "\u2022 $relativeTime".replace(" ","\u00A0"))
        val fcs = ForegroundColorSpan(Color.rgb(158, 158, 158))
        // Both spans run from index to the end; with title "Alert", index 6 lands on the bullet,
        // so "• 5 min" is grey and at 85% size while the title keeps its style.
        sb.setSpan(fcs, index, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val rts = RelativeSizeSpan(0.85f)
        sb.setSpan(rts, index, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sb
    }

    /**
     * Returns the icon based on the Severity passed
     */
    fun getSeverityIcon(severity: String?): Int {
        // Null or any unlisted severity falls back to the info icon; matching is exact and
        // case-sensitive.
        return when (severity) {
            "moderate" -> {
                R.drawable.notification_type_warning_icon
            }
            "important" -> {
                R.drawable.notification_type_critical_icon
            }
            "critical" -> {
                R.drawable.notification_type_error_icon
            }
            else -> {
                R.drawable.notification_type_info_icon
            }
        }
    }

    /**
     * Clear All the notification that are present in Status Bar
     */
    fun clearAllNotification(context: Context) {
        // The nullable cast and safe call make a missing service a no-op; cancelAll removes only
        // notifications this app posted.
        val mNotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        mNotificationManager?.cancelAll()
    }

    /**
     * check whether the intent is safe to use
     */
    fun isExplicitAppIntentSupported(context: Context, intent: Intent): Boolean {
        val packageManager = context.packageManager
        // Flags 0 applies no filtering; true only means at least one activity resolves the intent,
        // not which one.
        val infoList = packageManager.queryIntentActivities(intent, 0)
        return infoList.isNotEmpty()
    }

    /**
     * Starts the activity based on the url passed
     */
    fun onNotificationLinkClicked(context: Context, link: String) {
        // Empty or malformed links are dropped silently, and so is a valid URL that no activity
        // can open.
        if (link.isNotEmpty() && URLUtil.isValidUrl(link)) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            if (isExplicitAppIntentSupported(context, intent)) {
                context.startActivity(intent)
            }
        }
    }

    /**
     * Describes which notification fields are null and the module id taken from the payload or guessed from the title
     */
    @Throws(JSONException::class)
    fun trackInvalidNotificationData(
        title: String?,
        message: String?,
        payload: String?
    ): Pair<String, String> {
        // Starts at "0" so that an unresolved id can be replaced by the fallback text at the end.
        var moduleId = "0"
        var exceptionString = ""
        if (payload != null) {
            val jsonObject = JSONObject(payload)
            // optInt yields 0 when the key is missing or not numeric, which later becomes "Cannot
            // be found"; a payload that is not JSON throws JSONException from the constructor.
            moduleId = jsonObject.optInt("moduleId").toString()
            // A null title and null message build "Notification title,message,", trimmed below to
            // "Notification title,message is null".
            if (title == null) {
                exceptionString += "Notification title,"
            } else
                exceptionString += "Notification "
            if (message == null) {
                exceptionString += "message,"
            }
        } else {
            // Without a payload, the id is guessed from the lowercased title; a null title leaves
            // it at "0".
            if (title != null) {
                moduleId = when (title.lowercase(Locale.US)) {
                    "security news" -> {
                        "13"
                    }
                    "scheduled inventory scan is completed" -> {
                        "3"
                    }
                    "patch database size limit has exceeded" -> {
                        "5"
                    }
                    "patch database sync completed" -> {
                        "6"
                    }
                    "database backup failure" -> {
                        "11"
                    }
                    "scheduled server maintenance" -> {
                        "12"
                    }
                    else -> {
                        // Each regex must match the whole title, and .+ needs at least one more
                        // character, so a bare "configuration" falls through to "7". The
                        // failure-status and task-expired patterns are tested before the general
                        // automated patch deployment pattern, which would otherwise catch them
                        // too.
                        if (Regex("""configuration.+""").matches(title.lowercase(Locale.US))) {
                            "1"
                        } else if (Regex("""software deploy.+""").matches(title.lowercase(Locale.US))) {
                            "2"
                        } else if (Regex("""patch.+""").matches(title.lowercase(Locale.US))) {
                            "4"
                        } else if (Regex("""automated patch deployment.+ failure status""").matches(
                                title.lowercase(Locale.US)
                            )
                        ) {
                            "8"
                        } else if (Regex("""automated patch deployment.+ task expired""").matches(
                                title.lowercase(Locale.US)
                            )
                        ) {
                            "10"
                        } else if (Regex("""automated patch deployment.+""").matches(
                                title.lowercase(Locale.US)
                            )
                        ) {
                            "9"
                        } else {
                            "7"
                        }
                    }
                }
            }
            // In this branch "payload" is always listed, followed by whichever of title and
            // message are null.
            exceptionString = if(message == null) {
                if (title == null) {
                    "Notification payload,title,message,"
                } else {
                    "Notification payload,message,"
                }
            } else {
                if (title == null) {
                    "Notification payload,title,"
                    } else {
                    "Notification payload,"
                    }
            }
        }
        // Drops the trailing comma left by the last listed field before the suffix is appended.
        if (exceptionString.last() == ',') {
            exceptionString = exceptionString.substring(0, exceptionString.length - 1)
        }
        exceptionString += " is null"
        // No guessed id is "0", so only a missing or zero payload id, or a null title without a
        // payload, reaches this fallback.
        if (moduleId == "0") {
            moduleId = "Cannot be found"
        }
        return Pair(exceptionString, moduleId)
    }

    fun goToNotificationSettingsOfApp(
        context: Context, packageName: String, applicationInfo: ApplicationInfo
    ) {
        val intent = Intent()
        // Opens the system notification settings page for packageName, which is passed through the
        // platform's app-package extra.
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra(
            "android.provider.extra.APP_PACKAGE", packageName
        )
        context.startActivity(intent)
    }

    fun checkAndWhitelistOurApp(
        context: Context, isNotified: Boolean, notifiedHandler: (Boolean) -> Unit
    ) {
        // The dialog appears only when the user has not been notified yet and battery saver is on;
        // otherwise nothing happens and notifiedHandler is not called. The builder needs a context
        // that can host an AppCompat dialog.
        if (!isNotified && checkDeviceIsInPowerSaverMode(context)) {
            val builder =
                AlertDialog.Builder(context)
            builder.setCancelable(true)
            builder.setMessage(context.getString(R.string.ui_sdk_mobileapp_notification_power_saver))
            // The positive button carries the cancel label and reports false; cancelling the
            // dialog, which setCancelable allows, calls no handler.
            builder.setPositiveButton(context.getString(R.string.ui_sdk_common_cancel)) { _, _ ->
                notifiedHandler(false)
            }
            // The negative button opens this app's details screen and reports true, even when no
            // settings activity resolves and only a log line is written.
            builder.setNegativeButton(context.getString(R.string.ui_sdk_mobileapp_common_open_settings)) { _, _ ->
                val settingsIntent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", context.packageName, null)
                settingsIntent.data = uri
                if (settingsIntent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(settingsIntent)
                } else {
                    Log.i("checkAndWhitelistOurApp", "App Settings not available")
                }
                notifiedHandler(true)
            }
            val alertDialog: AlertDialog = builder.create()
            alertDialog.show()
        }
    }

    fun checkDeviceIsInPowerSaverMode(context: Context): Boolean {
        val powerManager =
            context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Reads the system-wide battery saver state; the non-null cast expects the power service
        // to be present.
        return powerManager.isPowerSaveMode
    }
}
