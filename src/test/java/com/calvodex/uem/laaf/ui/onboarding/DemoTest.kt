/*
 * Tests the onboarding sign-up sheet opened from "explore here". It tries the demo through a
 * server address read from a system property. It fills and sends the demo registration form to a
 * `creatorUrl` pointed at the local server, checks the form's layout, and opens the sheet from
 * inside the demo. `DemoProductDetails.PMP.creatorUrl`, the `uem.demo.server` property and
 * `DemoHandler.isSignUpWithinDemo` are process-wide, so `stop()` puts all three back after every
 * test.
 */
package com.calvodex.uem.laaf.ui.onboarding

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.calvodex.patchmanagerplus.awaitUi
import com.calvodex.standin.StandInServer
import com.calvodex.uem.framework.demo.DemoProductDetails
import com.calvodex.uem.laaf.R
import com.calvodex.uem.laaf.RecordingDelegate
import com.calvodex.uem.laaf.awaitMain
import com.calvodex.uem.laaf.core.demo.DemoHandler
import com.calvodex.uem.laaf.core.session.SessionManager
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.laaf.dialogShows
import com.calvodex.uem.laaf.openLogin
import com.calvodex.uem.laaf.startLoginStandIn
import com.calvodex.uem.laaf.ui.signup.SignupFragment
import com.google.android.material.textfield.TextInputLayout
import com.zoho.apptics.remoteconfig.AppticsRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The sign-up sheet of onboarding, trying the demo server and registering for a demo. */
@RunWith(RobolectricTestRunner::class)
class DemoTest {

    private lateinit var server: StandInServer
    private val delegate = RecordingDelegate()
    /**
     * Read when the test class is constructed, so `stop()` can restore the value that a test
     * overwrites.
     */
    private val creatorUrl = DemoProductDetails.PMP.creatorUrl

    @After
    fun stop() {
        server.stop()
        System.clearProperty("uem.demo.server")
        DemoProductDetails.PMP.creatorUrl = creatorUrl
        DemoHandler.isSignUpWithinDemo = false
    }

    /**
     * The decor view of the most recent dialog. A dialog must already be showing.
     */
    private fun latest(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** Onboarding -> "explore here" -> the sign-up sheet. */
    private fun openSignup(): View {
        server = startLoginStandIn()
        val activity = openLogin(delegate).get()
        activity.findViewById<View>(R.id.exploreHere).performClick()
        // Waits until the newest dialog is the sheet holding the try-demo button.
        awaitMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tryDemo) != null }
        return latest()
    }

    @Test
    fun tryDemoSignsInToDemoServer() {
        val signup = openSignup()
        // The demo sign-in is sent to the running server through this property, which `stop()`
        // clears.
        System.setProperty("uem.demo.server", "http://127.0.0.1:${server.port}")
        // The demo server's key comes from remote configuration, Base64 encoded.
        AppticsRemoteConfig.values["demo"] = """{"demo": "c3RhbmRpbi10b2tlbi0z"}"""
        signup.findViewById<View>(R.id.tryDemo).performClick()
        awaitMain { delegate.succeeded }
        assertTrue(DataVault.isDemoServer())
        assertEquals("Admin Demo", DataVault.getUserName())
        // The recorded requests must include the user-meta call made during the demo sign-in.
        assertTrue(server.received.any { it.path == "/emsapi/uac/userMeta" })
    }

    @Test
    fun demoRegistrationFormIsSent() {
        openSignup().findViewById<View>(R.id.registerDemo).performClick()
        awaitMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.register) != null }
        val form = latest()
        // `creatorUrl` is changed only after the form is open and before register is pressed.
        // Submission then goes to the local server, with `privatelink` in the query.
        DemoProductDetails.PMP.creatorUrl = "http://127.0.0.1:${server.port}/publishapi/v2/standin/form/Demo?privatelink=standin-link"
        form.findViewById<EditText>(R.id.emailEditText).setText("not a mail")
        form.findViewById<View>(R.id.register).performClick()
        // An invalid address sets this error on the layout. Since `single` below demands exactly
        // one `/publishapi/` request, this attempt must send nothing.
        assertEquals("Enter a valid email", form.findViewById<TextInputLayout>(R.id.emailInputLayout).error)

        form.findViewById<EditText>(R.id.emailEditText).setText("it@standin.example")
        form.findViewById<EditText>(R.id.noDevicesEditText).setText("50")
        form.findViewById<EditText>(R.id.phNoEditText).setText("5550100")
        form.findViewById<EditText>(R.id.stateAutoComplete).setText("California")
        // Preferred time: the date picker, then the time picker, each confirmed as shown.
        form.findViewById<View>(R.id.dateAutoComplete).performClick()
        // The first positive click confirms the date picker, which is expected to open the time
        // picker. Idling between the two clicks lets that second dialog appear.
        repeat(2) {
            (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        form.findViewById<View>(R.id.register).performClick()
        awaitMain { dialogShows(form.context.getString(R.string.laaf_signup_demo_register_success_alert)) }
        // `single` fails on zero or several matches, so exactly one registration must have reached
        // the server.
        val sent = server.received.single { it.path.startsWith("/publishapi/") }
        assertEquals("standin-link", sent.query["privatelink"])
        // The app's own form fields: the device count and the chosen time each under their own name.
        fun field(name: String) = Regex("name=\"?$name\"?\\s+(Content-Length: \\d+\\s+)?([^\\r\\n]*)").find(sent.body)?.groupValues?.get(2)
        assertEquals("50", field("MangedCom"))
        // The chosen time must begin with hours and minutes, such as `10:30`.
        assertTrue(field("DemoTime")!!.matches(Regex("\\d\\d:\\d\\d.*")))
        // After the success alert, the form dialog must close.
        awaitMain { !form.isAttachedToWindow }
    }

    @Test
    fun demoFormBoxesAreAsHighAsItsTextFields() {
        openSignup().findViewById<View>(R.id.registerDemo).performClick()
        awaitMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.register) != null }
        val form = latest()
        val field = form.findViewById<View>(R.id.emailEditText)
        // Heights are only compared after layout has given the email field a height.
        awaitUi { field.height > 0 }
        val boxes = listOf(R.id.phNoCodeAutoComplete, R.id.countryAutoComplete, R.id.stateAutoComplete, R.id.dateAutoComplete)
        // Mapping the email height over the ids gives an expected list as long as the actual one,
        // so a failure shows which box differs.
        assertEquals(boxes.map { field.height }, boxes.map { form.findViewById<View>(it).height })
    }

    @Test
    fun signingOutOfTheDemoOffersTheDemoAgain() {
        server = startLoginStandIn()
        // In the demo, an action the demo does not allow offers the sign-up sheet within the demo.
        DemoHandler.isSignUpWithinDemo = true
        // Logging out first means the login screen opens without a session.
        SessionManager.logout(ApplicationProvider.getApplicationContext())
        openLogin(delegate).get().findViewById<View>(R.id.exploreHere).performClick()
        awaitMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tryDemo)?.isShown == true }
        // Back closes the sheet (onboarding keeps one sign-up sheet until it closes).
        ShadowDialog.getLatestDialog().cancel()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun inDemoSignupSheetOffersRegistration() {
        server = startLoginStandIn()
        val activity = openLogin(delegate).get()
        // The flag is set before the sheet is shown directly, so the sheet is built in its in-demo
        // form with the centred register button.
        DemoHandler.isSignUpWithinDemo = true
        SignupFragment().show(activity.supportFragmentManager, "SignupFragmentDialog")
        awaitMain { latest().findViewById<View>(R.id.registerDemoCenter).isShown }
        latest().findViewById<View>(R.id.registerDemoCenter).performClick()
        awaitMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.register) != null }
    }
}
