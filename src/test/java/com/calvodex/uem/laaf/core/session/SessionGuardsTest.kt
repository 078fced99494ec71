package com.calvodex.uem.laaf.core.session

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.calvodex.uem.laaf.R
import com.calvodex.uem.laaf.RecordingDelegate
import com.calvodex.uem.laaf.awaitMain
import com.calvodex.uem.laaf.core.session.SessionManager.checkIfSessionIsExpired
import com.calvodex.uem.laaf.core.session.SessionManager.checkSessionExpiry
import com.calvodex.uem.laaf.dialogShows
import com.calvodex.uem.laaf.openLogin
import com.calvodex.uem.laaf.showsText
import com.calvodex.uem.laaf.startLoginStandIn
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Session expiry, a confirmed sign-out, and cloud sign-in refused by the sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
class SessionGuardsTest {

    @Test
    fun expiredSessionErrorAsksToSignOut() {
        startLoginStandIn().stop()
        val activity = openLogin(RecordingDelegate()).get()
        // Only error_code 10002 counts as expired; another code does not, and text that is not
        // JSON gives false rather than throwing.
        assertTrue("""{"error_code":"10002"}""".checkIfSessionIsExpired())
        assertFalse("""{"error_code":"10001"}""".checkIfSessionIsExpired())
        assertFalse("not json".checkIfSessionIsExpired())

        """{"error_code":"10002"}""".checkSessionExpiry(activity, object : LogoutListener {
            override fun logoutInitiated(proceedForLogout: (Boolean) -> Unit) = proceedForLogout(true)
            override fun logoutSuccess() {}
            override fun logoutFailed(reason: String?) {}
        })
        // The expiry check reports the expired-token message as a dialog, and awaitMain waits
        // until that dialog is showing.
        awaitMain { dialogShows(activity.getString(R.string.laaf_snackbar_api_error_expired_token)) }
    }

    @Test
    fun confirmedSignOutClosesItsProgressDialog() {
        startLoginStandIn().stop()
        val activity = openLogin(RecordingDelegate()).get()
        SessionManager.logout(activity, object : LogoutListener {
            override fun logoutInitiated(proceedForLogout: (Boolean) -> Unit) = proceedForLogout(true)
            // Closing the progress dialog from logoutSuccess is what the final assert checks.
            override fun logoutSuccess() = SessionManager.removeLogoutProgressDialog()
            override fun logoutFailed(reason: String?) {}
        }, false)
        // logout first asks for confirmation, and pressing its positive button starts the
        // sign-out.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { !confirm.isShowing }
        // The latest dialog, shown after the confirmation, must also be closed once logout
        // succeeds.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun cloudSignInWithoutAccountIsRefused() {
        startLoginStandIn().stop()
        val delegate = RecordingDelegate()
        val activity = openLogin(delegate).get()
        activity.findViewById<android.view.View>(R.id.btnLoginCloud).performClick()
        awaitMain { showsText(activity.window.decorView, IAMErrorCodes.user_cancelled.description) }
        // A refused cloud sign-in reports no success to the delegate and leaves no signed-in user.
        assertFalse(delegate.succeeded)
        assertFalse(SessionManager.isUserLoggedIn(activity))
    }
}
