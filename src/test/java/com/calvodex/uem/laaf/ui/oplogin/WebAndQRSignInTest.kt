/*
 * Covers two on-premise sign-in routes that skip the user-name form. In the first, the server
 * reports web-view login as supported. The login page is then loaded into a `WebView`, and its
 * answer is delivered by calling the `LoginJSInterface` bridge that the screen registered. In the
 * second, the QR reader is opened and given a code's text directly. Its private `onQRCodeScanned`
 * callback is read from the surface holder's only callback. The success or failure of each route
 * is read from the `RecordingDelegate` and `SessionManager`.
 */
package com.calvodex.uem.laaf.ui.oplogin

import android.Manifest
import android.app.Application
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.calvodex.standin.StandInServer
import com.calvodex.uem.laaf.R
import com.calvodex.uem.laaf.RecordingDelegate
import com.calvodex.uem.laaf.UserEntryActivity
import com.calvodex.uem.laaf.awaitMain
import com.calvodex.uem.laaf.core.session.SessionManager
import com.calvodex.uem.laaf.openLogin
import com.calvodex.uem.laaf.showsText
import com.calvodex.uem.laaf.startLoginStandIn
import com.calvodex.uem.laaf.ui.oplogin.webview.LoginJSInterface
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Web-page login and QR sign-in (from a scanned code on), against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class WebAndQRSignInTest {

    /**
     * Nullable so `stop()` works even if a test fails before starting a server.
     */
    private var server: StandInServer? = null
    private val delegate = RecordingDelegate()

    @After
    fun stop() {
        server?.stop()
    }

    /** The page script of /client#/login, reached through the JS bridge the login web view registers. */
    private fun openLoginPage(): Pair<UserEntryActivity, LoginJSInterface> {
        // The server's answer is rewritten so that web-view login is supported and the page is
        // loaded instead of the native form.
        server = startLoginStandIn { it.replace("\"isLoginWebViewSupported\": false", "\"isLoginWebViewSupported\": true") }
        val activity = openLogin(delegate).get()
        activity.findViewById<View>(R.id.btnLoginOP).performClick()
        awaitMain { activity.findViewById<View>(R.id.serverName) != null }
        activity.findViewById<EditText>(R.id.serverName).setText("http://127.0.0.1")
        activity.findViewById<EditText>(R.id.portNumber).setText(server!!.port.toString())
        activity.findViewById<View>(R.id.btnSave).performClick()
        awaitMain { activity.findViewById<WebView>(R.id.loginWebView) != null }
        val page = shadowOf(activity.findViewById<WebView>(R.id.loginWebView))
        // The page URL is the saved host and port followed by `/client#/login`.
        assertEquals("http://127.0.0.1:${server!!.port}/client#/login", page.lastLoadedUrl)
        // The bridge is looked up by the name it was registered under with the web view.
        return activity to page.getJavascriptInterface("UEMAndroidApp") as LoginJSInterface
    }

    @Test
    fun webPageLoginSignsIn() {
        val (activity, page) = openLoginPage()
        // The page's success answer is passed straight to the bridge. An `authToken` in it is
        // expected to produce a session.
        page.onAuthSuccess("""{"authToken": "standin-token-1", "authType": "SAML"}""")
        awaitMain { delegate.succeeded }
        assertTrue(SessionManager.isUserLoggedIn(activity))
    }

    @Test
    fun webPageAnswerWithoutTokenIsRefused() {
        val (activity, page) = openLoginPage()
        // An answer with no `authToken` must close the web view and leave no session.
        page.onAuthSuccess("""{"authType": "Normal"}""")
        // The page is closed (its snackbar goes with it) and no session is left.
        awaitMain { activity.findViewById<WebView>(R.id.loginWebView) == null }
        assertFalse(SessionManager.isUserLoggedIn(activity))
    }

    /** Opens the QR reader from the on-premise screen and hands it [code] as the camera would. */
    private fun scan(code: (port: Int) -> String): UserEntryActivity {
        server = startLoginStandIn()
        // The camera permission is granted first, so the reader opens its preview instead of
        // asking for permission.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val activity = openLogin(delegate).get()
        activity.findViewById<View>(R.id.btnLoginOP).performClick()
        awaitMain { activity.findViewById<View>(R.id.smartSignInContainer) != null }
        activity.findViewById<View>(R.id.smartSignInContainer).performClick()
        var preview: SurfaceView? = null
        // The preview is searched for under `signInQR` on each retry until it has been added.
        awaitMain { preview = find(activity.findViewById(R.id.signInQR)); preview != null }
        // The camera is a device: the reader's frame decoder is given the decoded text directly.
        val scanner = shadowOf(preview!!).fakeSurfaceHolder.callbacks.single()
        @Suppress("UNCHECKED_CAST")
        val onScanned = scanner.javaClass.getDeclaredField("onQRCodeScanned").apply { isAccessible = true }
            .get(scanner) as (String) -> Unit
        onScanned(code(server!!.port))
        return activity
    }

    /**
     * Depth-first search returning the first `SurfaceView` found, or null if there is none.
     */
    private fun find(view: View): SurfaceView? = when (view) {
        is SurfaceView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }

    /**
     * The code's JSON holds the temporary token, both host forms and the port. The port and
     * `isSgsEnabled` are written as strings.
     */
    private fun qr(token: String, port: Int) =
        """{"tempAuthToken": "$token", "primary_fqdn": "http://127.0.0.1", "secondary_fqdn": "127.0.0.1", "port": "$port", "isSgsEnabled": "false"}"""

    @Test
    fun scannedCodeSignsIn() {
        val activity = scan { qr("standin-qr-temp", it) }
        awaitMain { delegate.succeeded }
        assertTrue(SessionManager.isUserLoggedIn(activity))
    }

    @Test
    fun staleCodeIsRefusedByServer() {
        // The server refuses the token `expired`, so the reader shows "Invalid QR code" and no
        // session is made.
        val activity = scan { qr("expired", it) }
        awaitMain { showsText(activity.window.decorView, "Invalid QR code") }
        assertFalse(delegate.succeeded)
        assertFalse(SessionManager.isUserLoggedIn(activity))
    }
}
