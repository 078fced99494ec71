/*
 * Extension accessors on the NotificationDatabase class reference that return the schema object
 * and build a database implementation around a given driver.
 */
package com.calvodex.uem.framework.notifications.database.uemmobilefw

import com.calvodex.uem.framework.notifications.database.NotificationDatabase
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

internal val KClass<NotificationDatabase>.schema: SqlDriver.Schema
  get() = NotificationDatabaseImpl.Schema

internal fun KClass<NotificationDatabase>.newInstance(driver: SqlDriver): NotificationDatabase =
    NotificationDatabaseImpl(driver)
