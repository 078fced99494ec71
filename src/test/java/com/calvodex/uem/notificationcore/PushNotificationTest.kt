package com.calvodex.uem.notificationcore

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.calvodex.standin.StandInServer
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.notifications.MessagingService
import com.calvodex.uem.framework.notifications.database.DatabaseDriverFactory
import com.calvodex.uem.framework.notifications.database.NotificationDBAccessor
import com.calvodex.uem.framework.notifications.network.NotificationNetworkHandler
import com.calvodex.uem.framework.notifications.persistence.NotificationPersistenceHelper
import com.calvodex.uem.framework.storage.PersistenceHelper
import com.calvodex.uem.notificationcore.builder.AppDetails
import com.calvodex.uem.notificationcore.builder.BuilderData
import com.calvodex.uem.notificationcore.builder.NotificationFCMBuilder
import com.calvodex.uem.notificationcore.builder.ServerConfig
import com.calvodex.uem.notificationcore.builder.UserDetails
import com.calvodex.uem.notificationcore.ui.NotificationViewModel
import com.calvodex.uem.laaf.awaitMain
import com.calvodex.uem.somcore.startStandIn
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = NotifTestApp::class)
class PushNotificationTest {
    private val app = ApplicationProvider.getApplicationContext<NotifTestApp>()
    /**
     * The service is created lazily on first use, which comes after setUp has filled the builder
     * singletons. One instance handles every push in a test.
     */
    private val service by lazy { Robolectric.buildService(MessagingService::class.java).create().get() }
    /**
     * This is a getter, so each use reads the DAO that initializeDB set up for the current test.
     */
    private val dao get() = NotificationDBAccessor.notificationDAO
    /**
     * The hasPermission lambda reads this field at each push, so a test can turn it off before
     * pushing.
     */
    private var hasPermission = true

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        NotificationDBAccessor.initializeDB(DatabaseDriverFactory(app))
        // The same helper is given to BuilderData and to NotificationPersistenceHelper, so both
        // read and write one store under the "notif-test" name.
        val prefs = PersistenceHelper(app, "notif-test")
        BuilderData.localPersistenceHelper = prefs
        NotificationPersistenceHelper.setInstance(prefs)
        // isUserLoggedIn always returns true, so every push here is handled as for a logged-in
        // user.
        BuilderData.serverConfig = ServerConfig(isDemoServer = false, isUserLoggedIn = { true })
        NotificationFCMBuilder.setAppDetails(AppDetails(
            hasPermission = { hasPermission },
            getNotificationIcon = { android.R.drawable.ic_dialog_info },
            getNotificationPendingIntent = { context, _ -> PendingIntent.getActivity(context, 0, Intent(), PendingIntent.FLAG_IMMUTABLE) }
        ))
        // Saved notifications are filed under user-1, the id that the DAO queries below use.
        NotificationFCMBuilder.setUserDetails(UserDetails(getUserId = { "user-1" }))
    }

    private fun push(vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage.Builder("standin@fcm").setData(mapOf(*data)).build())

    /**
     * The list holds every notification posted so far in the test, group summaries included.
     */
    private fun posted() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun postedTitles() = posted().map { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() }

    @Test
    fun pushedMessageIsShownAndKeptInTheInbox() {
        push("title" to "Weekly report", "message" to "All devices scanned",
            "payload" to """{"moduleId":200,"notificationType":"WARNING"}""")
        push("title" to "Chrome - 120.0", "message" to "Installed ( 5 ), Failed ( 1 )",
            "payload" to """{"moduleId":2,"nType":"prod"}""")

        assertTrue(postedTitles().contains("Weekly report"))
        assertEquals(3, postedTitles().size) // both messages and the one group summary they share
        // Sorting makes the check independent of the order in which the DAO returns the stored
        // rows.
        assertEquals(listOf(2L, 200L), dao.getAllNotificationsForUser("user-1").map { it.moduleId }.sorted())
    }

    @Test
    fun maintenanceMessageWithAnHourMinuteTimeIsShown() {
        push("title" to "Maintenance", "message" to "The server restarts at 10:30 today",
            "payload" to """{"moduleId":12,"nType":"prod"}""")
        // The title is compared as exact text, and the posted titles are printed if it is missing.
        assertTrue(postedTitles().toString(), postedTitles().contains("Server maintenance: 2 hours"))
    }

    @Test
    fun tappingAProductNotificationOpensTheApp() {
        push("title" to "Chrome - 120.0", "message" to "Installed ( 5 )", "payload" to """{"moduleId":2,"nType":"prod"}""")
        assertEquals(2, posted().size) // the message and its group summary
        // The activity that the manifest declares as the app's launcher.
        posted().forEach { assertEquals("com.calvodex.patchmanagerplus.ui.splashscreen.SplashScreenActivity",
            shadowOf(it.contentIntent).savedIntent.component?.className) }
    }

    @Test
    fun productMessageOfAModuleWithoutPermissionIsDropped() {
        // With the lambda turned off before the push, the message must be dropped entirely:
        // nothing posted and nothing saved.
        hasPermission = false
        push("title" to "Chrome - 120.0", "message" to "Installed ( 5 )", "payload" to """{"moduleId":2,"nType":"prod"}""")
        assertTrue(postedTitles().toString(), postedTitles().isEmpty())
        assertTrue(dao.getAllNotificationsForUser("user-1").isEmpty())
    }

    @Test
    fun readingANotificationClearsItsUnreadMark() = runBlocking {
        // Two unread rows are saved straight through the DAO with times 1 and 2, so the count
        // starts at 2 without any push.
        dao.saveNotification("user-1", 200, """{"title":"One","payload":"{}"}""", 1L)
        dao.saveNotification("user-1", 200, """{"title":"Two","payload":"{}"}""", 2L)
        val viewModel = NotificationViewModel(app)
        // This fills the notifications flow that is read just below. It is called again after
        // marking, so the checks see the stored state.
        viewModel.getLimitedNotifications(userId = "user-1", limit = 20)
        val first = viewModel.notifications.value.first()
        assertEquals(2L, viewModel.getUnreadNotificationCount("user-1"))

        viewModel.markNotificationAsRead(first.notificationId, "user-1")
        viewModel.getLimitedNotifications(userId = "user-1", limit = 20)
        // isRead is a Long, 1 for read. Marking one of the two drops the unread count from 2 to 1.
        assertEquals(1L, viewModel.notifications.value.first { it.notificationId == first.notificationId }.isRead)
        assertEquals(1L, viewModel.getUnreadNotificationCount("user-1"))
    }

    @Test
    fun newTokenIsRegisteredWithTheServer() {
        val server: StandInServer = startStandIn()
        try {
            service.onNewToken("token-1")
            awaitMain { NotificationPersistenceHelper.deviceTokenRegistered }
            assertEquals(listOf("token-1"), server.deviceTokens)
            assertEquals("standin-ins-1", NotificationPersistenceHelper.insId)
        } finally {
            server.stop()
        }
    }

    @Test
    fun withoutATokenTheFcmFailureIsReported() {
        var error: ErrorModel? = null
        var success: SuccessResponse? = null
        // The listener stores whichever callback fires into the two locals, and awaitMain then
        // waits for the failure to arrive.
        NotificationNetworkHandler.registerDeviceTokenWithServer(app, apiResponseListener = object : ApiResponseListener {
            override fun onSuccess(successResponse: SuccessResponse) { success = successResponse }
            override fun onFailure(errorModel: ErrorModel) { error = errorModel }
        })
        awaitMain { error != null }
        assertNull(success)
        assertEquals(Enums.Error.NOTIFICATION_TOKEN_FETCH_FAILURE, error!!.serverError)
    }
}
