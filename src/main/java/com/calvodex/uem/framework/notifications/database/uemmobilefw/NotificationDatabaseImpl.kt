/*
 * Binds one notification query set to a SQLDelight driver and defines the schema: version 1, a
 * single notification table, and an empty migration step.
 */
package com.calvodex.uem.framework.notifications.database.uemmobilefw

import com.calvodex.uem.framework.notifications.database.NotificationDatabase
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class NotificationDatabaseImpl(
  driver: SqlDriver
) : TransacterImpl(driver), NotificationDatabase {
  /**
   * Receives this database so its write methods can reach the listener lists through
   * database.notificationQueries.
   */
  public override val notificationQueries: NotificationQueriesImpl = NotificationQueriesImpl(this,
      driver)

  public object Schema : SqlDriver.Schema {
    public override val version: Int
      get() = 1

    public override fun create(driver: SqlDriver): Unit {
      // isRead defaults to 0, so inserts that leave it out store unread rows.
      driver.execute(null,
          """
          |CREATE TABLE notification (
          |    notificationId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
          |    userId TEXT NOT NULL,
          |    moduleId INTEGER NOT NULL,
          |    notificationData TEXT NOT NULL,
          |    time INTEGER NOT NULL,
          |    isRead INTEGER NOT NULL DEFAULT 0
          |)
          """.trimMargin(), 0)
    }

    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ): Unit {
    }
  }
}
