/*
 * Runs as a foreground service that keeps an ongoing notification on screen; tapping it reopens
 * StreamActivity, and it clears the app's notifications when the user removes the task. onCreate
 * promotes the service at once using the notification that getDefaultNotification builds through
 * getNotification, which registers a channel first on Android O and later. After that,
 * onStartCommand only reacts to the stop action, and onTaskRemoved tears everything down.
 */
package com.zoho.assist.ui.streaming.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

import com.zoho.assist.ui.streaming.CommonUtils
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.StreamApplication
import com.zoho.assist.ui.streaming.streaming.view.StreamActivity

class KillNotificationsService : Service() {
    override fun onCreate() {
        super.onCreate()
        // Promoting the service in onCreate makes it foreground before any start command is
        // handled, and the fixed id lets stopForeground remove this same notification later.
        startForeground(NOTIFICATION_ID, getDefaultNotification(this))
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // Both the start action and unknown actions return without doing anything.
        // stopSelfResult(startId) stops the service only if no newer start request has come in
        // since this one.
        if (!intent.action.equals("STARTFOREGROUND_ACTION")) {
            if (intent.action.equals("STOPFOREGROUND_ACTION")) {
                stopForeground(true)
                stopSelfResult(startId)
            }
        }
        // If the system kills the service, it does not recreate it.
        return START_NOT_STICKY
    }

    /**
     * Called when the user removes the app's task. Passing true to stopForeground also removes the
     * ongoing notification.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        CommonUtils.clearNotifications(StreamApplication.assistApplicationContext)
        stopForeground(true)
        stopSelf()
    }

    fun getDefaultNotification(context: Context?): Notification {
        val intent = Intent(
            StreamApplication.assistApplicationContext,
            StreamActivity::class.java
        )
        intent.action = "com.zoho.assist"
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // With request code 2 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent is
        // reused and its extras are replaced. FLAG_IMMUTABLE is added only from Android M onward.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            StreamApplication.assistApplicationContext,
            2,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
        )
        var title = StreamApplication.assistApplicationContext.getString(R.string.app_name)
        var description =
            StreamApplication.assistApplicationContext.getString(R.string.remote_support_common_zoho_assist_running)
        return getNotification(context, title, description, pendingIntent)
    }

    private fun getNotification(
        context: Context?,
        title: String,
        description: String,
        pendingIntent: PendingIntent?
    ): Notification {
        val notificationManager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel id and name are both the app name, so each call targets the same channel.
        // Creating a channel whose id already exists does not add a second one.
        val channel_id = context.getString(R.string.app_name)
        val channel_name = context.getString(R.string.app_name)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(
                    channel_id,
                    channel_name,
                    NotificationManager.IMPORTANCE_LOW
                )
                notificationChannel.enableLights(true)
                notificationManager.createNotificationChannel(notificationChannel)
            }
        }
        // setOngoing(true) stops the user from swiping the notification away while the service
        // runs.
        val builder = Notification.Builder(context)
            .setContentTitle(title)
            .setContentText(description)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setStyle(Notification.BigTextStyle().setBigContentTitle(title).bigText(description))
            .setOngoing(true)
        // With a null pendingIntent, tapping the notification does nothing.
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channel_id)
        }
        return builder.build()
    }

    companion object {
        private const val NOTIFICATION_ID = 102
    }
}
