/*
 * Gives UI code read access to a user's stored notifications. The view model fetches the
 * database's notification DAO once, when it is created. Each query method then forwards its
 * arguments to that DAO and returns the DAO's LiveData unchanged.
 */
package com.calvodex.desktopcentral.notifications.framework

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.calvodex.notificationlibrary.persistence.Notification
import com.calvodex.notificationlibrary.persistence.NotificationDao
import com.calvodex.notificationlibrary.persistence.NotificationDatabase

class NotificationsViewModel(application: Application) : AndroidViewModel(application) {

    private val notificationDao: NotificationDao

    init {
        val db = NotificationDatabase.getDatabase(application)
        notificationDao = db.notificationDao()
    }

    fun getAllNotifications(userId: String): LiveData<List<Notification>> {
        return notificationDao.getNotifications(userId)
    }

    /**
     * The count is passed straight through, so how it limits the result is up to the DAO.
     */
    fun getNotifications(userId: String, count: Int): LiveData<List<Notification>> {
        return notificationDao.getNotifications(userId, count)
    }

    fun getUnreadNotifications(userId: String, count: Int): LiveData<List<Notification>> {
        return notificationDao.getUnreadNotifications(userId, count)
    }

}
