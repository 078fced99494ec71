@file:Suppress("DEPRECATION")

package com.calvodex.notificationlibrary.persistence

import android.content.Context
import android.os.AsyncTask

/** Stores a notification that came in, off the main thread. */
class PopulateDbAsync(context: Context, private val notification: Notification) : AsyncTask<Unit, Unit, Unit>() {
    /**
     * The DAO is looked up when the task is built, on the creating thread. Only the query runs in
     * the background.
     */
    private val notificationDao = NotificationDatabase.getDatabase(context).notificationDao()

    /**
     * An AsyncTask runs once, so each store needs a new task.
     */
    override fun doInBackground(vararg params: Unit) = notificationDao.insert(notification)
}

/** Marks one of a user's notifications read, off the main thread. */
class ReadNotificationAsync(context: Context, private val notificationId: Int, private val userId: String) : AsyncTask<Unit, Unit, Unit>() {
    private val notificationDao = NotificationDatabase.getDatabase(context).notificationDao()

    /**
     * Matches both id and user, so a row of another user with the same id stays unread.
     */
    override fun doInBackground(vararg params: Unit) = notificationDao.markAsRead(notificationId, userId)
}

/** Marks all of a user's notifications read, off the main thread. */
class ReadAllNotificationsAsync(context: Context, private val userId: String) : AsyncTask<Unit, Unit, Unit>() {
    private val notificationDao = NotificationDatabase.getDatabase(context).notificationDao()

    override fun doInBackground(vararg params: Unit) = notificationDao.markAllAsRead(userId)
}
