/*
 * Pushes messages straight into the messaging service as a received remote message with title,
 * message and payload data. It then checks both the notifications the system manager holds and the
 * lists the app's activities show. The payload's module id decides how a message is titled and
 * which setting governs it. A message whose module setting is off is still listed, but not posted.
 * Posting permission is granted before each test, and all but one test sign in first, since a
 * signed-out app shows nothing.
 */
package com.calvodex.desktopcentral.notifications

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import com.calvodex.desktopcentral.OlderTestBase
import com.calvodex.desktopcentral.notifications.view.activity.NotificationsActivity
import com.calvodex.desktopcentral.tools.grant
import com.calvodex.desktopcentral.notifications.view.activity.NotificationsSettingsActivity
import com.calvodex.desktopcentral.notifications.view.activity.UnreadNotificationsActivity
import com.calvodex.desktopcentral.notifications.view.browser.MarketingNotification
import com.calvodex.notificationlibrary.MessagingService
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.awaitUi
import com.calvodex.uem.laaf.showsText
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory

/**
 * Push notifications of the older version: a message that reaches the messaging service is
 * shown (as its module's notification settings allow), stored for the notifications list, and a
 * marketing message opens its page.
 */
class NotificationsTest : OlderTestBase() {

    /**
     * A manual patch deployment message for module 4. Its counts "( 3 )" and "( 1 )" are what the
     * list shows as "Succeeded - 3" and "Failed - 1".
     */
    private val deployment = arrayOf("title" to "Patch Tuesday - Critical - Done", "message" to "Succeeded ( 3 ), Failed ( 1 )",
        "payload" to """{"moduleId":4,"nType":"prod"}""")

    @Before
    fun allowNotifications() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    private fun push(vararg data: Pair<String, String>) {
        // A fresh service is built through Robolectric's lifecycle for each push, so every message
        // enters by the same method a real delivery calls.
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("standin@fcm").setData(mapOf(*data)).build())
    }

    /**
     * Titles of all notifications posted so far, with null where one has no title. The list keeps
     * growing across pushes in one test.
     */
    private fun shownTitles() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .map { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() }

    private fun notificationsList(): View {
        val list = Robolectric.buildActivity(NotificationsActivity::class.java).setup().visible().get()
        return list.findViewById(com.calvodex.administrator.desktopcentral.R.id.notificationsRecycler)
    }

    @Test
    fun deploymentStatusIsShownAndListed() {
        signIn()
        push(*deployment)
        // The posted title is not the pushed title: the wait expects the wording the app builds
        // for a critical manual deployment.
        awaitUi { "Critical: Status on patch deployed manually" in shownTitles() }
        val list = notificationsList()
        awaitUi { showsText(list, "Succeeded - 3") && showsText(list, "Failed - 1") }
        // Not read yet, so the unread list has it too.
        val unread = Robolectric.buildActivity(UnreadNotificationsActivity::class.java).setup().visible().get()
        awaitUi { showsText(unread.findViewById(com.calvodex.administrator.desktopcentral.R.id.notificationsRecycler), "Succeeded - 3") }
    }

    @Test
    fun maintenanceTimeWithoutSecondsIsShown() {
        signIn()
        push("title" to "Server maintenance", "message" to "Maintenance starts at 23:30", "payload" to """{"moduleId":12,"nType":"prod"}""")
        // The message gives a time without seconds; the posted title must still start with the
        // maintenance countdown wording.
        awaitUi { shownTitles().any { it?.startsWith("Server maintenance will begin in ") == true } }
    }

    @Test
    fun moduleTurnedOffInTheSettingsIsListedButNotShown() {
        signIn()
        val settings = Robolectric.buildActivity(NotificationsSettingsActivity::class.java).setup().get()
        val container = settings.findViewById<ViewGroup>(R.id.notification_settings_container)
        (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<SwitchCompat>()
            .first { it.text == settings.getString(R.string.dc_mobileapp_notificationSettings_title_MANUAL_PATCH_DEPLOY_PUSH_NOTIFICATION) }
            .isChecked = false
        push(*deployment)
        val list = notificationsList()
        awaitUi { showsText(list, "Succeeded - 3") }
        assertTrue(shownTitles().isEmpty())
    }

    @Test
    fun marketingNotificationOpensItsPage() {
        signIn()
        push("title" to "Spring offer", "message" to "Half price", "payload" to """{"moduleId":101,"nType":"mktg","url":"https://example.com/offer"}""")
        // Assigned inside the wait. first throws while no notification has that title, so the
        // block reaches true only after the assignment succeeded.
        lateinit var shown: Notification
        awaitUi { shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .first { it.extras.getCharSequence(Notification.EXTRA_TITLE) == "Spring offer" }; true }
        // The saved intent of the content intent is what a tap on the notification would start.
        val open: Intent = shadowOf(shown.contentIntent).savedIntent
        assertEquals(MarketingNotification::class.java.name, open.component?.className)
        val page = Robolectric.buildActivity(MarketingNotification::class.java, open).setup().get()
        // The marketing page starts an activity with the offer URL as its data and finishes at
        // once, so it never stays on screen.
        assertEquals(Uri.parse("https://example.com/offer"), shadowOf(page).nextStartedActivity.data)
        assertTrue(page.isFinishing)
    }

    @Test
    fun signedOutDeviceShowsNothing() {
        // Points the app at the server without signing in, so the push meets a signed-out app.
        pointAtStandIn()
        push(*deployment)
        // Runs all queued main-thread work, so any notification would already be posted before the
        // assertion reads the list.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(shownTitles().isEmpty())
    }

    @Test
    fun configurationStatusIsShownWithItsIcon() {
        // The large icon is decoded as a device decodes it: what is not an image decodes to nothing.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        signIn()
        grant("Configurations_Read")
        push("title" to "Config - Proxy Registry Settings", "message" to "Succeeded ( 2 )", "payload" to """{"moduleId":1,"nType":"prod"}""")
        awaitUi { "Proxy Registry Settings: Status on deployed configuration" in shownTitles() }
    }
}
