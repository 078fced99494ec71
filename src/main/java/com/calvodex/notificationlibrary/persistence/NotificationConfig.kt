package com.calvodex.notificationlibrary.persistence

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** The older version's stored notifications: one row a notification of a user, as MIGRATION_1_2 builds the table. */
typealias Notification = NotificationConfig

/**
 * A notification as the older version stores it: its module, its payload (data, JSON), whose it
 * is, when it came and whether it was read.
 */
@Entity(tableName = "notification")
class NotificationConfig(
    val moduleId: Int,
    val data: String,
    @ColumnInfo(defaultValue = "'" + NotificationDatabase.V1_NOUSERID + "'") val userId: String,
    val time: Long
) {
    /**
     * With 0, Room assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var notificationID: Int = 0

    /**
     * Stored as 0 or 1. Rows added without a value read as unread.
     */
    @ColumnInfo(defaultValue = "0")
    var read: Boolean = false
}
