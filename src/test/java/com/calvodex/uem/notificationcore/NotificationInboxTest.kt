package com.calvodex.uem.notificationcore

import android.os.Bundle
import android.view.View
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
        NotificationDBAccessor.initializeDB(DatabaseDriverFactory(app))
        BuilderData.localPersistenceHelper = PersistenceHelper(app, "inbox-test")
        NotificationFCMBuilder.setUserDetails(UserDetails(getUserId = { "user-1" }))
        var opened = false
        BuilderData.moduleDetails = AllModuleDetails(listOf(
            AvailableModules.CONFIG_MODULE to ModuleDetails(hasViewPermission = { true }, moduleRedirection = { opened = true })
        ))
        val dao = NotificationDBAccessor.notificationDAO
        dao.saveNotification("user-1", 1, """{"title":"Install Chrome - Config","message":"Installed ( 5 ), Failed ( 1 )","payload":"{\"moduleId\":1,\"nType\":\"prod\"}"}""", System.currentTimeMillis())
        dao.saveNotification("user-1", 200, """{"title":"Weekly report","message":"Done","payload":"{\"moduleId\":200}"}""", System.currentTimeMillis())

        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val activity = controller.get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val fragment = NotificationCoreFragment().apply { arguments = Bundle().apply { putBoolean("toShowInSplitViewForTablet", false) } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        controller.start().resume().visible()
        val list = fragment.requireView().findViewById<RecyclerView>(com.calvodex.uem.uisdk.R.id.notificationRecyclerView)
        awaitMain { list.childCount == 2 }

        val configRow = (0 until list.childCount).map { list.getChildAt(it) }.first {
            !it.findViewById<android.widget.TextView>(com.calvodex.uem.uisdk.R.id.notificationTitle).text.contains("Weekly report")
        }
        assertEquals(View.VISIBLE, configRow.findViewById<View>(com.calvodex.uem.uisdk.R.id.unReadStatus).visibility)
        configRow.findViewById<View>(com.calvodex.uem.uisdk.R.id.notificationContainer).performClick()

        assertTrue(opened)
        assertEquals(1L, dao.getUnreadNotificationsCountForUser("user-1"))
    }
}
