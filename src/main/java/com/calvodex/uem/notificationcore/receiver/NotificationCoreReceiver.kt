/*
 * Turns an incoming push message into Android notifications. The message's data map is flattened
 * into a JSON payload, parsed into NotificationData and routed by its nType and module id to a
 * marketing, generic or product path. The generic and product paths save the payload to the
 * notification database before building anything, while the marketing path first loads an image on
 * an IO coroutine. Each path builds a child notification for a channel and group, then hands it to
 * a displayNotification overload, which creates the channel and posts the child under a fresh id
 * plus a group summary under the shared bundleNotificationId. Both ids live in the companion
 * object, so every instance shares them.
 */
package com.calvodex.uem.notificationcore.receiver

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle

import androidx.annotation.RequiresPermission
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.localisation.getLocalString
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.network.LoadImageFromNetwork
import com.calvodex.uem.framework.notifications.RemoteMessageWrapper
import com.calvodex.uem.framework.notifications.constants.NotificationsCategory
import com.calvodex.uem.framework.notifications.database.DatabaseDriverFactory
import com.calvodex.uem.framework.notifications.database.NotificationDBAccessor
import com.calvodex.uem.framework.notifications.framework.ChannelName
import com.calvodex.uem.framework.notifications.framework.GroupName
import com.calvodex.uem.framework.notifications.framework.MarketingNotificationData
import com.calvodex.uem.framework.notifications.framework.ProductNotificationData
import com.calvodex.uem.framework.notifications.model.NotificationData
import com.calvodex.uem.framework.notifications.utils.NotificationUtils
import com.calvodex.uem.notificationcore.builder.BuilderData
import com.calvodex.uem.notificationcore.builder.NotificationFCMBuilder
import com.calvodex.uem.notificationcore.utils.NotificationCoreUtils
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.notifications.base.NotificationType
import com.calvodex.uem.uisdk.notifications.browser.MarketingNotification
import com.calvodex.uem.uisdk.notifications.utils.NotificationUtils as UiNotificationUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds only the Context used for system services, resources, localized strings and pending
 * intents; app-specific callbacks such as user id, permissions, icon and product name are read
 * from BuilderData and NotificationFCMBuilder on each use.
 */
class NotificationCoreReceiver(private val context: Context) {

    /**
     * Handles one message. The branch order matters: "mktg" is tested first, so marketing messages
     * are shown for any module id without the per-module permission check, and only predefined
     * modules reach that check.
     */
    @Throws(JSONException::class)
    fun showNotification(remoteMessage: RemoteMessageWrapper?) {
        // Tracking runs before the null check, so a null message is still counted, with null data
        // passed to totalNotificationsReceived.
        TrackingService.addEventWithMap(
            "Notification",
            "Total_Notifications_received",
            NotificationUtils.totalNotificationsReceived(remoteMessage?.data)
        )
        if (remoteMessage == null) {
            LogMaster.info("NOTIFICATION", "remote message is null")
            return
        }
        // Copies every key of the data map into one JSON object. A null data map gives an empty
        // object. The same string is parsed into NotificationData and also stored unchanged in the
        // database.
        val payload = JSONObject().apply {
            remoteMessage.data?.keys?.forEach {
                put(it, remoteMessage.data?.get(it))
            }
        }.toString()
        val notificationData = NotificationData(payload)
        if (notificationData.nType == "mktg") {
            LogMaster.info("NOTIFICATION", "Marketing notification type received")
            // A null payloadString shows nothing; a non-null but malformed one makes JSONObject
            // throw JSONException, which propagates out of showNotification as declared.
            notificationData.payloadString?.let {
                getMarketingNotification(
                    MarketingNotificationData(
                        notificationData, JSONObject(it)
                    )
                )
            }
        } else if (notificationData.moduleId !in NotificationCoreUtils.predefinedModulesList) {
            // Modules outside the predefined list take this generic path, which needs no
            // per-module permission.
            LogMaster.info("NOTIFICATION", "Generic notification type received")
            // A null or empty title drops the message silently: it is neither saved nor shown.
            if (notificationData.title?.isNotEmpty() == true) {
                NotificationDBAccessor.initializeDB(DatabaseDriverFactory(context))
                // The returned row id is not used here; the generic click bundle carries title and
                // message instead of an id.
                NotificationDBAccessor.notificationDAO.saveNotification(
                    userId = BuilderData.userDetails.getUserId.invoke(),
                    moduleId = notificationData.moduleId.toLong(),
                    notificationData = payload,
                    time = System.currentTimeMillis()
                )
                // The title is known to be non-empty at this point, while the message may be null,
                // in which case only the title is shown. A missing notificationType is passed as
                // an empty string.
                constructGenericNotification(
                    notificationData.title,
                    notificationData.message,
                    NotificationType.setNotificationByType(notificationData.notificationType ?: "")
                )
            }
        } else {
            // check permissions of the particular category
            if (!BuilderData.appDetails.hasPermission.invoke(notificationData.moduleId)) {
                val logMessage = "Invalid_Notification_Permissions"
                LogMaster.info("Notification", logMessage + ", Module ID = " + notificationData.moduleId)
                return
            }
            if (notificationData.nType == "mktg") {
                notificationData.payloadString?.let {
                    getMarketingNotification(
                        MarketingNotificationData(notificationData, JSONObject(it))
                    )
                }
                LogMaster.info("Notification", "Marketing_Notification")
            } else if (notificationData.nType == "prod") {
                // Predefined modules whose nType is neither "mktg" nor "prod" pass the permission
                // check but are neither saved nor shown.
                LogMaster.info(
                    "Notification",
                    "Valid_Product_Notification, ModuleId = " + notificationData.moduleId
                )

                // The database is initialized right before each save, on this path as on the
                // generic one.
                NotificationDBAccessor.initializeDB(DatabaseDriverFactory(context))

                /* insert the json payload into database; the stored row's id goes into the click
                intent as Notification_ID, the row the inbox marks read */
                val notificationID: Int = NotificationDBAccessor.notificationDAO.saveNotification(
                    userId = BuilderData.userDetails.getUserId.invoke(),
                    moduleId = notificationData.moduleId.toLong(),
                    notificationData = payload,
                    time = System.currentTimeMillis()
                ).toInt()

                // A payload without payloadString is still stored, so it can appear in the inbox
                // even though no system notification is posted.
                notificationData.payloadString?.let {
                    getProductNotification(
                        ProductNotificationData(notificationID, notificationData, JSONObject(it))
                    )
                }
            }
        }
    }
    /**
     * May return null, in which case the builders below set no small icon at all.
     */
    private fun getNotificationIcon() = BuilderData.appDetails.getNotificationIcon.invoke()
    /**
     * Builds a maximum-priority notification for the generic path. Its click bundle marks
     * NotificationClicked and carries the raw title and message, and the app callback turns that
     * bundle into the pending intent.
     */
    private fun constructGenericNotification(
        title: String?, message: String?, notificationType: NotificationType
    ) {
        val channelName = ChannelName.createChannel(notificationType.type)
        val group = GroupName.createGroup(notificationType.type)
        val bundle = Bundle().apply {
            putBoolean("NotificationClicked", true)
            putString("NotificationTitle", title)
            putString("NotificationMessage", message)
        }
        // If the app supplies no pending intent, the method returns before building anything, so
        // nothing is posted.
        val pendingIntent = BuilderData.appDetails.getNotificationPendingIntent.invoke(
            context, bundle
        ) ?: return
        val notificationBuilder = getNonSummaryNotification(
            channelName, group.id, true, pendingIntent
        )
        notificationBuilder.setContentTitle(title)
        // The message is passed through UiUtils.fromHtml for both the collapsed text and the
        // expanded big-text style; a null or empty message leaves a title-only notification.
        if (message?.isNotEmpty() == true) {
            notificationBuilder
                .setContentText(UiUtils.fromHtml(message))
                .setStyle(
                    NotificationCompat.BigTextStyle().bigText(
                        UiUtils.fromHtml(message)
                    )
                )
        }
        // The large icon is decoded from the drawable resource id carried by the notification
        // type.
        notificationBuilder.setLargeIcon(
            BitmapFactory.decodeResource(context.resources, notificationType.icon)
        )
        val notification = notificationBuilder.build()
        displayNotification(notification, group.id, channelName, pendingIntent)
    }
    /**
     * Posts an already built child and a group summary that reuses the caller's pending intent, so
     * tapping the summary does what tapping the child does. Creating a channel whose id already
     * exists does not reset the settings the user has changed for it, so the channel is created
     * again on every call.
     */
    internal fun displayNotification(
        notification: Notification,
        groupName: String,
        channelName: ChannelName,
        pendingIntent: PendingIntent
    ) {
        LogMaster.info("NOTIFICATION", "display notification called")
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationChannel =
            NotificationChannel(channelName.id, channelName.name, NotificationManager.IMPORTANCE_DEFAULT)
        notificationChannel.enableLights(true)
        notificationManager.createNotificationChannel(notificationChannel)

        // The summary shows the product name and fixed text. It uses the same group id as the
        // child and is flagged as summary, so the system can collapse the group's children under
        // it.
        val notificationBuilder = NotificationCompat.Builder(context, channelName.id)
            .setContentTitle(NotificationFCMBuilder.appDetails.getProductName.invoke())
            .setColor(ContextCompat.getColor(context, R.color.color_primary))
            .setStyle(
                NotificationCompat.BigTextStyle().bigText
                    ("You have new notifications")
            )
            .setAutoCancel(true)
            .setGroup(groupName)
            .setGroupSummary(true)
            .setContentIntent(pendingIntent)
        getNotificationIcon()?.let {
            notificationBuilder.setSmallIcon(it)
        }

        // Every post gets the next child id (101, 102, ...), so earlier children stay visible. The
        // summary always reuses bundleNotificationId and therefore replaces the previous summary
        // instead of adding one.
        singleNotificationId++
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // From Android 13 (TIRAMISU), posting needs the runtime POST_NOTIFICATIONS grant. Without
        // it the method returns after the counter has already moved on, and neither notification
        // is posted. Older versions post directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(
                    context, Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            } else {
                // The child is posted before its summary.
                notificationManagerCompat.notify(singleNotificationId, notification)
                notificationManagerCompat.notify(
                    bundleNotificationId, notificationBuilder.build()
                )
            }
        } else {
            notificationManagerCompat.notify(singleNotificationId, notification)
            notificationManagerCompat.notify(bundleNotificationId, notificationBuilder.build())
        }
    }
    /**
     * Return the non summary notification builder
     *
     * @param channel - notification channel
     * @param groupName - notification group name
     * @param isPriorityMax - whether the notification gets max priority
     * @param pendingIntent - content intent of the notification
     * @return - non summary notification builder
     */
    private fun getNonSummaryNotification(
        channel: ChannelName, groupName: String,
        isPriorityMax: Boolean,
        pendingIntent: PendingIntent
    ): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context, channel.id)
        builder.setAutoCancel(true)
        builder.color = ContextCompat.getColor(context, R.color.color_primary)
        // Only the generic path passes true here; the marketing path asks for default priority.
        builder.priority =
            if (isPriorityMax) NotificationCompat.PRIORITY_MAX else NotificationCompat.PRIORITY_DEFAULT
        // Marks this builder as a group child. The matching summary is posted later by
        // displayNotification under the same group id.
        builder.setGroupSummary(false)
        builder.setGroup(groupName)
        builder.setWhen(System.currentTimeMillis())
        builder.setContentIntent(pendingIntent)
        getNotificationIcon()?.let {
            builder.setSmallIcon(it)
        }
        return builder
    }
    /**
     * Builds a child notification whose click opens the app's launcher activity carrying the module
     * key and notification id. The default of -10 is sent when no id is passed.
     */
    private fun getNonSummaryNotification(
        channel: ChannelName,
        groupName: String,
        moduleKey: String,
        isPriorityMax: Boolean,
        notificationId: Int = -10
    ): NotificationCompat.Builder {
        // Without a launcher activity for the package, an empty Intent with no target still
        // receives the extras below.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
        intent.putExtra("Through_Notification_Drawer", true)
        intent.putExtra("Module_key", moduleKey)
        // The id is the saved database row id on the product path, or -10 when no id is given.
        intent.putExtra("Notification_ID", notificationId)
        // The request code is the current time in milliseconds truncated to Int. Different request
        // codes keep separate pending intents, so FLAG_UPDATE_CURRENT does not rewrite an older
        // notification's extras. Two calls within the same millisecond share one code, and the
        // later extras replace the earlier ones.
        val pendingIntent = PendingIntent.getActivity(
            context, System.currentTimeMillis().toInt(),
            intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val builder = NotificationCompat.Builder(context, channel.id)
        builder.setAutoCancel(true)
        builder.color = ContextCompat.getColor(context, R.color.color_primary)
        builder.priority =
            if (isPriorityMax) NotificationCompat.PRIORITY_MAX else NotificationCompat.PRIORITY_DEFAULT
        builder.setGroupSummary(false)
        builder.setGroup(groupName)
        builder.setWhen(System.currentTimeMillis())
        builder.setContentIntent(pendingIntent)
        getNotificationIcon()?.let {
            builder.setSmallIcon(it)
        }
        return builder
    }
    /**
     * Builds a default-priority notification whose click opens the MarketingNotification activity
     * with the content URL, then shows it once the image load has finished.
     */
    private fun getMarketingNotification(data: MarketingNotificationData) {

        val intent = Intent(context, MarketingNotification::class.java)
        intent.putExtra("MARKETING_ONCLICK_URL", data.contentURL)
        val pendingIntent = PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val builder = getNonSummaryNotification(
            data.channel, data.groupName.id, false, pendingIntent
        ).setContentTitle(data.notificationData.title)
        builder.setContentIntent(pendingIntent)
        // The load runs in a new coroutine scope on the IO dispatcher and the method returns at
        // once. The notification appears only from the callback, after the image has loaded or
        // failed.
        CoroutineScope(Dispatchers.IO).launch {
            LoadImageFromNetwork.loadImageFromUrl(
                data.imageURL, emptyMap(), emptyMap()
            ) {
                // With an image, the big-picture style shows the message as the expanded title and
                // sets no collapsed text. Without one, the message becomes both the collapsed text
                // and the big text.
                if (it != null) {
                    builder.setStyle(
                        NotificationCompat.BigPictureStyle()
                            .bigPicture(it)
                            .setBigContentTitle(data.notificationData.message)
                    )
                } else {
                    builder.setContentText(data.notificationData.message)
                    builder.setStyle(NotificationCompat.BigTextStyle().bigText(data.notificationData.message))
                }
                builder.setWhen(System.currentTimeMillis())
                displayNotification(
                    builder.build(),
                    data.groupName.id,
                    data.channel,
                    pendingIntent
                )
            }
        }
    }
    /**
     * Picks the title and message templates by module id, builds a maximum-priority child whose
     * click carries the module key and the saved row id, and posts it through the private
     * displayNotification overload.
     */
    private fun getProductNotification(data: ProductNotificationData) {
        val notificationCategory = NotificationsCategory.getNotificationsCategory(data.notificationData.moduleId)
        // Module 7 fills the title template with the payload title as its only argument.
        val title: String = if (data.notificationData.moduleId == 7) {
            context.getLocalString(
                notificationCategory.externalNotificationTitleTemplate,
                listOf(data.notificationData.title ?: "")
            )
        } else if (data.notificationData.moduleId == 12) {

            // Formats the device's current time of day in the default time zone; its three parts
            // are read back as integers below.
            val sdf = SimpleDateFormat("HH:mm:ss")
            val currentTime = sdf.format(Date())
            val currentTimeArray = currentTime.split(":").map { it.toInt() }

            // Takes the first three-part time in the message, which is then read as HH:mm:ss;
            // the following split and index reads rely on those three numeric parts.
            val timePattern = Pattern.compile("(\\d{1,2}:\\d{1,2}:\\d{1,2})")
            val matcher = timePattern.matcher(data.notificationData.message ?: "")

            var formattedDifference = ""

            // With no match, formattedDifference stays empty and the "2 hours" default below
            // applies.
            if (matcher.find()) {
                val timeFromMessage = matcher.group()
                val timeFromMessageArray = timeFromMessage.split(":").map { it.toInt() }

                // Example: now 22:30:00 is 81000 s and the message says 01:15:00, which is 4500 s.
                // The difference is negative, so 86400 is added: 4500 + 86400 - 81000 = 9900 s,
                // which gives 2 hours and 45 minutes.
                val currentTimeInSeconds = currentTimeArray[0] * 3600 + currentTimeArray[1] * 60 + currentTimeArray[2]
                val timeFromMessageInSeconds = timeFromMessageArray[0] * 3600 + timeFromMessageArray[1] * 60 + timeFromMessageArray[2]
                // A time earlier than now is read as the same time on the next day; an equal time
                // gives 0 seconds.
                val differenceInSeconds = if (timeFromMessageInSeconds - currentTimeInSeconds >= 0) {
                    timeFromMessageInSeconds - currentTimeInSeconds
                } else {
                    (timeFromMessageInSeconds + 86400) - currentTimeInSeconds
                }
                // Singular and plural unit words are chosen per value, so 9900 s yields "2 hours
                // 45 mins" and 3660 s yields "1 hour 1 min"; a zero unit is left out.
                val hours = (differenceInSeconds / 3600) % 24
                if (hours == 1) {
                    formattedDifference += "$hours hour "
                } else if (hours > 1) {
                    formattedDifference += "$hours hours "
                }
                val minutes = (differenceInSeconds / 60) % 60
                if (minutes == 1) {
                    formattedDifference += "$minutes min"
                } else if (minutes > 1) {
                    formattedDifference += "$minutes mins"
                }
                // Differences under one minute, including 0, give "a short while".
                if (formattedDifference.isEmpty()) {
                    formattedDifference += "a short while"
                }
            }

            // Applies only when the message contains no time at all.
            if (formattedDifference.isEmpty()) {
                formattedDifference += "2 hours"
            }
            context.getLocalString(notificationCategory.externalNotificationTitleTemplate, listOf(formattedDifference))
        } else if (data.notificationData.moduleId == NotificationsCategory.SCHEDULE_DB_BK_PUSH_NOTIFICATION.moduleId) {
            // When isException is set, the alternate title is used with no arguments. Otherwise
            // the template gets the component name taken from the payload title.
            if (data.isException) {
                context.getLocalString(NotificationsCategory.SCHEDULE_DB_BK_PUSH_NOTIFICATION.alternateTitle,)
            } else {
                context.getLocalString(notificationCategory.externalNotificationTitleTemplate, listOf(UiNotificationUtils.getComponentName(data.notificationData.title ?: "")))
            }
        } else if (data.notificationData.moduleId == NotificationsCategory.PATCH_SECURITY_FEED_NOTIFICATION.moduleId) {
            // The patch security feed title template is filled with no arguments.
            context.getLocalString(notificationCategory.externalNotificationTitleTemplate)
        } else {
            // Every other module fills its title template with the component name taken from the
            // payload title.
            context.getLocalString(
                notificationCategory.externalNotificationTitleTemplate,
                listOf(UiNotificationUtils.getComponentName(data.notificationData.title ?: ""))
            )

        }

        // Modules 3 and 6 pass the payload message into their message template. The patch security
        // feed uses its description when that is non-empty. All other cases use the message
        // template without arguments.
        val message = if (data.notificationData.moduleId == 3
            || data.notificationData.moduleId == 6) {
            context.getLocalString(
                notificationCategory.externalNotificationMessageTemplate, listOf(data.notificationData.message ?: "")
            )
        } else if (data.notificationData.moduleId == NotificationsCategory.PATCH_SECURITY_FEED_NOTIFICATION.moduleId && data.description.isNotEmpty()) {
            data.description
        } else {
            context.getLocalString(notificationCategory.externalNotificationMessageTemplate)
        }

        val builder = getNonSummaryNotification(data.channel, data.groupName.id,
            notificationCategory.moduleKey,true, data.notificationId).setContentTitle(title)
        // An empty message leaves a title-only notification.
        if (message.isNotEmpty()) {
            builder.setContentText(message).setStyle(NotificationCompat.BigTextStyle().bigText(message))
        }
        // The error-type check comes first, so an error-type module gets the error icon even if
        // another branch would also match. The patch feed gets an icon chosen by severity, and
        // every other module gets the info icon.
        builder.setLargeIcon(
            if (NotificationsCategory.isErrorTypeModule(data.notificationData.moduleId)) {
                BitmapFactory.decodeResource(context.resources, R.drawable.notification_type_error_icon)
            } else if (data.notificationData.moduleId == NotificationsCategory.PATCH_SECURITY_FEED_NOTIFICATION.moduleId) {
                BitmapFactory.decodeResource(context.resources, UiNotificationUtils.getSeverityIcon(data.severity))
            } else {
                BitmapFactory.decodeResource(context.resources, R.drawable.notification_type_info_icon)
            }
        )
        val notification = builder.build()
        displayNotification(
            notification,
            data.groupName.id,
            data.channel,
            notificationCategory.moduleKey,
            data.notificationId
        )
    }
    /**
     * Unlike the internal overload, this one builds the summary's click intent itself from
     * moduleKey and notificationId, with fixed summary text. The POST_NOTIFICATIONS requirement is
     * only declared by annotation, and the body posts without checking it.
     */
    @SuppressLint("UnspecifiedImmutableFlag", "LaunchActivityFromNotification")
    @RequiresPermission(Manifest.permission.POST_NOTIFICATIONS)
    private fun displayNotification(
        notification: Notification,
        groupName: String,
        channelName: ChannelName,
        moduleKey: String,
        notificationId: Int = -10
    ) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationChannel =
            NotificationChannel(
                channelName.id,
                channelName.name,
                NotificationManager.IMPORTANCE_DEFAULT
            )
        notificationChannel.enableLights(true)
        notificationManager.createNotificationChannel(notificationChannel)
        // The summary's intent carries the same extras as its child, so tapping either opens the
        // launcher activity with the same module key and row id.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
        intent.putExtra("Through_Notification_Drawer", true)
        intent.putExtra("Module_key", moduleKey)
        intent.putExtra("Notification_ID", notificationId)
        val pendingIntent = PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notificationBuilder = NotificationCompat.Builder(context, channelName.id)
        notificationBuilder
            .setContentTitle(NotificationFCMBuilder.appDetails.getProductName.invoke())
            .setContentText("You have 1 new notification and 1 alert")
            .setColor(ContextCompat.getColor(context, R.color.color_primary))
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText("You have 1 new notification and 1 alert")
            )
            .setAutoCancel(true)
            .setGroup(groupName)
            .setGroupSummary(true)
            .setContentIntent(pendingIntent)
        getNotificationIcon()?.let {
            notificationBuilder.setSmallIcon(it)
        }
        singleNotificationId++
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // The summary id is shared with the internal overload, so a product summary replaces any
        // generic or marketing summary posted earlier, whatever its group.
        notificationManagerCompat.notify(singleNotificationId, notification)
        notificationManagerCompat.notify(bundleNotificationId, notificationBuilder.build())
    }

    /**
     * The ids are process-wide: all instances share them, and they start over when the class is
     * loaded again in a new process.
     */
    companion object {
        /**
         * It is exposed as a plain public field to Java callers and is never changed in this
         * class, so every summary posted here uses 0 unless outside code assigns it.
         */
        @JvmField
        var bundleNotificationId = 0
        /**
         * Starts at 100 and is incremented before each post, so the first child id is 101.
         */
        private var singleNotificationId = 100
    }
}
