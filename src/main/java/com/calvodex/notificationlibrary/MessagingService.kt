/*
 * Receives Firebase Cloud Messaging callbacks. When the host application object implements
 * NotificationServiceReceiver, each incoming RemoteMessage is copied into library-owned wrappers
 * and handed to that application. Token refreshes are only passed on to the base class.
 */
package com.calvodex.notificationlibrary

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MessagingService : FirebaseMessagingService() {

    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Forward the message to the application if it implements NotificationServiceReceiver
        applicationContext?.applicationContext?.let {
            if (it is NotificationServiceReceiver) {
                // For data-only messages notification is null, so every field of the wrapper
                // becomes null while the data map still reaches the application.
                val notif = remoteMessage.notification
                val notifiationWrapper = NotificationWrapper(
                    notif?.body,
                    notif?.bodyLocalizationArgs,
                    notif?.bodyLocalizationKey,
                    notif?.clickAction,
                    notif?.color,
                    notif?.icon,
                    notif?.link,
                    notif?.sound,
                    notif?.tag,
                    notif?.title,
                    notif?.titleLocalizationArgs,
                    notif?.titleLocalizationKey
                )

                val remoteMsgWrapper = RemoteMessageWrapper(
                    remoteMessage.from,
                    remoteMessage.data,
                    remoteMessage.collapseKey,
                    remoteMessage.messageId,
                    remoteMessage.messageType,
                    notifiationWrapper,
                    remoteMessage.sentTime,
                    remoteMessage.to,
                    remoteMessage.ttl
                )
                it.onMessageReceived(remoteMsgWrapper)
            }
        }
    }
}
