/*
 * Builds the Android SQLite driver for the notification store; NotificationDBAccessor passes this
 * factory in once at initialization.
 */
package com.calvodex.uem.framework.notifications.database

import android.content.Context
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver

class DatabaseDriverFactory(private val context: Context) {

    /**
     * Each call makes a new driver on the same "notification.db" file, using
     * NotificationDatabase.schema to create or migrate the tables.
     */
    fun createDriver(): SqlDriver {
        return AndroidSqliteDriver(
            schema = NotificationDatabase.schema,
            context = context,
            name = "notification.db",
        )
    }

}
