/*
 * Lists the SQL operations on the notification table. Reads return Query objects that the DAO runs
 * with executeAsList or executeAsOne. Writes return nothing, and every per-user read, update and
 * delete takes a user id.
 */
package com.calvodex.uem.framework.notifications.database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface NotificationQueries : Transacter {
    /**
     * The mapper receives a row's six columns in table order and returns any non-null value.
     */
    fun <T : Any> fetchAllNotificationsForUser(userId: String, mapper: (
            notificationId: Long,
            userId: String,
            moduleId: Long,
            notificationData: String,
            time: Long,
            isRead: Long
    ) -> T): Query<T>

    /**
     * Maps each row to Notification; this is the overload the DAO calls.
     */
    fun fetchAllNotificationsForUser(userId: String): Query<Notification>

    fun <T : Any> fetchNotificationsForUserWithLimit(
        userId: String,
        limitValue: Long,
        mapper: (
            notificationId: Long,
            userId: String,
            moduleId: Long,
            notificationData: String,
            time: Long,
            isRead: Long
        ) -> T
    ): Query<T>

    fun fetchNotificationsForUserWithLimit(userId: String, limitValue: Long): Query<Notification>

    /**
     * No notification id or read flag is passed; the DAO reads the new row id afterwards.
     */
    fun insertNotification(
        userId: String,
        moduleId: Long,
        notificationData: String,
        time: Long
    )

    /**
     * Returns a single count, which the DAO reads with executeAsOne.
     */
    fun getUnreadNotificationsCountForUser(userId: String): Query<Long>

    fun isNotificationsEmpty(): Query<Boolean>

    /**
     * Matches both the notification id and the user id.
     */
    fun updateNotificationAsReadForUser(notificationId: Long, userId: String)

    fun deleteAllNotificationsForUser(userId: String)

    fun deleteNotificationByIdForUser(notificationId: Long, userId: String)

    fun readAllNotificationsForUser(userId: String)
}
