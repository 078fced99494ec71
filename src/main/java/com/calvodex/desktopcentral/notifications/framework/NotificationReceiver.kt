/*
 * Turns an incoming push message into stored and displayed Android notifications. showNotification
 * is the only entry point. It counts the message and drops it when the feature is off, the app is
 * logged out or the message is null. It then copies the data map into JSON and routes the message
 * by module id and type. Product and generic messages are saved to the local database and built
 * through getProductNotification or constructGenericNotification, while marketing messages go
 * through getMarketingNotification, which loads an image first. Each path ends in
 * getNonSummaryNotification for the base builder and displayNotification, which posts the item and
 * a group summary using companion counters shared by all instances.
 */
package com.calvodex.desktopcentral.notifications.framework

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.calvodex.desktopcentral.Common.StringHelper
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.logIn.LoginActionHandler
import com.calvodex.desktopcentral.logIn.UserPermissions
import com.calvodex.desktopcentral.notifications.constants.NotificationConstants
import com.calvodex.desktopcentral.notifications.constants.NotificationType
import com.calvodex.desktopcentral.notifications.utility.NotificationSettingsUtility
import com.calvodex.desktopcentral.notifications.utility.NotificationsUtility
import com.calvodex.desktopcentral.notifications.view.activity.NotificationsActivity
import com.calvodex.desktopcentral.notifications.view.browser.MarketingNotification
import com.calvodex.notificationlibrary.RemoteMessageWrapper
import com.calvodex.notificationlibrary.persistence.Notification
import com.calvodex.notificationlibrary.persistence.PopulateDbAsync
import com.mikepenz.materialize.R
import com.zoho.apptics.analytics.ZAEvents

import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

import org.json.JSONObject

/**
 * Holds only the Context, which it uses for system services, resources, preferences and intents;
 * everything else comes from the message or the companion counters.
 */
class NotificationReceiver(private val context: Context) {

    companion object {
        /**
         * Id source for single items; displayNotification increments it before use, so the first
         * posted item gets 101 and each later one gets the next number.
         */
        private var singleNotificationId = 100
        @JvmField
        var bundleNotificationId = 0
    }

    fun showNotification(remoteMessage: RemoteMessageWrapper?) {
        // Counted before any check, so dropped and rejected messages are included in the total.
        NotificationsUtility.trackTotalNotificationsReceived(remoteMessage?.data)

        if (!NotificationsUtility.checkForNotificationsFeature(context)) {
            return
        }

        // A push that arrives after logout unregisters notifications for this context and is
        // dropped without being stored.
        if (!LoginActionHandler.isAppLoggedIn(context)) {
            TrackingService.addEvent(ZAEvents.Notification.Invalid_Notification_Logout)
            NotificationAPIHandler.unRegisterNotification(context)
            return
        }

        if (remoteMessage == null) {
            TrackingService.addEvent(ZAEvents.Notification.Invalid_Notification_Data,
                hashMapOf("error" to "remote message is null")
            )
            return
        }

        // Every data entry is copied as a JSON field; this JSON is both what NotificationData
        // parses and the text saved to the database, so stored and shown notifications come from
        // the same payload.
        val payloadJSON = JSONObject()

        val list = remoteMessage.data?.keys

        if (list != null) {
            for (key in list) {
                payloadJSON.put(key, remoteMessage.data?.get(key))
            }
        }

        val notificationData = NotificationData(payloadJSON)

        // Predefined modules are routed by nType; any other module id is handled as a generic
        // notification that needs only a non-empty title.
        if (NotificationsUtility.predefinedModulesList.contains(notificationData.moduleId)) {
            val userPermissions = UserPermissions(context)
            // When the permission check returns true, the message is tracked as a permission
            // failure and is neither stored nor shown.
            if (NotificationsUtility.checkPermissionsForModuleId(
                    notificationData.moduleId,
                    userPermissions
                )
            ) {
                TrackingService.addEvent(ZAEvents.Notification.Invalid_Notification_Permissions,
                    hashMapOf("ModuleId" to "${notificationData.moduleId}")
                )
                return
            }

            // Types other than prod and mktg match neither branch, so such messages are neither
            // saved nor displayed.
            when (notificationData.nType) {
                "prod" -> {
                    TrackingService.addEvent(ZAEvents.Notification.Valid_Product_Notification,
                        hashMapOf("ModuleId" to "${notificationData.moduleId}")
                    )
                    NotificationsUtility.trackOldNotificationWithModuleId(notificationData.moduleId)

                    val user = Notification(
                        notificationData.moduleId, payloadJSON.toString(),
                        Utilities.getCurrentUserId(context),
                        System.currentTimeMillis()
                    )

                    // The message is saved before the settings check, so it stays saved even when
                    // the user has turned off alerts for its module.
                    PopulateDbAsync(context, user).execute()

                    // The id is taken before the settings check and travels with the data into the
                    // intent extras and into displayNotification.
                    val notificationID = NotificationsUtility.getProductNotificationID(context)

                    val conf = NotificationConstants.getNotificationConstant(notificationData.moduleId)

                    val prefs =
                        NotificationSettingsUtility.getSettingsSharedPreferences(context)

                    // The per-module switch is read from the settings JSON by conf.moduleKey, and
                    // org.json getBoolean throws JSONException when that key is absent, so the
                    // settings must hold an entry for the module. A null payload also skips the
                    // display.
                    if (NotificationSettingsUtility.getSettingsJsonObject(prefs).getBoolean(conf.moduleKey)) {
                        notificationData.payload?.let {
                            getProductNotification(
                                ProductNotificationData(
                                    notificationID, notificationData, it
                                )
                            )
                        }
                    }
                }

                "mktg" -> {
                    // Marketing messages are not saved to the database, and the event is tracked
                    // even when the payload is null and nothing is shown.
                    notificationData.payload?.let {
                        getMarketingNotification(
                            MarketingNotificationData(
                                notificationData, it
                            )
                        )
                    }
                    TrackingService.addEvent(ZAEvents.Notification.Marketing_Notification)
                }
            }
        } else {
            // A generic message with an empty title is dropped without tracking or storage.
            if (notificationData.title.isNotEmpty()) {
                TrackingService.addEvent(ZAEvents.Notification.Valid_Product_Notification,
                    hashMapOf("ModuleId" to "${notificationData.moduleId}")
                )
                TrackingService.addEvent(ZAEvents.Notification.NEW_GENERIC_NOTIFICATION)
                // Saving the notification
                val user = Notification(notificationData.moduleId, payloadJSON.toString(),
                    Utilities.getCurrentUserId(context),
                    System.currentTimeMillis())
                PopulateDbAsync(context, user).execute()

                // The type returned by NotificationType.setNotificationType supplies the large
                // icon.
                constructGenericNotification(notificationData.title, notificationData.message,
                    NotificationType.setNotificationType(notificationData.notificationType))
            }
        }
    }

    /**
     * Builds a generic item in the product group and channel at max priority and passes a fixed
     * module key into the click intent.
     */
    private fun constructGenericNotification(
        title: String,
        message: String,
        notificationType: NotificationType,
    ) {
        val groupName = GroupName.PRODUCT
        val moduleKey = "GENERIC_NEW_NOTIFICATION"
        val channelName = ChannelName.PRODUCT
        val notificationId = NotificationsUtility.getProductNotificationID(context)

        val notificationBuilder =
            getNonSummaryNotification(channelName, groupName.id, moduleKey, true, notificationId)

        notificationBuilder.setContentTitle(title)

        if (message.isNotEmpty()) {
            // The message is rendered from HTML for both the collapsed line and the expanded
            // big-text view; an empty message leaves only the title.
            notificationBuilder.setContentText(StringHelper.fromHtml(message))
                .setStyle(NotificationCompat.BigTextStyle().bigText(StringHelper.fromHtml(message)))
        }

        val drawableNotificationIcon =
            BitmapFactory.decodeResource(context.resources, notificationType.icon)
        notificationBuilder.setLargeIcon(drawableNotificationIcon)

        val notification = notificationBuilder.build()

        displayNotification(
            notification, groupName.id, channelName, moduleKey, notificationId
        )
    }

    /**
     * Creates the common builder for one item, with auto-cancel, the app small icon and color, the
     * given group and a click intent that opens NotificationsActivity with the module key and id.
     * Callers that pass no id, such as the marketing path, put the default -10 in the extras.
     */
    private fun getNonSummaryNotification(
        channelName: ChannelName,
        groupName: String,
        moduleKey: String,
        isPriorityMax: Boolean,
        notificationId: Int = -10,
    ): NotificationCompat.Builder {

        val intent = Intent(context, NotificationsActivity::class.java)
        intent.putExtra("Through_Notification_Drawer", true)
        intent.putExtra("Module_key", moduleKey)
        intent.putExtra("Notification_ID", notificationId)
        // Each PendingIntent uses the current time as its request code, so intents that differ
        // only in extras stay separate and FLAG_UPDATE_CURRENT does not overwrite an earlier
        // item's extras. FLAG_IMMUTABLE exists only from API 23, hence the version split.
        val pendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            ) else PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

        // setGroupSummary(false) together with the shared group key lets the summary posted by
        // displayNotification bundle these items.
        val notificationBuilder =
            NotificationCompat.Builder(context, channelName.id).setAutoCancel(true)
                .setSmallIcon(getNotificationIcon())
                .setColor(ContextCompat.getColor(context, R.color.primary))
                .setPriority(if (isPriorityMax) NotificationCompat.PRIORITY_MAX else NotificationCompat.PRIORITY_DEFAULT)
                .setGroupSummary(false).setGroup(groupName)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)

        return notificationBuilder
    }

    /**
     * Posts a built item under the next singleNotificationId and then a summary for its group
     * under bundleNotificationId. The channel passed here must match the one the notification was
     * built with, because the channel is created here on API 26+.
     */
    private fun displayNotification(
        notification: android.app.Notification,
        groupName: String,
        channelName: ChannelName,
        moduleKey: String,
        notificationId: Int = -10,
    ) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. The channel is created on every call, and Android
        // treats this as a no-op for an existing id apart from name updates, so user changes to
        // the channel are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel =
                NotificationChannel(
                    channelName.id, channelName.name, NotificationManager.IMPORTANCE_DEFAULT
                )
            notificationChannel.enableLights(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // The summary carries fixed text and the same group key as the item, and
        // setGroupSummary(true) marks it as the bundle header.
        val mBuilder =
            NotificationCompat.Builder(context, channelName.id)
                .setContentTitle("CalvoDex Endpoint Central")
                .setContentText("You have 1 new notification and 1 alert")
                .setColor(ContextCompat.getColor(context, R.color.primary))
                .setStyle(NotificationCompat.BigTextStyle().bigText("You have 1 new notification and 1 alert"))
                .setSmallIcon(getNotificationIcon()).setAutoCancel(true).setGroup(groupName)
                .setGroupSummary(true)

        val intent = Intent(context, NotificationsActivity::class.java)
        intent.putExtra("Through_Notification_Drawer", true)
        intent.putExtra("Module_key", moduleKey)
        intent.putExtra("Notification_ID", notificationId)
        val pendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            ) else PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

        mBuilder.setContentIntent(pendingIntent)

        // Incremented before notify, so each call posts a new item instead of replacing the last
        // one.
        singleNotificationId++
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        notificationManagerCompat.notify(singleNotificationId, notification)

        // Summaries are posted only on API 24+; on older versions each item stands alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Summary Notification
            notificationManagerCompat.notify(bundleNotificationId, mBuilder.build())
        }
    }

    /**
     * Builds a marketing item at default priority. Tapping it opens MarketingNotification with the
     * content URL, which replaces the NotificationsActivity intent set by
     * getNonSummaryNotification. Nothing is posted until the image load finishes.
     */
    private fun getMarketingNotification(marketingNotificationData: MarketingNotificationData) {
        val notificationBuilder = getNonSummaryNotification(
            marketingNotificationData.channel, marketingNotificationData.groupName.id,
            "MARKETING_NOTIFICATION", false
        )
        notificationBuilder.setContentTitle(marketingNotificationData.notificationData.title)
        val intent = Intent(context, MarketingNotification::class.java)
        intent.putExtra("MARKETING_ONCLICK_URL", marketingNotificationData.contentURL)
        notificationBuilder.setContentIntent(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            ) else PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        // The callback runs once the image load completes. With a bitmap, the expanded view shows
        // the picture with the message as its title; with null, the message falls back to plain
        // and big text. The timestamp is reset so it matches when the item is posted.
        LoadMarketingNotification(marketingNotificationData.imageURL) { result: Bitmap? ->
            if (result != null) {
                notificationBuilder.setStyle(
                    NotificationCompat.BigPictureStyle().bigPicture(result).setBigContentTitle(
                        marketingNotificationData.notificationData.message
                    )
                )
            } else {
                notificationBuilder.setContentText(marketingNotificationData.notificationData.message)
                notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(marketingNotificationData.notificationData.message))
            }
            notificationBuilder.setWhen(System.currentTimeMillis())
            val notification = notificationBuilder.build()
            displayNotification(
                notification, marketingNotificationData.groupName.id,
                marketingNotificationData.channel, "MARKETING_NOTIFICATION"
            )
        }.execute()
    }

    /**
     * Chooses the title and message by module id, then the large icon by module kind, and posts
     * the item with the id, group and channel carried in ProductNotificationData.
     */
    private fun getProductNotification(productNotificationData: ProductNotificationData) {
        var title: String

        val conf = NotificationConstants.getNotificationConstant(productNotificationData.notificationData.moduleId)

        when (productNotificationData.notificationData.moduleId) {
            // Module 7 puts the raw title into the template, while the default branch uses the
            // component name from getComponentName.
            7 -> title = String.format(
                conf.externalNotificationTitleTemplate, productNotificationData.notificationData.title
            )

            // Module 12 shows the time left until the first clock time found in the message.
            12 -> {
                // Time left until the time given in the message
                val t = SimpleDateFormat("HH:mm:ss").format(Date())

                val date = t.split(":").map { it.toInt() }

                val pattern = Pattern.compile("(\\d{1,2}:\\d{1,2}(?::\\d{1,2})?)")
                val m = pattern.matcher(productNotificationData.notificationData.message)

                if (m.find()) {
                    // The first time in the message, as H:mm or H:mm:ss, is split on ':'. Missing
                    // seconds are read as zero.
                    val newTime = m.group().split(":").map { it.toInt() }
                    // Both times become seconds since midnight. For example, at 14:30:00 with
                    // 16:45 in the message, 16*3600+45*60+0 = 60300, and 60300 minus 52200 gives
                    // 8100 seconds.
                    var secondsDiff = ((newTime[0] * 3600 + newTime[1] * 60 + newTime.getOrElse(2) { 0 }) -
                            (date[0] * 60 * 60 + date[1] * 60 + date[2]))

                    // A time earlier than now is taken as the next day. At 23:00:00 with 01:30,
                    // 5400 - 82800 = -77400, and adding 86400 gives 9000 seconds, which is 2 hours
                    // 30 mins.
                    if (secondsDiff < 0) {
                        secondsDiff += 24 * 3600
                    }

                    // 8100 seconds gives 2 hours and 15 minutes, so the text becomes 2 hours 15
                    // mins; leftover seconds are dropped.
                    val diffHours = (secondsDiff / 3600) % 24
                    val diffMinutes = (secondsDiff / 60) % 60

                    var timeString: String = ""

                    if (diffHours == 1) {
                        timeString += "$diffHours hour "
                    } else if (diffHours > 1) {
                        timeString += "$diffHours hours "
                    }

                    if (diffMinutes == 1) {
                        timeString += "$diffMinutes min"
                    } else if (diffMinutes > 1) {
                        timeString += "$diffMinutes mins"
                    }

                    // Under a minute, such as 45 seconds, both parts are zero and the text falls
                    // back to a short while.
                    if (timeString.isEmpty()) {
                        timeString += "a short while"
                    }

                    title = String.format(
                        conf.externalNotificationTitleTemplate, timeString
                    )
                } else {
                    // With no time in the message, the title uses a fixed value of 2 hours.
                    title = String.format(
                        conf.externalNotificationTitleTemplate, "2 hours"
                    )
                }
            }

            // Scheduled database backup messages use the alternate title when isException is set,
            // and otherwise the component-name template.
            NotificationConstants.SCHEDULE_DB_BK_PUSH_NOTIFICATION.moduleId -> title = if (productNotificationData.isException) { NotificationConstants.SCHEDULE_DB_BK_PUSH_NOTIFICATION.alternateTitle } else { String.format(
                conf.externalNotificationTitleTemplate, NotificationsUtility.getComponentName(productNotificationData.notificationData.title)
            ) }

            // The security feed title is the template itself, with no formatting.
            NotificationConstants.PATCH_SECURITY_FEED_NOTIFICATION.moduleId -> title = conf.externalNotificationTitleTemplate

            else -> title = String.format(
                conf.externalNotificationTitleTemplate, NotificationsUtility.getComponentName(productNotificationData.notificationData.title)
            )
        }

        // Only modules 3 and 6 insert the payload message into the template. The security feed
        // prefers its description and falls back to the template, and all other modules show the
        // template unchanged.
        var message: String = when (productNotificationData.notificationData.moduleId) {
            3, 6 -> String.format(
                conf.externalNotificationMessageTemplate, productNotificationData.notificationData.message
            )

            NotificationConstants.PATCH_SECURITY_FEED_NOTIFICATION.moduleId -> {
                if (productNotificationData.description.isNotEmpty()) {
                    productNotificationData.description
                } else {
                    conf.externalNotificationMessageTemplate
                }
            }

            else -> conf.externalNotificationMessageTemplate
        }


        val notificationBuilder = getNonSummaryNotification(
            productNotificationData.channel, productNotificationData.groupName.id,
            conf.moduleKey, true, productNotificationData.notificationId
        )
        notificationBuilder.setContentTitle(title)

        // An empty message leaves only the title.
        if (message.isNotEmpty()) {
            notificationBuilder.setContentText(message)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
        }

        val drawableNotificationIcon: Bitmap
        // The error check comes first, so a module that is both error-type and the security feed
        // gets the error icon; otherwise the feed's icon follows its severity.
        if (NotificationsUtility.isErrorTypeModule(productNotificationData.notificationData.moduleId)) {
            drawableNotificationIcon = BitmapFactory.decodeResource(
                context.resources,
                com.calvodex.patchmanagerplus.R.drawable.notification_type_error_icon
            )

        } else if (productNotificationData.notificationData.moduleId == NotificationConstants.PATCH_SECURITY_FEED_NOTIFICATION.moduleId) {
            drawableNotificationIcon = BitmapFactory.decodeResource(
                context.resources,
                NotificationsUtility.getSeverityIcon(productNotificationData.severity)
            )
        } else {
            drawableNotificationIcon =
                BitmapFactory.decodeResource(context.resources, com.calvodex.patchmanagerplus.R.drawable.notification_type_info_icon)

        }
        notificationBuilder.setLargeIcon(drawableNotificationIcon)

        val notification = notificationBuilder.build()

        displayNotification(
            notification, productNotificationData.groupName.id,
            productNotificationData.channel, conf.moduleKey, productNotificationData.notificationId
        )
    }

    /**
     * Small icon shared by every item and by the group summary.
     */
    private fun getNotificationIcon(): Int {
        return com.calvodex.patchmanagerplus.R.drawable.icon_silhouette
    }
}
