package com.calvodex.uem.framework.notifications

/**
 * Told the outcome of fetching the FCM device token.
 */
interface NotificationDeviceTokenReceiver {
    fun onTokenFetchSuccess(token: String)
    /**
     * Failure passes the fetch exception itself, not a message.
     */
    fun onTokenFetchFailure(exception: Exception)
}
