/*
 * Runs the notification table's SQL through a SqlDriver and turns rows into caller-chosen values.
 * Read methods return SQLDelight Query objects whose execute runs the SELECT on demand, and each
 * query kind registers in its own copy-on-write listener list. Each write method runs one
 * statement and then calls notifyQueries with all four lists, so live queries over the table are
 * told to re-run. Row mappers read columns by position, so they depend on the column order in the
 * CREATE TABLE statement.
 */
package com.calvodex.uem.framework.notifications.database.uemmobilefw

import com.calvodex.uem.framework.notifications.database.Notification
import com.calvodex.uem.framework.notifications.database.NotificationQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class NotificationQueriesImpl(
  private val database: NotificationDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), NotificationQueries {
  /**
   * Listener list for live fetch-all queries; writes reach it through
   * database.notificationQueries, which is this same instance.
   */
  internal val fetchAllNotificationsForUser: MutableList<Query<*>> = copyOnWriteList()

  internal val fetchNotificationsForUserWithLimit: MutableList<Query<*>> = copyOnWriteList()

  internal val isNotificationsEmpty: MutableList<Query<*>> = copyOnWriteList()

  internal val getUnreadNotificationsCountForUser: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Maps columns 0 to 5 in table order: notificationId, userId, moduleId, notificationData, time,
   * isRead. The !! assertions rely on every column being NOT NULL, and isRead stays a Long rather
   * than a Boolean.
   */
  public override fun <T : Any> fetchAllNotificationsForUser(userId: String, mapper: (
    notificationId: Long,
    userId: String,
    moduleId: Long,
    notificationData: String,
    time: Long,
    isRead: Long
  ) -> T): Query<T> = FetchAllNotificationsForUserQuery(userId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!
    )
  }

  /**
   * Default overload that builds the Notification row type with the same positional mapping;
   * userId_ keeps the lambda parameter from shadowing userId.
   */
  public override fun fetchAllNotificationsForUser(userId: String): Query<Notification> =
      fetchAllNotificationsForUser(userId) { notificationId, userId_, moduleId, notificationData,
          time, isRead ->
    Notification(
      notificationId,
      userId_,
      moduleId,
      notificationData,
      time,
      isRead
    )
  }

  public override fun <T : Any> fetchNotificationsForUserWithLimit(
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
  ): Query<T> = FetchNotificationsForUserWithLimitQuery(userId, limitValue) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!
    )
  }

  public override fun fetchNotificationsForUserWithLimit(userId: String, limitValue: Long):
      Query<Notification> = fetchNotificationsForUserWithLimit(userId, limitValue) {
      notificationId, userId_, moduleId, notificationData, time, isRead ->
    Notification(
      notificationId,
      userId_,
      moduleId,
      notificationData,
      time,
      isRead
    )
  }

  /**
   * Takes no parameters, so it uses a plain Query with the SQL inline instead of an inner class.
   * SQLite evaluates COUNT(*) = 0 to 1 or 0: an empty table gives 1 and true, three rows give 0
   * and false. The count covers all users.
   */
  public override fun isNotificationsEmpty(): Query<Boolean> = Query(-664524698,
      isNotificationsEmpty, driver, "Notification.sq", "isNotificationsEmpty",
      "SELECT COUNT(*) = 0 AS isEmpty FROM notification") { cursor ->
    cursor.getLong(0)!! == 1L
  }

  /**
   * Counts rows with isRead = 0 for this user; an unknown userId gives 0, because COUNT(*) still
   * returns one row.
   */
  public override fun getUnreadNotificationsCountForUser(userId: String): Query<Long> =
      GetUnreadNotificationsCountForUserQuery(userId) { cursor ->
    cursor.getLong(0)!!
  }

  public override fun insertNotification(
    userId: String,
    moduleId: Long,
    notificationData: String,
    time: Long
  ) {
    driver.execute(352469083,
        """INSERT INTO notification(userId, moduleId, notificationData, time) VALUES (?, ?, ?, ?)""",
        4) {
      // Bind indexes are 1-based; notificationId comes from AUTOINCREMENT and isRead from its
      // default of 0, so every new row is unread.
      bindString(1, userId)
      bindLong(2, moduleId)
      bindString(3, notificationData)
      bindLong(4, time)
    }
    // Runs after the insert so re-run queries see the new row; all four lists are notified
    // whichever user the row belongs to.
    notifyQueries(352469083, {database.notificationQueries.isNotificationsEmpty +
        database.notificationQueries.getUnreadNotificationsCountForUser +
        database.notificationQueries.fetchNotificationsForUserWithLimit +
        database.notificationQueries.fetchAllNotificationsForUser})
  }

  public override fun updateNotificationAsReadForUser(notificationId: Long, userId: String) {
    // Both notificationId and userId must match, so an id owned by another user changes no row,
    // yet listeners are still notified.
    driver.execute(-1850717823,
        """UPDATE notification SET isRead = 1 WHERE notificationId = ? AND userId = ?""", 2) {
      bindLong(1, notificationId)
      bindString(2, userId)
    }
    notifyQueries(-1850717823, {database.notificationQueries.isNotificationsEmpty +
        database.notificationQueries.getUnreadNotificationsCountForUser +
        database.notificationQueries.fetchNotificationsForUserWithLimit +
        database.notificationQueries.fetchAllNotificationsForUser})
  }

  public override fun deleteAllNotificationsForUser(userId: String) {
    // Removes every row for this user only; other users' rows remain, which can leave
    // isNotificationsEmpty false.
    driver.execute(166490315, """DELETE FROM notification WHERE userId = ?""", 1) {
      bindString(1, userId)
    }
    notifyQueries(166490315, {database.notificationQueries.isNotificationsEmpty +
        database.notificationQueries.getUnreadNotificationsCountForUser +
        database.notificationQueries.fetchNotificationsForUserWithLimit +
        database.notificationQueries.fetchAllNotificationsForUser})
  }

  public override fun deleteNotificationByIdForUser(notificationId: Long, userId: String) {
    // Deletes at most one row, since notificationId is the primary key, and only when userId also
    // matches.
    driver.execute(-1739110027,
        """DELETE FROM notification WHERE notificationId = ? AND userId = ?""", 2) {
      bindLong(1, notificationId)
      bindString(2, userId)
    }
    notifyQueries(-1739110027, {database.notificationQueries.isNotificationsEmpty +
        database.notificationQueries.getUnreadNotificationsCountForUser +
        database.notificationQueries.fetchNotificationsForUserWithLimit +
        database.notificationQueries.fetchAllNotificationsForUser})
  }

  public override fun readAllNotificationsForUser(userId: String) {
    // Marks all of the user's rows read, after which getUnreadNotificationsCountForUser returns 0
    // for that user.
    driver.execute(-836881728, """UPDATE notification SET isRead = 1 WHERE userId = ?""", 1) {
      bindString(1, userId)
    }
    notifyQueries(-836881728, {database.notificationQueries.isNotificationsEmpty +
        database.notificationQueries.getUnreadNotificationsCountForUser +
        database.notificationQueries.fetchNotificationsForUserWithLimit +
        database.notificationQueries.fetchAllNotificationsForUser})
  }

  /**
   * Inner class so execute can use the outer driver; each call to execute runs the SELECT anew
   * with the userId captured at creation, newest time first.
   */
  private inner class FetchAllNotificationsForUserQuery<out T : Any>(
    public val userId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(fetchAllNotificationsForUser, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(1769963178,
        """SELECT * FROM notification WHERE userId = ? ORDER BY time DESC""", 1) {
      bindString(1, userId)
    }

    public override fun toString(): String = "Notification.sq:fetchAllNotificationsForUser"
  }

  private inner class FetchNotificationsForUserWithLimitQuery<out T : Any>(
    public val userId: String,
    public val limitValue: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(fetchNotificationsForUserWithLimit, mapper) {
    /**
     * LIMIT is bound as a parameter; with limitValue 5 and eight rows for the user, the five with
     * the largest time come back.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(1746253126,
        """SELECT * FROM notification WHERE userId = ? ORDER BY time DESC LIMIT ?""", 2) {
      bindString(1, userId)
      bindLong(2, limitValue)
    }

    public override fun toString(): String =
        "Notification.sq:fetchNotificationsForUserWithLimit"
  }

  private inner class GetUnreadNotificationsCountForUserQuery<out T : Any>(
    public val userId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getUnreadNotificationsCountForUser, mapper) {
    /**
     * Rows set to 1 by either update method drop out of this count.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(469627423,
        """SELECT COUNT(*) FROM notification WHERE isRead = 0 AND userId = ?""", 1) {
      bindString(1, userId)
    }

    public override fun toString(): String = "Notification.sq:getUnreadNotificationsCountForUser"
  }
}
