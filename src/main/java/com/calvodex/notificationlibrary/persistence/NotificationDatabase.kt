/*
 * A Room database holding NotificationConfig rows, opened once per process from the application
 * context. The migration from version 1 to 2 copies every row into a new table whose userId column
 * defaults to V1_NOUSERID, so rows from version 1 carry that marker.
 */
package com.calvodex.notificationlibrary.persistence

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = [NotificationConfig::class], version = 2, exportSchema = false)
abstract class NotificationDatabase : RoomDatabase() {
    abstract fun notificationDao(): NotificationDao

    companion object {
        /**
         * This must match the DEFAULT literal in the migration SQL, so that code can recognise
         * rows carried over from version 1.
         */
        const val V1_NOUSERID = "V1_NOUSERID"

        @Volatile
        private var INSTANCE: NotificationDatabase? = null
        private const val DB_NAME = "notification_database"
        fun getDatabase(context: Context): NotificationDatabase {
            // Once an instance exists, this check skips the lock; @Volatile makes the instance
            // written by one thread visible to the others.
            if (INSTANCE != null) return INSTANCE as NotificationDatabase
            synchronized(this) {
                // The application context keeps the singleton from holding on to an Activity.
                INSTANCE = Room.databaseBuilder(
                    context.applicationContext, NotificationDatabase::class.java,
                    DB_NAME
                )
                    .addMigrations(MIGRATION_1_2)
                    .build()
                return INSTANCE as NotificationDatabase
            }
        }

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE v2_notification (\n" +
                            "    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                            "    userId TEXT NOT NULL DEFAULT 'V1_NOUSERID',\n" +
                            "    moduleId INTEGER NOT NULL,\n" +
                            "    time INTEGER NOT NULL,\n" +
                            "    data TEXT NOT NULL,\n" +
                            "    read INTEGER NOT NULL DEFAULT 0) "
                )

                // Only userId is missing from the column list, so copied rows take its default.
                // Ids are copied as they are, so AUTOINCREMENT continues after them.
                database.execSQL(
                    "INSERT INTO v2_notification (id, moduleId, time, data, read)\n" +
                            "SELECT id, moduleId, time, data, read FROM notification"
                )

                database.execSQL("DROP TABLE IF EXISTS notification")

                // The rename has to follow the drop, because the old table keeps the name
                // notification until it is dropped.
                database.execSQL("ALTER TABLE v2_notification RENAME TO notification")
            }
        }
    }
}
