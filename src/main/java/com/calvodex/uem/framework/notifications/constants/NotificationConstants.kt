/*
 * Defines the Long read and unread status flags and two fixed notification IDs.
 */
package com.calvodex.uem.framework.notifications.constants

object NotificationConstants {
    const val NOTIFICATION_STATUS_READ = 1L
    const val NOTIFICATION_STATUS_UNREAD = 0L
    const val bundleNotificationId = 0
    const val singleNotificationId = 100
}
