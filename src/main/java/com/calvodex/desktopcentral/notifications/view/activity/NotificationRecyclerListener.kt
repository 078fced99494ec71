package com.calvodex.desktopcentral.notifications.view.activity

import android.content.Intent

/** What the notifications list hands back to its screen. */
interface NotificationRecyclerListener {

    /** The list is near the end of what it holds, which is a multiple of the page size. */
    fun loadMoreNotifications()

    /**
     * Passes the tapped notification's id, module key and time to the screen.
     */
    fun tapToReadNotification(notificationId: Int, moduleKey: String, time: String)

    /** A notification that leads to a screen was tapped; the intent opens it. */
    fun onNotificationClicked(intent: Intent)

    /**
     * The link arrives as text, and opening it is left to the screen.
     */
    fun onNotificationLinkClicked(link: String)
}
