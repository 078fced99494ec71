/*
 * Exercises PMPRootActivity's shell: the bottom tabs and their toolbars, the tablet detail pane,
 * and the inbox. Push messages are fed straight into MessagingService, then tapped by launching
 * the saved intent of the posted notification. Read state is checked in NotificationDBAccessor's
 * table for the signed-in user. The feedback launcher shortcut is covered as well. The rage-tap
 * test turns the feature on through remote config values before the main screen starts, dispatches
 * three quick taps, and then drives the Compose report sheet through its semantics tree.
 * composeRoot finds that tree by walking the dialog's view hierarchy.
 */
package com.calvodex.patchmanagerplus

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.feedbackkit.apptics.AppticsCore
import com.calvodex.uem.feedbackkit.ui.FeedbackActivity
import com.calvodex.uem.framework.notifications.MessagingService
import com.calvodex.uem.framework.notifications.database.NotificationDBAccessor
import com.calvodex.uem.laaf.core.vault.DataVault
import com.google.firebase.messaging.RemoteMessage
import com.zoho.apptics.feedback.AppticsFeedback
import com.zoho.apptics.remoteconfig.AppticsRemoteConfig
import com.google.android.material.navigation.NavigationBarView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Main shell: the bottom tabs open their screens, each titled once; a tapped push (product or generic) and
 * an inbox row open their screens, the tapped push's row read; the feedback shortcut and the rage-tap report sheet.
 */
class MainShellTest : AppTest() {

    @Test
    fun bottomTabsOpenTheirScreens() {
        val root = mainScreen()
        val tabs = root.findViewById<NavigationBarView>(R.id.nav_view)
        // Five tabs in all; the loop visits the four other than the dashboard, where the shell
        // starts.
        assertEquals(5, tabs.menu.size())
        assertEquals(R.id.navigation_dashboard, root.navRootController.currentDestination?.id)
        for (tab in listOf(R.id.navigation_devices, R.id.navigation_patches, R.id.navigation_config, R.id.navigation_settings)) {
            root.findViewById<View>(tab).performClick()
            awaitUi { root.navRootController.currentDestination?.id == tab }
            // Exactly one visible text in the toolbar means each screen's title appears once.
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
        // Opening the patch replaces the empty placeholder in the pane.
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
        // The permission is granted before the message arrives, so the service can post its
        // notification.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The service is created directly and handed a message. Its payload is a JSON string
        // inside the data map, with module 4 and type prod.
        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(RemoteMessage.Builder("standin@fcm")
            .setData(mapOf("title" to "Chrome - Config", "message" to "Installed ( 5 )", "payload" to """{"moduleId":4,"nType":"prod"}""")).build())
        // A tap is simulated by launching the saved intent of the posted notification's content
        // intent.
        val tapped = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.first().contentIntent
        val root = next(launch(shadowOf(tapped).savedIntent), PMPRootActivity::class.java)
        awaitUi { root.navRootController.currentDestination?.id == com.calvodex.uem.notificationcore.R.id.notificationFragment }
        // No unread rows left for the user shows that the tapped push's row was marked read.
        awaitUi { NotificationDBAccessor.notificationDAO.getUnreadNotificationsCountForUser(DataVault.getUserID()!!) == 0L }
    }

    @Test
    fun tappedDeploymentPushAfterAGenericOneReadsItsOwnRow() {
        val app = mainScreen().application
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        // A generic push comes first, then two with the same module and type, so the test can tell
        // whether only the tapped Firefox row is read.
        for ((title, payload) in listOf("Weekly report" to """{"moduleId":200}""",
                "Config - Chrome" to """{"moduleId":4,"nType":"prod"}""", "Config - Firefox" to """{"moduleId":4,"nType":"prod"}"""))
            service.onMessageReceived(RemoteMessage.Builder("standin@fcm")
                .setData(mapOf("title" to title, "message" to "Installed ( 5 )", "payload" to payload)).build())
        val tapped = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .first { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString().contains("Firefox") }.contentIntent
        val root = next(launch(shadowOf(tapped).savedIntent), PMPRootActivity::class.java)
        awaitUi { root.navRootController.currentDestination?.id == com.calvodex.uem.notificationcore.R.id.notificationFragment }
        // The lambda queries again on each call, so the wait sees rows as they change.
        val read = { NotificationDBAccessor.notificationDAO.getAllNotificationsForUser(DataVault.getUserID()!!).filter { it.isRead == 1L } }
        awaitUi { read().isNotEmpty() }
        // Exactly one row is read, and it is the Firefox one.
        assertEquals(listOf(true), read().map { it.notificationData.contains("Firefox") })
    }

    @Test
    fun tappedGenericPushOpensTheInbox() {
        val app = mainScreen().application
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(RemoteMessage.Builder("standin@fcm")
            .setData(mapOf("title" to "Weekly report", "message" to "All devices scanned", "payload" to """{"moduleId":200}""")).build())
        val tapped = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .first { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() == "Weekly report" }.contentIntent
        val root = next(launch(shadowOf(tapped).savedIntent), PMPRootActivity::class.java)
        awaitUi { root.navRootController.currentDestination?.id == com.calvodex.uem.notificationcore.R.id.notificationFragment }
    }

    @Test
    fun deploymentNotificationInTheInboxOpensTheDeploymentsTab() {
        val root = mainScreen()
        // Writes an inbox row directly with module id 4, its payload as escaped JSON inside the
        // stored JSON, bypassing the push service.
        NotificationDBAccessor.notificationDAO.saveNotification(DataVault.getUserID()!!, 4,
            """{"title":"Chrome - Config","message":"Installed ( 5 )","payload":"{\"moduleId\":4,\"nType\":\"prod\"}"}""", System.currentTimeMillis())
        awaitUi { root.navRootController.currentDestination?.id == R.id.navigation_dashboard }
        shadowOf(root).clickMenuItem(R.id.notification_menu)
        val list = { root.findViewById<RecyclerView>(com.calvodex.uem.uisdk.R.id.notificationRecyclerView) }
        // Exactly one row is expected: the one saved above.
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
        // Takes started activities until the feedback one. generateSequence stops at the first
        // null, and first then throws if no intent matched.
        val feedback = generateSequence { shadowOf(root).nextStartedActivity }
            .first { it.component?.className == FeedbackActivity::class.java.name }
        assertEquals("uninstall", feedback.getStringExtra(FeedbackActivity.EXTRA_FEEDBACK_TYPE))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun rageTapOpensTheReportSheetWhichSendsTheReport() {
        // Turns rage tap on with a trigger count of 3, matching the three taps below.
        // loadParentConfig applies it before the screen starts.
        AppticsRemoteConfig.values[AppticsCore.PARENT_CONFIG] = """{"Rage_Tap": {"Is_Enabled": true, "Trigger_Count": 3}}"""
        AppticsCore.loadParentConfig {}
        val root = mainScreen()
        awaitUi { root.window.decorView.width > 0 }
        val start = SystemClock.uptimeMillis()
        // Each tap is a down and an up at the same point, 50 ms apart, with taps 100 ms apart; tap
        // 2, for example, goes down at start+200 and up at start+250.
        repeat(3) { tap ->
            MotionEvent.obtain(start, start + tap * 100L, MotionEvent.ACTION_DOWN, 200f, 300f, 0).also { root.dispatchTouchEvent(it) }
            MotionEvent.obtain(start, start + tap * 100L + 50, MotionEvent.ACTION_UP, 200f, 300f, 0).also { root.dispatchTouchEvent(it) }
        }
        /** The report sheet's window; the analytics consent dialog may show before or after it. */
        fun sheet() = ShadowDialog.getShownDialogs().last { it !is AlertDialog }.window!!.decorView
        /** The report sheet's node that shows [text], or its text field; the sheet is a Compose window, laid out as it is drawn. */
        fun node(text: String?): SemanticsNode? {
            val sheet = sheet()
            // The bitmap takes the window's full size, and createBitmap throws if the width or
            // height is zero.
            sheet.draw(Canvas(Bitmap.createBitmap(sheet.width, sheet.height, Bitmap.Config.ARGB_8888)))
            // Searches depth-first: the node itself if it matches, otherwise the first match among
            // its children in order.
            fun find(node: SemanticsNode): SemanticsNode? = node.takeIf {
                if (text == null) SemanticsProperties.EditableText in it.config
                else it.config.getOrNull(SemanticsProperties.Text)?.any { shown -> shown.text == text } == true
            } ?: node.children.firstNotNullOfOrNull(::find)
            // Gives null when the window holds no Compose root.
            return composeRoot(sheet)?.let { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        }
        val report = root.getString(com.calvodex.uem.feedbackkit.R.string.session_feedback_button_right_abandon)
        // Walks up from the text node to the nearest ancestor that has OnClick. If node(report) is
        // null the sequence is empty and first throws.
        fun reportButton() = generateSequence(node(report)) { it.parent }.first { SemanticsActions.OnClick in it.config }
        // The whole report button, at least Material's least button height (40dp), is on the 411x891 screen once the sheet is up.
        awaitUi { reportButton().boundsInRoot.let { it.top > 0 && it.bottom <= sheet().height && it.height >= 40 * root.resources.displayMetrics.density } }
        val typed = "The deploy button does nothing"
        // Types into the field through its SetText semantics action.
        node(null)!!.config[SemanticsActions.SetText].action!!(AnnotatedString(typed))
        awaitUi { node(null)!!.config[SemanticsProperties.EditableText].text == typed }
        reportButton().config[SemanticsActions.OnClick].action!!()
        // The sent message must start with the rage-tap header and then the typed text.
        awaitUi { AppticsFeedback.sent.any { it.message.startsWith("Rage Tap Session:\n$typed") } }
        // Removed so that later tests in the same process do not start with rage tap turned on.
        AppticsRemoteConfig.values.remove(AppticsCore.PARENT_CONFIG)
    }

    /**
     * Returns the first RootForTest in depth-first order, checking the view itself before its
     * children.
     */
    private fun composeRoot(view: View): RootForTest? = view as? RootForTest
        ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }
}
