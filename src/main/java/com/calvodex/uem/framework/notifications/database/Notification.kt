/*
 * One stored notification row as returned by the DAO's fetch queries, with the read state kept as
 * a Long.
 */
package com.calvodex.uem.framework.notifications.database

data class Notification(
    val notificationId: Long,
    val userId: String,
    val moduleId: Long,
    val notificationData: String,
    val time: Long,
    val isRead: Long
) {
    /**
     * trimMargin drops the leading whitespace and '|' on each line, giving one field per line
     * inside brackets.
     */
    override fun toString(): String {
        return  """
          |Notification [
          |  notificationId: $notificationId
          |  userId: $userId
          |  moduleId: $moduleId
          |  notificationData: $notificationData
          |  time: $time
          |  isRead: $isRead
          |]
        """.trimMargin()
    }
}
