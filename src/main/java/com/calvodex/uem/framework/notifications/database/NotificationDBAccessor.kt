/*
 * Holds the single process-wide DAO.
 */
package com.calvodex.uem.framework.notifications.database

object NotificationDBAccessor {
    /**
     * Reading this before initializeDB throws; calling initializeDB again replaces it with a new
     * driver.
     */
    lateinit var notificationDAO : NotificationDAO
    fun initializeDB(driverFactory : DatabaseDriverFactory) {
        notificationDAO = NotificationDAO(
            driver = driverFactory.createDriver()
        )
    }
}
