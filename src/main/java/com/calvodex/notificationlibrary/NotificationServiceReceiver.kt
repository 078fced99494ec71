package com.calvodex.notificationlibrary

/** The application's side of push: a received message (true when handled) and a new device token. */
interface NotificationServiceReceiver {
    /**
     * Returns false when the application did not handle the message.
     */
    fun onMessageReceived(remoteMessageWrapper: RemoteMessageWrapper): Boolean

    /**
     * Carries no token, so the new one has to be fetched.
     */
    fun onTokenUpdated()
}
