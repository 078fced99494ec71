/*
 * Wraps the notification queries behind user-scoped calls that the rest of the framework uses. It
 * builds the query object from the driver once, and it also uses that driver directly to read the
 * id of a new row.
 */
package com.calvodex.uem.framework.notifications.database

import com.squareup.sqldelight.db.SqlDriver

class NotificationDAO(private val driver: SqlDriver)  {

    private val notificationDB: NotificationQueries = NotificationDatabase(driver).notificationQueries

    /**
     * Returns the id of the stored row.
     */
    fun saveNotification(userId: String, moduleId: Long, notificationData: String, time: Long): Long {
        notificationDB.insertNotification(userId, moduleId, notificationData, time)
        // last_insert_rowid() reports the latest insert on this driver's connection, so it must
        // run right after the insert with no other insert in between; use closes the cursor, and
        // the !! throws if the value is null.
        return driver.executeQuery(null, "SELECT last_insert_rowid()", 0).use { it.next(); it.getLong(0)!! }
    }

    fun getNotificationsForUserWithLimit(userId: String, limit: Long): List<Notification> {
        // The limit goes to the query's limitValue parameter; rows come back already mapped to
        // Notification.
        return notificationDB.fetchNotificationsForUserWithLimit(userId, limit).executeAsList()
    }

    fun getAllNotificationsForUser(userId: String): List<Notification>  {
        return notificationDB.fetchAllNotificationsForUser(userId).executeAsList()
    }

    fun isNotificationsEmpty(): Boolean {
        // executeAsOne fails unless the query yields exactly one row.
        return notificationDB.isNotificationsEmpty().executeAsOne()
    }

    fun getUnreadNotificationsCountForUser(userId: String):  Long {
        return notificationDB.getUnreadNotificationsCountForUser(userId).executeAsOne()
    }

    /**
     * The id and the user id must both match, so an id from another user changes nothing.
     */
    fun markNotificationAsReadForUser(notificationId: Long, userId: String) {
        return notificationDB.updateNotificationAsReadForUser(notificationId, userId)
    }
    fun deleteAllNotificationsForUser(userId: String) {
        return notificationDB.deleteAllNotificationsForUser(userId)
    }

    fun deleteNotificationById(notificationId: Long, userId: String) {
        return notificationDB.deleteNotificationByIdForUser(notificationId, userId)
    }

    fun markAllNotificationsAsReadForUser(userId: String) {
        return notificationDB.readAllNotificationsForUser(userId)
    }
}
