/*
 * Builds and posts the app's chat-message notifications, clears them, and formats a millisecond
 * string as a minutes-and-seconds label. getNewChatNotification builds a content intent that
 * reopens StreamActivity with the stored session details and the message. On API 24 and above it
 * also builds a reply action whose broadcast goes to DirectReplyBroadcastReceiver through
 * getMessageReplyIntent. It then posts a group summary under the fixed id 1 and one notification
 * per message. Below API 24 it posts only a single inbox-style summary under id 1. In both paths
 * nothing is posted while StreamActivity.isAppForeground is true.
 */
package com.zoho.assist.ui.streaming

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Parcelable
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput

import com.zoho.assist.ui.streaming.Constants.KEY_REPLY
import com.zoho.assist.ui.streaming.Constants.MAIN_ACTION
import com.zoho.assist.ui.streaming.Constants.NEW_CHAT_MESSAGE
import com.zoho.assist.ui.streaming.Constants.NOTIF_ID
import com.zoho.assist.ui.streaming.Constants.REPLY_ACTION
import com.zoho.assist.ui.streaming.StreamApplication.Companion.assistApplicationContext
import com.zoho.assist.ui.streaming.model.chat.ChatModel
import com.zoho.assist.ui.streaming.service.DirectReplyBroadcastReceiver
import com.zoho.assist.ui.streaming.streaming.view.StreamActivity

object CommonUtils {


    /**
     * Cancels every notification this app has posted, including the id-1 summary and all
     * per-message notifications.
     */
    fun clearNotifications(context: Context) {
        val mNotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager.cancelAll()
    }

    /**
     * Despite its name this returns nothing; it builds and posts the notifications itself, and
     * only when the app is in the background.
     */
    fun getNewChatNotification(context: Context, model: ChatModel) {
        val mNotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The message timestamp's hash is used both as the per-message notification id and as the
        // PendingIntent request code. Different request codes keep each message's intents
        // separate. A repeated timestamp gives the same id, so the newer message replaces the
        // older one.
        var notifId = model.timeStamp.hashCode()
        val intent = Intent(assistApplicationContext, StreamActivity::class.java)
        intent.action = MAIN_ACTION
        val meetingId = PreferencesUtil.getSessionKey(context)
        val authKey = PreferencesUtil.getAuthKey(context)
        val authType = PreferencesUtil.getAuthType(context)
        // Without a stored session key the intent carries only MAIN_ACTION and no extras at all,
        // including no chat model.
        if (null != meetingId) {
            intent.putExtra(Constants.IntentExtras.MEETING_ID, meetingId)
            intent.putExtra(Constants.IntentExtras.AUTH_KEY, authKey)
            intent.putExtra(Constants.IntentExtras.AUTH_TYPE, authType)
            intent.putExtra(Constants.IntentExtras.IS_FROM_NOTIFICATION, true)
            intent.putExtra(Constants.IntentExtras.CHAT_MODEL, model as Parcelable)

        }
        // FLAG_UPDATE_CURRENT makes a PendingIntent that matches an earlier one take this intent's
        // extras. FLAG_IMMUTABLE is added only from API 23, where that flag exists.
        val flags =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT)
        val contentIntent = PendingIntent.getActivity(
            assistApplicationContext, notifId, intent, flags
        )

        // From API 24 the notification gets an inline reply action and is shown as a grouped
        // summary plus a child. Older versions fall through to a single inbox-style notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val remoteInput = RemoteInput.Builder(KEY_REPLY).setLabel(
                assistApplicationContext.getString(
                    R.string.remote_support_common_reply
                )
            ).build()
            // The reply intent is mutable from API 31 because the system must fill in the
            // RemoteInput text when the user replies. The same notifId is used as the request code
            // and is also passed as an extra.
            val replyPendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    notifId,
                        getMessageReplyIntent(context, notifId),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                )

            val replyAction =
                NotificationCompat.Action.Builder(
                    android.R.drawable.sym_def_app_icon,
                    assistApplicationContext.getString(
                        R.string.remote_support_common_reply
                    ), replyPendingIntent
                )
                    .addRemoteInput(remoteInput).build()
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel id and the visible channel name come from the same string resource.
            val notifChannelID =
                assistApplicationContext.getString(R.string.remote_support_common_chat)
            val notifChannelName =
                assistApplicationContext.getString(R.string.remote_support_common_chat)

            // Notification channels exist only from API 26. Below that NotificationCompat ignores
            // the channel id passed to the builders.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(
                    notifChannelID,
                    notifChannelName,
                    NotificationManager.IMPORTANCE_HIGH
                )
                notificationChannel.enableLights(true)
                notificationChannel.enableVibration(true)
                notificationChannel.vibrationPattern =
                    longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                notificationChannel.lightColor = Color.GREEN
                notificationManager.createNotificationChannel(notificationChannel)
            }
            val summary: NotificationCompat.Builder
            // The summary is posted under the fixed id 1, so each new message replaces the
            // previous summary rather than adding another one.
            summary = NotificationCompat.Builder(context, notifChannelID)
                .setContentTitle(assistApplicationContext.getString(R.string.remote_support_common_chatNotificationTitle))
                .setContentText(assistApplicationContext.getString(R.string.remote_support_common_chatNotificationSummary))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                .setPriority(Notification.PRIORITY_MAX)
                .setGroup(NEW_CHAT_MESSAGE)
                .setGroupSummary(true)
                .setContentIntent(contentIntent).setVibrate(longArrayOf())

            // A null participant name becomes an empty string, so the title format still receives
            // an argument.
            val participantName: String = if (model.sender.participantName != null) {
                model.sender.participantName!!
            } else {
                ""
            }
            val message = NotificationCompat.Builder(context, notifChannelID)
                .setContentTitle(
                    String.format(
                        assistApplicationContext.getString(
                            R.string.remote_support_common_chatNotificationNewMsgTitle
                        ), participantName
                    )
                )
                .setContentText(model.message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                .setPriority(Notification.PRIORITY_MAX)
                .setGroup(NEW_CHAT_MESSAGE)
                .addAction(replyAction)
                .setContentIntent(contentIntent).setVibrate(longArrayOf())

            // The channel and both builders are created even when the app is in the foreground;
            // only the notify calls are skipped.
            if (!StreamActivity.isAppForeground) {
                Log.i("onReceive", "Showing summarynotif with msg: " + model.message + " and id: 1")
                notificationManager.notify(1, summary.build())
                Log.d("onReceive", "Showing notif with msg: " + model.message + " and id: " + notifId)
                notificationManager.notify(notifId, message.build())
            }
        } else {
            val inboxStyle = Notification.InboxStyle()
            inboxStyle.setSummaryText(
                assistApplicationContext.getString(
                    R.string.remote_support_common_chatNotificationSummary
                )
            )
            inboxStyle.setBigContentTitle(
                assistApplicationContext.getString(R.string.app_name)
            )
            val notification: Notification
            // Group and group-summary settings are applied only from API 20 (KITKAT_WATCH). Below
            // that the notification is otherwise the same.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                notification =
                    Notification.Builder(context)
                        .setContentTitle(
                            assistApplicationContext.getString(
                                R.string.remote_support_common_chatNotificationSummary
                            )
                        )
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setStyle(inboxStyle)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setContentText(
                            assistApplicationContext.getString(
                                R.string.remote_support_common_chatNotificationSummary
                            )
                        )
                        .setGroup(NEW_CHAT_MESSAGE)
                        .setGroupSummary(true)
                        .setContentIntent(contentIntent).setVibrate(longArrayOf()).build()
            } else {
                notification = Notification.Builder(context)
                    .setContentTitle(
                        assistApplicationContext.getString(
                            R.string.remote_support_common_chatNotificationSummary
                        )
                    )
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setStyle(inboxStyle)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentText(
                        assistApplicationContext.getString(
                            R.string.remote_support_common_chatNotificationSummary
                        )
                    )
                    .setContentIntent(contentIntent).setVibrate(longArrayOf()).build()
            }

            if (!StreamActivity.isAppForeground) {
                // This path shows only the summary text, not the message itself, and posts it
                // under id 1, replacing any earlier one.
                mNotificationManager.notify(1, notification)
            }
        }
    }

    /**
     * Builds an explicit intent to DirectReplyBroadcastReceiver with REPLY_ACTION and the
     * notification id under NOTIF_ID. FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the
     * app even if it is in the stopped state.
     */
    private fun getMessageReplyIntent(context: Context, notifId: Int): Intent {
        return Intent(context, DirectReplyBroadcastReceiver::class.java).addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            .setAction(REPLY_ACTION).putExtra(NOTIF_ID, notifId)
    }

    /**
     * Treats the receiver as a millisecond count in text form. Null returns the
     * estimating-time-left text, and text that is not a number makes toLong throw
     * NumberFormatException. For example, "125000" is 125 seconds, which gives 2 minutes and 5
     * seconds and uses the minutes-and-seconds format.
     */
    fun String?.convertToMinsSecs(): String {
        if (this == null)
            return assistApplicationContext.getString(R.string.remote_support_file_estimating_time_left)
        val seconds = "" + this.toLong() / 1000 % 60
        val minutes = "" + this.toLong() / 1000 / 60
        // When the whole-minute count is 0 only seconds are shown. For example, "45000" gives the
        // seconds format with 45.
        return if ((minutes.toLong() > 0)) {
            String.format(
                assistApplicationContext.getString(R.string.remote_support_time_x_mins_y_secs),
                minutes.toLong(),
                seconds.toLong()
            )
        } else {
            String.format(
                assistApplicationContext.getString(R.string.remote_support_time_x_secs),
                seconds.toLong()
            )
        }
    }
}
