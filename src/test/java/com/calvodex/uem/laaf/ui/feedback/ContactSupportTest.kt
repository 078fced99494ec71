/*
 * Drives contact support from the on-premise login. Pointing the screen at a closed port makes the
 * server unreachable, which brings up a dialog offering contact support. Once the support form is
 * shown, the test writes a line to the framework's file log and takes the device offline.
 * Submitting the form must then send the feedback text to AppticsFeedback with the log file
 * attached, and show the no-network error.
 */
package com.calvodex.uem.laaf.ui.feedback

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.calvodex.standin.StandInServer
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.log.initFileLogger
import com.calvodex.uem.laaf.R
import com.calvodex.uem.laaf.RecordingDelegate
import com.calvodex.uem.laaf.awaitMain
import com.calvodex.uem.laaf.openLogin
import com.calvodex.uem.laaf.showsText
import com.calvodex.uem.laaf.startLoginStandIn
import com.calvodex.uem.laaf.util.LaaFUtil
import com.zoho.apptics.feedback.AppticsFeedback
import com.zoho.apptics.feedback.AppticsLogs
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.ServerSocket

/** Contact support from the on-premise login, with the app's log file attached. */
@RunWith(RobolectricTestRunner::class)
class ContactSupportTest {

    /**
     * Set inside the test and stopped in `stop()` after it.
     */
    private lateinit var server: StandInServer

    @After
    fun stop() = server.stop()

    /**
     * Walks the view tree depth-first and clicks the first `TextView` whose text equals `text`
     * exactly. `any` stops the walk at the first hit, and the function returns true only if
     * something was clicked.
     */
    private fun click(root: View, text: String): Boolean = when {
        root is TextView && root.text.toString() == text -> root.performClick()
        root is ViewGroup -> (0 until root.childCount).any { click(root.getChildAt(it), text) }
        else -> false
    }

    @Test
    fun feedbackWithLogsGoesToAppticsWhenOffline() {
        server = startLoginStandIn()
        val activity = openLogin(RecordingDelegate()).get()
        activity.findViewById<View>(R.id.btnLoginOP).performClick()
        awaitMain { activity.findViewById<View>(R.id.serverName) != null }
        // An unreachable server offers contact support.
        activity.findViewById<EditText>(R.id.serverName).setText("http://127.0.0.1")
        // `ServerSocket(0)` takes a free port and closes it at once, so connecting there is
        // refused and the server counts as unreachable.
        activity.findViewById<EditText>(R.id.portNumber).setText(ServerSocket(0).use { it.localPort }.toString())
        activity.findViewById<View>(R.id.btnSave).performClick()
        val contactSupport = activity.getString(R.string.laaf_onboarding_contact_support)
        // The check is retried until the latest dialog exists and contains the contact-support
        // button, which is clicked on the pass that finds it.
        awaitMain { ShadowDialog.getLatestDialog()?.window?.decorView?.let { click(it, contactSupport) } == true }
        awaitMain { activity.findViewById<View>(R.id.btnSubmit)?.isShown == true }

        // The app's log file, as the framework keeps it once the app has started.
        initFileLogger(activity.application)
        // This line must be in the log file before submission, since the assertion below looks for
        // it in the attached file.
        LogMaster.debug("Login", "Contact_Support_Opened")
        // With no active network, `isNetworkAvailable` is false, so submission takes the offline
        // path through Apptics.
        shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        assertFalse(LaaFUtil.isNetworkAvailable(activity))
        activity.findViewById<EditText>(R.id.etMail).setText("admin@standin.example")
        activity.findViewById<EditText>(R.id.etFeedback).setText("Cannot reach the server")
        activity.findViewById<CheckBox>(R.id.cbPrivacyPolicy).isChecked = true
        activity.findViewById<View>(R.id.btnSubmit).performClick()
        // The typed text appears after a `Feedback: ` prefix, and the newest log file handed to
        // `AppticsLogs` holds the line logged above.
        assertTrue(AppticsFeedback.sent.last().message.contains("Feedback: Cannot reach the server"))
        assertTrue(AppticsLogs.logFiles.last().readText().contains("Contact_Support_Opened"))
        awaitMain { showsText(activity.window.decorView, activity.getString(com.calvodex.uem.uisdk.R.string.error_no_network)) }
    }
}
