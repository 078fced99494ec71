package com.calvodex.uem.framework.notifications

/**
 * Implemented by the application: it receives push messages and hears when the FCM token
 * changes.
 */
interface NotificationServiceReceiver {
    fun onMessageReceivedInService(message: RemoteMessageWrapper)
    /**
     * Called only after the new token is stored, so the token can be read here.
     */
    fun onTokenUpdated()
}
