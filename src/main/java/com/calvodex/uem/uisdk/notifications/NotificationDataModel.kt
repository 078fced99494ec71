/*
 * Holds one notification's display data; notificationType is a NotificationType id, and the var
 * flags change how its cell is drawn.
 */
package com.calvodex.uem.uisdk.notifications

data class NotificationDataModel(val notificationType: Int, val notificationTitle: String, val notificationContent: String, val time:String, var read: Boolean = false, var notificationButton:Boolean = false, val notificationId: Int = 0, var notificationHighlight:Boolean = false) {
}
