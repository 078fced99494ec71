package com.calvodex.desktopcentral.logIn

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.Spinner
import com.calvodex.desktopcentral.OlderTestBase
import com.calvodex.desktopcentral.dashboard.DashBoardActivity
import com.calvodex.desktopcentral.logIn.twofactorauth.TwoFactorActivity
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.installPlayServices
import com.calvodex.standin.assistGatewayTrust
import com.calvodex.uem.laaf.awaitMain
import com.calvodex.uem.laaf.showsText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import javax.net.ssl.SSLContext

/**
 * On-premise server settings and sign-in: the settings need both fields and open the help
 * pages when the server cannot be reached; the sign-in screen (pointed at the stand-in) signs in
 * and opens the dashboard, refuses a wrong password, asks for empty fields and hands a two-factor
 * user on to the two-factor screen; the web-page sign-in takes the token the server's page hands over. The settings
 * save every server as https: they reach the stand-in over TLS (its certificate trusted, as the
 * remote-support tests trust its gateway's) and open the sign-in, or the web-page sign-in that the
 * server's login meta allows. A signed-in admin's dashboard asks for the inventory and mobile device
 * summaries; on a secure gateway (SGS) server the sign-in hands the push token to the server.
 */
class ServerSettingsAndLoginTest : OlderTestBase() {
    /** For the class's JVM: https connections keep the default they first see (push registration makes some). */
    @Before
    fun trustStandIn() = SSLContext.setDefault(assistGatewayTrust)

    private fun openLogin(): LoginActivity {
        pointAtStandIn()
        return Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    /**
     * Empty strings are set as given, which is how the empty-field case is produced.
     */
    private fun LoginActivity.signInWith(user: String, password: String) {
        findViewById<EditText>(R.id.user_name).setText(user)
        findViewById<EditText>(R.id.password).setText(password)
        findViewById<View>(R.id.sign_in_button).performClick()
    }

    /** Types 127.0.0.1 and the stand-in's TLS port in the server settings, saves, and gives the screen opened next. */
    private fun saveStandInServer(): String {
        val settings = Robolectric.buildActivity(ServerSettingsActivity::class.java).setup().get()
        settings.findViewById<EditText>(R.id.server_name).setText("127.0.0.1")
        settings.findViewById<EditText>(R.id.port).setText(server.listenWithTls().toString())
        settings.findViewById<View>(R.id.server_settings_save_button).performClick()
        // Saving first contacts the server, so the test waits for a started activity instead of
        // reading it at once.
        awaitMain { shadowOf(settings).peekNextStartedActivity() != null }
        // Returns only the class name, so callers compare it with ::class.java.name.
        return shadowOf(settings).nextStartedActivity.component!!.className
    }

    /**
     * Counts every authentication request so far; the empty-password check expects 0, showing the
     * app refused before calling the server.
     */
    private fun authenticationRequests() = server.received.count { it.path.endsWith("/desktop/authentication") }

    @Test
    fun serverSettingsNeedBothFieldsAndShowHelpWhenTheServerFails() {
        val settings = Robolectric.buildActivity(ServerSettingsActivity::class.java).setup().get()
        val save = settings.findViewById<View>(R.id.server_settings_save_button)
        settings.findViewById<EditText>(R.id.server_name).setText("127.0.0.1")
        // With only the server name filled, save stays disabled: both fields are required.
        assertFalse(save.isEnabled)
        // A port nobody listens on: the server cannot be reached.
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        settings.findViewById<EditText>(R.id.port).setText(closedPort.toString())
        save.performClick()
        // The slide layout becoming visible signals the failed connection; save is enabled again
        // afterwards.
        awaitMain { settings.findViewById<View>(R.id.slide_onclick_layout).visibility == View.VISIBLE }
        assertTrue(save.isEnabled)
        // The help below the form opens the help pages.
        settings.findViewById<View>(R.id.help).performClick()
        // Help is started for a result, so it is read from the for-result queue rather than
        // nextStartedActivity.
        val help = shadowOf(settings).nextStartedActivityForResult.intent
        assertEquals(HelpActivity::class.java.name, help.component!!.className)
        Robolectric.buildActivity(HelpActivity::class.java, help).setup()
        // The port was still saved in preferences although the server could not be reached; the
        // empty default would fail this check.
        assertEquals(closedPort.toString(), app.getSharedPreferences(app.getString(R.string.shared_preference_name), 0).getString(app.getString(R.string.port_number), ""))
    }

    @Test
    fun serverSettingsReachTheServerOverTlsAndOpenTheSignIn() {
        // The unchanged login meta has the web login off, so the plain sign-in screen opens.
        assertEquals(LoginActivity::class.java.name, saveStandInServer())
    }

    @Test
    fun serverWithAWebLoginPageOpensItThroughItsLoginMeta() {
        // replace matches the exact text, spacing included; on no match the response is unchanged
        // and the plain sign-in would open.
        changeData("login") { it.replace("\"isLoginWebViewSupported\": false", "\"isLoginWebViewSupported\": true") }
        assertEquals(LoginWebViewActivity::class.java.name, saveStandInServer())
    }

    @Test
    fun signInPreselectsTheServersDefaultDomain() {
        // Switches the default domain from Local Authentication to STANDIN, which the spinner must
        // then show as selected.
        changeData("login") { it.replace("\"default_domain\": \"Local Authentication\"", "\"default_domain\": \"STANDIN\"") }
        assertEquals(LoginActivity::class.java.name, saveStandInServer())
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals("STANDIN", login.findViewById<Spinner>(R.id.login_spinner).selectedItem.toString())
    }

    @Test
    fun signInOpensTheDashboard() {
        val login = openLogin()
        login.signInWith("admin", "admin")
        awaitDashboardFor("1")
    }

    @Test
    fun wrongPasswordAndEmptyFieldsKeepTheUserOut() {
        val login = openLogin()
        login.signInWith("admin", "")
        // The empty password is caught locally with a toast, and no authentication request is
        // sent.
        assertEquals(app.getString(R.string.dc_mobileapp_common_fill_values), ShadowToast.getTextOfLatestToast())
        assertEquals(0, authenticationRequests())
        login.signInWith("admin", "wrong")
        // The wrong password does reach the server; its refusal text must appear, and the sign-in
        // button must be enabled again.
        awaitMain { showsText(login.window.decorView, "Invalid Username Or Password") }
        assertFalse(LoginActionHandler.isAppLoggedIn(app))
        assertTrue(login.findViewById<View>(R.id.sign_in_button).isEnabled)
    }

    @Test
    fun twoFactorUserIsAskedForTheCode() {
        val login = openLogin()
        login.signInWith("tfauser", "tfapass")
        // The two-factor screen is started on the application context, so it is read from the
        // app's shadow, not the activity's.
        awaitMain { shadowOf(app).peekNextStartedActivity()?.component?.className == TwoFactorActivity::class.java.name }
        assertEquals("tfauser", shadowOf(app).nextStartedActivity.getStringExtra("USER_NAME_INTENT_KEY"))
        assertFalse(LoginActionHandler.isAppLoggedIn(app))
    }

    @Test
    fun webPageSignInOpensTheDashboardAndABadAnswerDoesNot() {
        pointAtStandIn()
        val web = Robolectric.buildActivity(LoginWebViewActivity::class.java).setup().get()
        val webView = web.findViewById<WebView>(R.id.loginWebView)
        assertEquals("http://127.0.0.1:${server.port}/client#/login", shadowOf(webView).lastLoadedUrl)
        // The test calls the JavaScript interface registered as UEMAndroidApp directly, as the
        // page would.
        val page = shadowOf(webView).getJavascriptInterface("UEMAndroidApp") as LoginJSInterface
        // The page reports a sign-in without a token: the user stays out.
        page.onAuthSuccess("""{"authType":"Normal"}""")
        assertFalse(LoginActionHandler.isAppLoggedIn(app))
        page.onAuthSuccess("""{"authToken":"standin-token-1","authType":"Normal"}""")
        awaitDashboardFor("1")
        assertTrue(server.received.any { it.path == "/emsapi/uac/userMeta" })
    }

    @Test
    fun signedInAdminSeesTheInventoryAndMobileDeviceSummaries() {
        openLogin().signInWith("admin", "admin")
        awaitDashboardFor("1")
        Robolectric.buildActivity(DashBoardActivity::class.java).setup()
        // Each path is matched by suffix and awaited separately, so the order of the two requests
        // does not matter.
        listOf("/inventory/allsummary", "/mdm/reports/device_platform_type").forEach { path -> awaitMain { server.received.any { it.path.endsWith(path) } } }
    }

    @Test
    fun signInOnASecureGatewayServerHandsThePushTokenToTheServer() {
        // Play services are installed first; the push token the server must receive is obtained
        // through them.
        installPlayServices(app)
        // Inserts sgsConfigured: true right after isLicenseExpired, marking the server as a secure
        // gateway server.
        changeData("login") { it.replace("\"isLicenseExpired\": false", "\"isLicenseExpired\": false, \"sgsConfigured\": true") }
        openLogin().signInWith("admin", "admin")
        awaitDashboardFor("1")
        assertTrue(server.deviceTokens.isNotEmpty())
    }
}
