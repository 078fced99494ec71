package com.calvodex.uem.feedbackkit.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.calvodex.uem.feedbackkit.R

class InactivityNotificationWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    override fun doWork(): Result {
        val title = inputData.getString("title") ?: applicationContext.getString(R.string.inactivity_default_title)
        val message = inputData.getString("message") ?: applicationContext.getString(R.string.inactivity_default_message)
        val appIcon = inputData.getInt("app_icon", android.R.drawable.ic_dialog_info)
        // A missing delay_ms becomes 0, and that 0 is the period passed to the inactivity check
        // below.
        val inactivityPeriod = inputData.getLong("delay_ms", 0L)
        val onClickAction = inputData.getString("on_click_action")
        val feedbackType = inputData.getString("feedback_type") ?: "inactivity"

        // Check if enough time has passed since last interaction (for inactivity feedback only)
        val shouldNotify = if (feedbackType == "onboarding") {
            // Always show onboarding notifications
            true
        } else {
            // Check inactivity for inactivity notifications
            InActivityManager.hasEnoughTimePassed(applicationContext, inactivityPeriod)
        }
        // Success ends this work request without showing anything. A skipped inactivity
        // notification is not retried by this run.
        if (!shouldNotify) {
            // App was used recently, skip
            return Result.success()
        }

        // Check if notifications are enabled
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (!notificationManager.areNotificationsEnabled()) {
            // Retry hands the work back to WorkManager's backoff, so the notification is attempted
            // again later instead of being dropped while notifications are off.
            return Result.retry()
        }

        // Show the notification
        showNotification(title, message, appIcon, onClickAction, feedbackType)

        return Result.success()
    }

    private fun showNotification(title: String, message: String, appIcon: Int, onClickAction: String?, feedbackType: String) {
        val isOnboarding = feedbackType == "onboarding"
        val channelId = if (isOnboarding) {
            "onboarding_notifications"
        } else {
            "inactivity_notifications"
        }
        // Each type has a fixed ID. A new notification replaces the previous one of the same type,
        // while an onboarding and an inactivity notification can be shown side by side.
        val notificationId = if (isOnboarding) {
            1002
        } else {
            1001
        }

        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Create the notification channel
        val channelNameRes = if (isOnboarding) R.string.onboarding_channel_name else R.string.inactivity_channel_name
        val channelDescRes = if (isOnboarding) R.string.onboarding_channel_description else R.string.inactivity_channel_description
        val channelName = applicationContext.getString(channelNameRes)
        val channelDescription = applicationContext.getString(channelDescRes)
        val channel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = channelDescription
        }
        // This runs on every notification. Recreating an existing channel ID keeps the user's
        // settings for that channel.
        notificationManager.createNotificationChannel(channel)

        // Create intent for when notification is clicked
        val intent = createClickIntent(onClickAction, feedbackType)
        val pendingIntent = if (intent != null) {
            // Each type uses its notification ID as the request code, so the two types resolve to
            // separate PendingIntents. FLAG_UPDATE_CURRENT overwrites the extras of the one for the
            // same type. FLAG_IMMUTABLE is required for new PendingIntents on Android
            // 12 and later.
            PendingIntent.getActivity(
                applicationContext,
                notificationId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            null
        }

        // Build the notification
        val notification = NotificationCompat.Builder(applicationContext, channelId)
            .setSmallIcon(appIcon)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .apply {
                // Without a launch intent, tapping only dismisses the notification through
                // auto-cancel.
                if (pendingIntent != null) {
                    setContentIntent(pendingIntent)
                }
            }
            .build()

        // Show the notification
        notificationManager.notify(notificationId, notification)
    }

    private fun createClickIntent(onClickAction: String?, feedbackType: String): Intent? {
        return try {
            val packageName = applicationContext.packageName
            // This is null when the package has no launcher activity, and then the notification
            // carries no tap action.
            val intent = applicationContext.packageManager.getLaunchIntentForPackage(packageName)
            intent?.apply {
                // CLEAR_TOP clears anything above an existing launch activity, so the tap lands on
                // that activity rather than on top of other screens.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                // Add extra to indicate this is from notification
                putExtra("open_feedback_screen", true)
                // Add extras based on feedback type
                putExtra("from_inactivity_notification", feedbackType != "onboarding")
                putExtra("from_onboarding_notification", feedbackType == "onboarding")
                putExtra("feedback_type", feedbackType)
                // Shortcut URI pointing to the feedback screen
                data = Uri.parse("appshortcut://${applicationContext.packageName}/feedback")
            }
            intent
        } catch (e: Exception) {
            null
        }
    }
}
