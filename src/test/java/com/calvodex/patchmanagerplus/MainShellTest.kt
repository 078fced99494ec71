package com.calvodex.patchmanagerplus

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.feedbackkit.ui.FeedbackActivity
import com.calvodex.uem.framework.notifications.MessagingService
import com.calvodex.uem.framework.notifications.database.NotificationDBAccessor
import com.calvodex.uem.laaf.core.vault.DataVault
import com.google.firebase.messaging.RemoteMessage
import com.google.android.material.navigation.NavigationBarView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** P12 main shell: the bottom tabs open their screens, each titled once; P30/P31: a tapped push and an inbox row open their screens. */
class MainShellTest : AppTest() {

    @Test
    fun bottomTabsOpenTheirScreens() {
        val root = mainScreen()
        val tabs = root.findViewById<NavigationBarView>(R.id.nav_view)
        assertEquals(5, tabs.menu.size())
        assertEquals(R.id.navigation_dashboard, root.navRootController.currentDestination?.id)
        for (tab in listOf(R.id.navigation_devices, R.id.navigation_patches, R.id.navigation_config, R.id.navigation_settings)) {
            root.findViewById<View>(tab).performClick()
            awaitUi { root.navRootController.currentDestination?.id == tab }
            assertEquals(1, shownTexts(root.findViewById(R.id.toolbar)).size)
        }
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    fun settingsTabClearsTheTabletDetailPane() {
        val root = mainScreen()
        val patch = "2024-12 Cumulative Update for Windows 11"
        root.openTab(R.id.navigation_patches, patch)
        clickText(root.window.decorView, patch)
        awaitUi { root.secondaryNavController!!.currentDestination!!.id != R.id.emptyTabletFragment }
        root.findViewById<View>(R.id.navigation_settings).performClick()
        // The emptied pane tells the settings tab's text, not the patches tab's (the graph's default).
        assertEquals(R.string.empty_tablet_fragment_text,
            root.secondaryNavController!!.currentBackStackEntry!!.arguments!!.getInt("descriptionFragment"))
        awaitUi { root.secondaryNavController!!.currentDestination!!.id == R.id.emptyTabletFragment }
    }

    @Test
    fun tappedPushNotificationOpensTheInboxAndReadsIt() {
        val app = mainScreen().application
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(RemoteMessage.Builder("standin@fcm")
            .setData(mapOf("title" to "Chrome - Config", "message" to "Installed ( 5 )", "payload" to """{"moduleId":4,"nType":"prod"}""")).build())
        val tapped = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.first().contentIntent
        val root = next(launch(shadowOf(tapped).savedIntent), PMPRootActivity::class.java)
        awaitUi { root.navRootController.currentDestination?.id == com.calvodex.uem.notificationcore.R.id.notificationFragment }
        awaitUi { NotificationDBAccessor.notificationDAO.getUnreadNotificationsCountForUser(DataVault.getUserID()!!) == 0L }
    }

    @Test
    fun deploymentNotificationInTheInboxOpensTheDeploymentsTab() {
        val root = mainScreen()
        NotificationDBAccessor.notificationDAO.saveNotification(DataVault.getUserID()!!, 4,
            """{"title":"Chrome - Config","message":"Installed ( 5 )","payload":"{\"moduleId\":4,\"nType\":\"prod\"}"}""", System.currentTimeMillis())
        awaitUi { root.navRootController.currentDestination?.id == R.id.navigation_dashboard }
        shadowOf(root).clickMenuItem(R.id.notification_menu)
        val list = { root.findViewById<RecyclerView>(com.calvodex.uem.uisdk.R.id.notificationRecyclerView) }
        awaitUi { list().childCount == 1 }
        list().getChildAt(0).findViewById<View>(com.calvodex.uem.uisdk.R.id.notificationContainer).performClick()
        awaitUi { root.navRootController.currentDestination?.id == R.id.navigation_config }
    }

    @Test
    fun feedbackShortcutOpensTheUninstallFeedback() {
        mainScreen()
        // The launcher shortcut as FeedbackShortcutHelper registers it.
        val shortcut = Intent(Intent.ACTION_VIEW, Uri.parse("appshortcut://com.calvodex.patchmanagerplus/feedback"))
            .putExtra("open_feedback_screen", true)
        val root = next(launch(shortcut), PMPRootActivity::class.java)
        val feedback = generateSequence { shadowOf(root).nextStartedActivity }
            .first { it.component?.className == FeedbackActivity::class.java.name }
        assertEquals("uninstall", feedback.getStringExtra(FeedbackActivity.EXTRA_FEEDBACK_TYPE))
    }
}
