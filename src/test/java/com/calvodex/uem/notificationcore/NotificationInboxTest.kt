/*
 * Builds the notification inbox fragment on a bare FragmentActivity and checks what it shows and
 * what a tap does. The database, persistence, user ID and module details are set before the
 * fragment exists. Then one unread configuration notification and one already-read weekly report
 * are saved for user-1. Once both rows are laid out, the test checks the filter labels, that each
 * icon sits left of its title, that the unread dot appears only on the unread row, and that
 * tapping that row opens the module and leaves no unread notifications.
 */
package com.calvodex.uem.notificationcore

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calvodex.uem.framework.notifications.database.DatabaseDriverFactory
import com.calvodex.uem.framework.notifications.database.NotificationDBAccessor
import com.calvodex.uem.framework.storage.PersistenceHelper
import com.calvodex.uem.notificationcore.builder.AllModuleDetails
import com.calvodex.uem.notificationcore.builder.AvailableModules
import com.calvodex.uem.notificationcore.builder.BuilderData
import com.calvodex.uem.notificationcore.builder.ModuleDetails
import com.calvodex.uem.notificationcore.builder.NotificationFCMBuilder
import com.calvodex.uem.notificationcore.builder.UserDetails
import com.calvodex.uem.notificationcore.ui.NotificationCoreFragment
import com.calvodex.uem.laaf.awaitMain
import com.calvodex.uem.uisdk.R as UiR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = NotifTestApp::class)
class NotificationInboxTest {

    @Test
    fun tappingAConfigurationNotificationReadsItAndOpensTheModule() {
        val app = ApplicationProvider.getApplicationContext<NotifTestApp>()
        // The database must be initialised before the DAO is used below and before the fragment
        // reads from it.
        NotificationDBAccessor.initializeDB(DatabaseDriverFactory(app))
        BuilderData.localPersistenceHelper = PersistenceHelper(app, "inbox-test")
        // "user-1" matches the user the rows are saved under, so the fragment lists them.
        NotificationFCMBuilder.setUserDetails(UserDetails(getUserId = { "user-1" }))
        var opened = false
        // Only CONFIG_MODULE is registered. Its moduleRedirection sets `opened`, which the final
        // assertions check.
        BuilderData.moduleDetails = AllModuleDetails(listOf(
            AvailableModules.CONFIG_MODULE to ModuleDetails(hasViewPermission = { true }, moduleRedirection = { opened = true })
        ))
        val dao = NotificationDBAccessor.notificationDAO
        // The payload is a JSON string nested inside the JSON text, which is why its quotes are
        // escaped.
        dao.saveNotification("user-1", 1, """{"title":"Install Chrome - Config","message":"Installed ( 5 ), Failed ( 1 )","payload":"{\"moduleId\":1,\"nType\":\"prod\"}"}""", System.currentTimeMillis())
        // saveNotification returns the new row's ID, which is used to mark only this notification
        // as read.
        val weekly = dao.saveNotification("user-1", 200, """{"title":"Weekly report","message":"Done","payload":"{\"moduleId\":200}"}""", System.currentTimeMillis())
        dao.markNotificationAsReadForUser(weekly, "user-1")

        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val activity = controller.get()
        // The theme is set before the fragment's views are inflated, so the Material styles
        // resolve.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val fragment = NotificationCoreFragment().apply { arguments = Bundle().apply { putBoolean("toShowInSplitViewForTablet", false) } }
        // commitNow adds the fragment at once, so its view exists before the activity is started
        // and made visible.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        controller.start().resume().visible()
        val root = fragment.requireView()
        val list = root.findViewById<RecyclerView>(UiR.id.notificationRecyclerView)
        // The rows are filled in asynchronously; awaitMain runs the main looper for up to 30 s
        // until both rows are there.
        awaitMain { list.childCount == 2 }

        assertEquals("Action needed", root.findViewById<TextView>(UiR.id.filterActionNeeded).text.toString())
        assertEquals("All", root.findViewById<TextView>(UiR.id.filterAll).text.toString())
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        for (row in rows) {
            val icon = row.findViewById<View>(UiR.id.notification_icon)
            val title = row.findViewById<View>(UiR.id.notificationTitle)
            // The icon must end at or before the title's left edge, and their vertical ranges must
            // overlap, so the icon sits beside the title.
            assertTrue(icon.right <= title.left && icon.top < title.bottom && icon.bottom > title.top)
        }
        val (weeklyRows, configRows) = rows.partition { it.findViewById<TextView>(UiR.id.notificationTitle).text.contains("Weekly report") }
        val configRow = configRows.single()
        assertEquals(View.GONE, weeklyRows.single().findViewById<View>(UiR.id.unReadStatus).visibility)
        val dot = configRow.findViewById<ImageView>(UiR.id.unReadStatus)
        // The dot must be visible with a width from 1 up to a tenth of the list's width; for a
        // list 1080 px wide, that allows 1 to 108 px.
        assertTrue(dot.isShown && dot.drawable != null && dot.width in 1..list.width / 10 && dot.height > 0)
        configRow.findViewById<View>(UiR.id.notificationContainer).performClick()

        assertTrue(opened)
        // The unread count is a Long, hence 0L. Reaching zero shows the tap marked the
        // configuration notification as read.
        assertEquals(0L, dao.getUnreadNotificationsCountForUser("user-1"))
    }
}
