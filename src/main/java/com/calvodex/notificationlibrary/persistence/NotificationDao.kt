/*
 * Room queries on the notification table, each one filtered by userId. The list queries and the
 * unread count return LiveData, which Room updates when the table changes. The insert, the plain
 * count and both updates run on the calling thread.
 */
package com.calvodex.notificationlibrary.persistence

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/** The queries on a user's notifications, newest first. */
@Dao
interface NotificationDao {
    @Insert
    fun insert(notification: Notification)

    @Query("SELECT * FROM notification WHERE userId = :userId ORDER BY time DESC")
    fun getNotifications(userId: String): LiveData<List<Notification>>

    /**
     * The limit takes the newest count rows after sorting by time; 0 gives an empty list.
     */
    @Query("SELECT * FROM notification WHERE userId = :userId ORDER BY time DESC LIMIT :count")
    fun getNotifications(userId: String, count: Int): LiveData<List<Notification>>

    /**
     * The same as the limited list above, but only rows with read = 0.
     */
    @Query("SELECT * FROM notification WHERE userId = :userId AND read = 0 ORDER BY time DESC LIMIT :count")
    fun getUnreadNotifications(userId: String, count: Int): LiveData<List<Notification>>

    @Query("SELECT COUNT(*) FROM notification WHERE userId = :userId")
    fun getNotificationsCount(userId: String): Int

    @Query("SELECT COUNT(*) FROM notification WHERE userId = :userId AND read = 0")
    fun getUnreadNotificationsCountLive(userId: String): LiveData<Int>

    /**
     * Both the id and the user must match, so a row of another user is left as it is.
     */
    @Query("UPDATE notification SET read = 1 WHERE id = :notificationId AND userId = :userId")
    fun markAsRead(notificationId: Int, userId: String)

    @Query("UPDATE notification SET read = 1 WHERE userId = :userId")
    fun markAllAsRead(userId: String)
}
