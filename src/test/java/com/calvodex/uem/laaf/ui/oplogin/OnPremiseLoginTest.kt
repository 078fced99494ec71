/*
 * Goes from onboarding to the on-premise login against the server from `startLoginStandIn`. The
 * cases are correct credentials, a two-factor code, refused input, an unreachable port, and server
 * answers that flag a product mismatch or an expired licence. `openServer` only saves the server
 * details. `signIn` waits until discovery shows the user-details form before typing, so the two
 * are called in that order. The `RecordingDelegate`, `SessionManager` and `DataVault` are read
 * afterwards to confirm success or the absence of a session.
 */
package com.calvodex.uem.laaf.ui.oplogin

import android.view.View
import android.view.ViewTreeObserver
import com.calvodex.standin.StandInServer
import com.calvodex.uem.laaf.R
import com.calvodex.uem.laaf.RecordingDelegate
import com.calvodex.uem.laaf.UserEntryActivity
import com.calvodex.uem.laaf.awaitMain
import com.calvodex.uem.laaf.collectGarbage
import com.calvodex.uem.laaf.core.session.SessionManager
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.laaf.dialogShows
import com.calvodex.uem.laaf.openLogin
import com.calvodex.uem.laaf.showsText
import com.calvodex.uem.laaf.startLoginStandIn
import com.calvodex.uem.laaf.ui.oplogin.tfa.view.EditTextOTP
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

/** Onboarding to on-premise login (and two-factor), against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class OnPremiseLoginTest {

    /**
     * Nullable because a test may fail before it starts a server, and one test replaces the server
     * midway. `stop()` only stops the one stored last.
     */
    private var server: StandInServer? = null
    private val delegate = RecordingDelegate()

    @After
    fun stop() {
        server?.stop()
    }

    private fun UserEntryActivity.text(id: Int, value: String) =
        findViewById<android.widget.EditText>(id).setText(value)

    private fun UserEntryActivity.click(id: Int) = findViewById<View>(id).performClick()

    /** Onboarding -> on-premise login screen -> server details saved and discovered. */
    private fun openServer(port: Int): UserEntryActivity {
        val activity = openLogin(delegate).get()
        activity.click(R.id.btnLoginOP)
        awaitMain { activity.findViewById<View>(R.id.serverName) != null }
        activity.text(R.id.serverName, "http://127.0.0.1")
        activity.text(R.id.portNumber, port.toString())
        activity.click(R.id.btnSave)
        return activity
    }

    private fun signIn(activity: UserEntryActivity, user: String, password: String) {
        // The user-details form appears only after the saved server has been discovered.
        awaitMain { activity.findViewById<View>(R.id.userDetailsContainer).isShown }
        activity.text(R.id.userName, user)
        activity.text(R.id.password, password)
        activity.click(R.id.btnLogin)
    }

    @Test
    fun signsInToOnPremiseServer() {
        server = startLoginStandIn()
        val activity = openServer(server!!.port)
        signIn(activity, "admin", "admin")
        awaitMain { delegate.succeeded }
        // A successful sign-in finishes the login activity and leaves a session with the server's
        // user name.
        assertTrue(activity.isFinishing)
        assertTrue(SessionManager.isUserLoggedIn(activity))
        assertEquals("admin", DataVault.getUserName())
    }

    @Test
    fun twoFactorCodeCompletesSignIn() {
        server = startLoginStandIn()
        val activity = openServer(server!!.port)
        signIn(activity, "tfauser", "tfapass")
        awaitMain { activity.findViewById<View>(R.id.descriptionContainer)?.isShown == true }
        // Remember-me and Verify stay below the inflated description.
        val description = activity.findViewById<View>(R.id.descriptionContainer)
        // Waits for layout so the positions compared below are real.
        awaitMain { description.bottom > 0 }
        assertTrue(activity.findViewById<View>(R.id.rememberMeContainer).top >= description.bottom)
        val pin = activity.findViewById<EditTextOTP>(R.id.pinView)
        // Writes one character of `code` into each of the six digit boxes in order, so `code`
        // needs at least six characters.
        fun enter(code: String) = listOf(R.id.etDigit1, R.id.etDigit2, R.id.etDigit3, R.id.etDigit4, R.id.etDigit5, R.id.etDigit6)
            .forEachIndexed { i, id -> pin.findViewById<android.widget.EditText>(id).setText("${code[i]}") }
        // A wrong code must bring up "Invalid OTP" without ending the flow, and the right code
        // then completes the sign-in.
        enter("654321")
        activity.click(R.id.btnSave)
        awaitMain { showsText(activity.window.decorView, "Invalid OTP") }
        enter("123456")
        activity.click(R.id.btnSave)
        awaitMain { delegate.succeeded }
        // The session is the two-factor user's, as the server tells of whoever signed in.
        assertEquals("tfauser", DataVault.getUserName())
    }

    @Test
    fun emptyFieldsAndWrongPasswordAreRefused() {
        server = startLoginStandIn()
        val activity = openServer(server!!.port)
        // Empty fields are stopped on the screen, with the enter-username error set on the user
        // name field.
        signIn(activity, "", "")
        assertEquals(activity.getString(R.string.laaf_onboarding_op_enter_username),
            activity.findViewById<android.widget.EditText>(R.id.userName).error.toString())

        signIn(activity, "admin", "wrong")
        // The server's own description of a known error code is what the snackbar shows. It waits while
        // "Server details saved." slides away, and a garbage collection on each frame then must not lose it.
        val collect = ViewTreeObserver.OnPreDrawListener { collectGarbage(); true }
        activity.window.decorView.viewTreeObserver.addOnPreDrawListener(collect)
        awaitMain { showsText(activity.window.decorView, "Invalid username or password") }
        activity.window.decorView.viewTreeObserver.removeOnPreDrawListener(collect)
        assertFalse(delegate.succeeded)
        assertFalse(SessionManager.isUserLoggedIn(activity))
    }

    @Test
    fun unreachableServerShowsVerifyServerSheet() {
        server = startLoginStandIn()
        // The port is freed as soon as it is taken, so nothing listens on it.
        val closedPort = ServerSocket(0).use { it.localPort }
        val activity = openServer(closedPort)
        awaitMain { dialogShows(activity.getString(R.string.laaf_onboarding_verify_server_details_title)) }
        // Without discovery, the user-details form stays hidden.
        assertFalse(activity.findViewById<View>(R.id.userDetailsContainer).isShown)
    }

    @Test
    fun productMismatchAndExpiredLicenceEndTheSession() {
        // The lambda rewrites the server's response text. A product code other than the one the
        // app expects must bring up the redirection dialog and leave no session.
        server = startLoginStandIn { it.replace("\"productCode\": \"PMP\"", "\"productCode\": \"DC\"") }
        var activity = openServer(server!!.port)
        signIn(activity, "admin", "admin")
        awaitMain { dialogShows(activity.getString(R.string.laaf_redirection_dialog_title)) }
        assertFalse(delegate.succeeded)
        assertFalse(SessionManager.isUserLoggedIn(activity))
        // The first server is stopped here because the field is overwritten next, and `stop()`
        // only stops the second.
        server!!.stop()

        // The same sign-in against a server that reports an expired licence must bring up the
        // licence dialog and leave no session.
        server = startLoginStandIn { it.replace("\"isLicenseExpired\": false", "\"isLicenseExpired\": true") }
        activity = openServer(server!!.port)
        signIn(activity, "admin", "admin")
        awaitMain { dialogShows(activity.getString(R.string.laaf_license_expired_dialog_title)) }
        assertFalse(delegate.succeeded)
        assertFalse(SessionManager.isUserLoggedIn(activity))
    }
}
