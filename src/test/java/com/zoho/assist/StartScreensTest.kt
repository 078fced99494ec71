package com.zoho.assist

import android.Manifest
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.calvodex.standin.assistSupportGateway
import com.calvodex.uem.laaf.awaitMain
import com.zoho.assist.SocketHelpers.WebSocketClient
import com.zoho.assist.activities.LoginActivity
import com.zoho.assist.activities.MainActivity
import com.zoho.assist.activities.SplashScreenActivity
import com.zoho.assist.activities.StartScreen
import com.zoho.assist.network.remote.ApiUtil
import com.zoho.assist.util.GenerateProtocols
import com.zoho.assist.util.PreferencesUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import javax.net.ssl.SSLContext

/**
 * Z03 standalone app screens: the splash screen checks a signed-in technician's token with the
 * stand-in, the start screen starts a session and opens the session screen, which joins it on the
 * stand-in's gateway, and the login screen's sign-in page leads to the start screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class StartScreensTest : AssistStandIn() {
    private val app get() = ApplicationProvider.getApplicationContext<MyApplication>()

    @Before
    fun pointAtStandIn() {
        ApiUtil.setApiBaseURL(baseUrl)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        PreferencesUtil.setPrefsFirstTime(app, false)
    }

    @After
    fun restoreViewerFlags() {
        // The start button switches the viewer to the support session; the next test starts afresh.
        WebSocketClient.isDcHandling = true
        GenerateProtocols.dcHandling = true
    }

    /** The state that the login screen leaves after a sign-in with [token]. */
    private fun signIn(token: String) {
        PreferencesUtil.savePreferences(app, token, "zuid-1", "Tech One", "tech1@example.com")
        PreferencesUtil.saveValueToPreferences(app, "assistapiscope_handled", "true")
    }

    private fun splashOpensStartScreen(): android.content.Intent {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        awaitMain { shadowOf(splash).peekNextStartedActivity() != null }
        return shadowOf(splash).nextStartedActivity.also { assertEquals(StartScreen::class.java.name, it.component!!.className) }
    }

    @Test
    fun signedInTechnicianStartsASession() {
        signIn("assist-token-1")
        val next = splashOpensStartScreen()
        assertEquals(false, next.getBooleanExtra("invalidAuth", true))

        val start = Robolectric.buildActivity(StartScreen::class.java, next).setup().get()
        start.findViewById<View>(R.id.start_remote_session).performClick()
        awaitMain { shadowOf(start).peekNextStartedActivity() != null }
        val session = shadowOf(start).nextStartedActivity
        assertEquals(MainActivity::class.java.name, session.component!!.className)
        assertEquals("assist-token-1", server.received.last { it.path == "/api/v2/session/start" }.query["authtoken"])
        assertTrue(session.getStringExtra("meetingId")!!.matches(Regex("\\d{9}")))
        assertTrue(session.getBooleanExtra("authenticated", false))

        // The session screen joins the session on the gateway that the service named.
        Robolectric.buildActivity(MainActivity::class.java, session).setup()
        awaitMain { PreferencesUtil.getFromPreferences(app, "session_connected") == "true" }
        assertTrue(server.assistSupportGateway().received.first().startsWith("INIT SESSION 8\nKEY ${session.getStringExtra("meetingId")}\n"))
    }

    @Test
    fun failedEncryptedJoinIsNotRetriedInClearText() {
        signIn("assist-token-1")
        val start = Robolectric.buildActivity(StartScreen::class.java, splashOpensStartScreen()).setup().get()
        start.findViewById<View>(R.id.start_remote_session).performClick()
        awaitMain { shadowOf(start).peekNextStartedActivity() != null }
        // The device does not trust the gateway's certificate, so the encrypted join fails.
        SSLContext.setDefault(SSLContext.getInstance("TLS").apply { init(null, null, null) })
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(start).nextStartedActivity).setup()
        awaitMain { ShadowLog.getLogsForTag("AssistEvent").any { it.msg.contains("CONNECTION_FAILED") } }
        Thread.sleep(500) // a fallback connection would start at once
        assertNotEquals(80, MainActivity.socketClient.port)
    }

    @Test
    fun rejectedTokenSignsTheTechnicianOut() {
        signIn("expired-token")
        val next = splashOpensStartScreen()
        assertEquals(true, next.getBooleanExtra("invalidAuth", false))
        assertNull(PreferencesUtil.getAuthToken(app))
    }

    @Test
    fun signInPageLeadsToTheStartScreen() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val page = login.findViewById<WebView>(R.id.login)
        assertEquals("$baseUrl/accounts/signin?client=mobile", shadowOf(page).lastLoadedUrl)
        // The page signs the technician in: it sets its cookies and moves on.
        CookieManager.getInstance().setCookie(baseUrl, "IAMAUTHTOKEN=assist-token-1")
        CookieManager.getInstance().setCookie(baseUrl, "IAMAGENTTICKET_un=tech1@example.com")
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "$baseUrl/accounts/home")
        awaitMain { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(StartScreen::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals("assist-token-1", PreferencesUtil.getAuthToken(app))
    }
}
