/*
 * Read-status codes stored as Long values, plus a do-not-disturb permission key.
 */
package com.calvodex.uem.notificationcore.constants

object NotificationCoreConstants {
    const val NOTIFICATION_STATUS_UNREAD = 0L
    const val NOTIFICATION_STATUS_READ = 1L
    const val NOTIFICATION_PERMISSION_DND = "notification_permission_dnd"
}
