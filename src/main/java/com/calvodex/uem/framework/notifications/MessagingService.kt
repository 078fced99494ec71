package com.calvodex.uem.framework.notifications

import com.calvodex.uem.framework.notifications.persistence.NotificationPersistenceHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Receives FCM callbacks and hands each message, and each new device token, to the application
 * when it implements NotificationServiceReceiver.
 */
class MessagingService : FirebaseMessagingService() {

    /**
     * A new token is stored as not yet registered before the application is told, the same order
     * NotificationFCMAccessor keeps for a fetched token. An unchanged token does nothing.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Compared with the stored token so a repeated delivery does not reset the registered
        // flag.
        if (NotificationPersistenceHelper.getDeviceToken() != token) {
            // The flag is cleared first. If the process dies before the token is stored, the old
            // token is marked unregistered rather than the new one being marked registered.
            NotificationPersistenceHelper.setDeviceTokenRegistered(false)
            NotificationPersistenceHelper.setDeviceToken(token)
            (applicationContext as? NotificationServiceReceiver)?.onTokenUpdated()
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The message is dropped when the application does not implement the receiver.
        val receiver = applicationContext as? NotificationServiceReceiver ?: return
        // Null for data-only messages, in which case every notification field of the wrapper is
        // null.
        val notif = remoteMessage.notification
        val notificationWrapper = NotificationWrapper(
            notif?.body, notif?.bodyLocalizationArgs, notif?.bodyLocalizationKey, notif?.clickAction,
            notif?.color, notif?.icon, notif?.link, notif?.sound, notif?.tag, notif?.title,
            notif?.titleLocalizationArgs, notif?.titleLocalizationKey
        )
        receiver.onMessageReceivedInService(
            RemoteMessageWrapper(
                remoteMessage.from, remoteMessage.data, remoteMessage.collapseKey, remoteMessage.messageId,
                remoteMessage.messageType, notificationWrapper, remoteMessage.sentTime, remoteMessage.to,
                remoteMessage.ttl
            )
        )
    }
}
