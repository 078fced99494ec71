/*
 * Strings for a device-token fetch failure and a count of received notifications.
 */
package com.calvodex.uem.framework.apptics.tracking

object NotificationEvents {
    const val FCM_DEVICE_TOKEN_FETCH_FAILURE = "FCM_DeviceToken_Fetch_Failure"
    const val TOTAL_NOTIFICATIONS_RECEIVED = "Total_Notifications_received"
}
