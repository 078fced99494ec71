package com.calvodex.uem.framework.notifications.utils

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.notifications.constants.NotificationPayloadKeyConstants

object NotificationUtils {

    /**
     * Properties of the "received" event: the type and module of the message.
     */
    fun totalNotificationsReceived(data: Map<String, String>?): HashMap<String, Any?> {
        // The new type key wins; the old one is read only when the new one is absent. With null
        // data both keys are still present, holding null.
        return hashMapOf(
            "nType" to (data?.get(NotificationPayloadKeyConstants.NEW_NTYPE_KEY)
                ?: data?.get(NotificationPayloadKeyConstants.OLD_NTYPE_KEY)),
            "moduleId" to data?.get(NotificationPayloadKeyConstants.MODULE_ID_KEY)
        )
    }

    /**
     * Opens the link of a notification in the browser.
     */
    fun onNotificationLinkClicked(activity: Activity, link: String) {
        // startActivity throws when no app handles the link. That failure is logged and the click
        // does nothing.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: Exception) {
            LogMaster.error("NotificationUtils", "Unable to open link: $e")
        }
    }

    /**
     * Cancels every notification this app has posted.
     */
    fun clearAllNotifications(context: Context) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancelAll()
    }

    /**
     * The title followed by the time, the time set smaller from offset on.
     */
    fun setRelativeTimeForNotifications(offset: Int, title: String, time: String): SpannableStringBuilder {
        return SpannableStringBuilder(title).apply {
            append(time)
            // The offset should be the title's length. For "Update" and " 5m", chars 6 to 9 are
            // drawn at 0.8 size. An offset past the end makes setSpan throw.
            setSpan(RelativeSizeSpan(0.8f), offset, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
