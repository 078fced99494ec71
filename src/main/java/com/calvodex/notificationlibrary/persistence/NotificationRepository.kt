package com.calvodex.notificationlibrary.persistence

import android.app.Application
import androidx.lifecycle.LiveData

/** The notification screens' view of the database. isNotificationEmpty reads it on the caller's thread. */
class NotificationRepository(application: Application) {
    private val notificationDao = NotificationDatabase.getDatabase(application).notificationDao()

    /**
     * Queries synchronously. Room rejects this on the main thread unless the database allows it.
     */
    fun isNotificationEmpty(userId: String): Boolean = notificationDao.getNotificationsCount(userId) == 0

    fun getUnreadNotificationsCountLive(userId: String): LiveData<Int> = notificationDao.getUnreadNotificationsCountLive(userId)
}
