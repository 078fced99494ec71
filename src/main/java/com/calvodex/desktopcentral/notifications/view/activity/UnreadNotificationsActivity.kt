/*
 * Reuses the notifications screen and swaps only its data source: loadNotifications asks the
 * shared view model for the current user's unread notifications with the requested count, so
 * paging and display stay with the parent.
 */
package com.calvodex.desktopcentral.notifications.view.activity

import android.os.Bundle
import android.view.Menu
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.calvodex.desktopcentral.notifications.framework.NotificationsViewModel
import com.calvodex.notificationlibrary.persistence.Notification
import com.calvodex.patchmanagerplus.R

/**
 * The notifications list limited to the unread ones; a notification read here leaves the list.
 */
class UnreadNotificationsActivity : NotificationsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleText.text = getString(R.string.dc_mobileapp_notifications_view_unread)
    }

    override fun loadNotifications(count: Int): LiveData<List<Notification>>? =
        ViewModelProvider(this)[NotificationsViewModel::class.java].getUnreadNotifications(currentUserId, count)

    /**
     * Returning true without calling super or adding items leaves the options menu empty.
     */
    override fun onCreateOptionsMenu(menu: Menu?) = true

    override fun isRootNavigationActivity() = false
}
