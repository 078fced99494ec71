/*
 * Declares the database entry point that exposes the notification queries and the schema used to
 * open the database file.
 */
package com.calvodex.uem.framework.notifications.database

import com.calvodex.uem.framework.notifications.database.uemmobilefw.newInstance
import com.calvodex.uem.framework.notifications.database.uemmobilefw.schema
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

interface NotificationDatabase : Transacter {
    val notificationQueries: NotificationQueries

    companion object {
        /**
         * Lets callers write NotificationDatabase(driver); the instance comes from the newInstance
         * extension imported from the uemmobilefw package.
         */
        operator fun invoke(driver: SqlDriver): NotificationDatabase = NotificationDatabase::class.newInstance(driver)
        /**
         * Read each time through the imported schema extension; DatabaseDriverFactory passes it to
         * the Android driver.
         */
        val schema: SqlDriver.Schema
            get()= NotificationDatabase::class.schema
    }
}
