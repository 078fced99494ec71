package com.calvodex.notificationlibrary

/** Told the device's push token, or why it could not be had. */
interface NotificationDeviceTokenReceiver {
    fun onTokenFetchSuccess(token: String)

    /**
     * Gets the cause of a failed fetch. No token comes with it.
     */
    fun onTokenFetchFailure(exception: Exception)
}
