/*
 * Callbacks a notification list raises for paging, marking one read, and tapping an item or link.
 */
package com.calvodex.uem.uisdk.notifications.latest

interface NotificationRecyclerListener {

    fun loadMoreNotifications()

    fun tapToReadNotification(notificationId : Long, moduleKey : String, time: String)

    fun onNotificationClicked(moduleKey : String)

    fun onNotificationLinkClicked(link : String)

}
