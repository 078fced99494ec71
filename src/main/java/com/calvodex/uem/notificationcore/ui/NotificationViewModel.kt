/*
 * Exposes a user's notifications as state flows, backed by a DAO taken from NotificationDBAccessor
 * when the view model is built. The two suspend loaders set loadingData to true, replace the
 * notifications list with the query result, then set loadingData back to false. The remaining
 * methods call the DAO directly and leave both flows unchanged.
 */
package com.calvodex.uem.notificationcore.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.calvodex.uem.framework.notifications.database.Notification
import com.calvodex.uem.framework.notifications.database.NotificationDAO
import com.calvodex.uem.framework.notifications.database.NotificationDBAccessor
import kotlinx.coroutines.flow.MutableStateFlow

class NotificationViewModel(application: Application) : AndroidViewModel(application) {

    val notificationDao: NotificationDAO = NotificationDBAccessor.notificationDAO
    var notifications = MutableStateFlow<List<Notification>>(emptyList())

    var loadingData = MutableStateFlow(true)

    suspend fun getAllNotifications(userId: String) {
        // If the DAO call throws, loadingData stays true, because false is emitted only after the
        // query returns.
        loadingData.emit(true)
        notifications.emit(notificationDao.getAllNotificationsForUser(userId))
        loadingData.emit(false)
    }

    suspend fun getLimitedNotifications(userId: String, limit: Long) {
        loadingData.emit(true)
        notifications.emit(notificationDao.getNotificationsForUserWithLimit(userId, limit))
        loadingData.emit(false)
    }

    /**
     * This does not refresh notifications, so the observed list shows the old read state until one
     * of the loaders runs again.
     */
    fun markNotificationAsRead(notificationId: Long, userId: String) {
        notificationDao.markNotificationAsReadForUser(notificationId, userId)
    }

    /**
     * Unlike getLimitedNotifications, this returns the list to the caller and widens the Int count
     * to Long for the DAO limit.
     */
    fun getNotifications(userId: String, loadedNotificationsCount: Int): List<Notification> {
        return notificationDao.getNotificationsForUserWithLimit(userId, loadedNotificationsCount.toLong())
    }

    fun getUnreadNotificationCount(userId: String) : Long {
        return notificationDao.getUnreadNotificationsCountForUser(userId)
    }
}
