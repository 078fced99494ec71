/*
 * Tests the contact form screen that has no drawer. On submit, a missing type, missing feedback or
 * an invalid address each show their own error view, and nothing is sent. sendForm sets the form
 * service address to the test server through a system property before it builds the activity,
 * fills every field and submits; the after step clears the property. A reply whose body reports an
 * error leaves the form as typed, with no thank-you dialog.
 */
package com.calvodex.desktopcentral.supportandsettings

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.calvodex.desktopcentral.Common.CustomViews.CustomSpinner
import com.calvodex.desktopcentral.OlderTestBase
import com.calvodex.desktopcentral.tools.dialogShows
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.awaitUi
import com.calvodex.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Contact us: a form without type, feedback or a valid address is not sent and says what is
 * missing; a filled form is taken by the feedback form service (the stand-in, by dc.feedback.form).
 */
class ContactUsTest : OlderTestBase() {

    // Opened from the sign-in screens, it keeps the action bar of its theme.
    private fun open() = Robolectric.buildActivity(ContactUsWithoutDrawer::class.java)
        .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar) }.setup().get()

    /**
     * Path the filled form posts to. The refused form test routes this same path to an error
     * reply.
     */
    private val formPath = "/publishapi/v2/example-account/example-app/form/feedback-form"

    /** Points the form service at the stand-in, then fills the form and sends it. */
    private fun sendForm(): ContactUsWithoutDrawer {
        // Set before open, so the activity is built with the test server's address in place.
        System.setProperty("dc.feedback.form", "http://127.0.0.1:${server.port}$formPath")
        val contactUs = open()
        // A type is chosen by position. The main looper is then idled so the selection is handled
        // before the text fields are filled.
        contactUs.findViewById<CustomSpinner>(R.id.type_spinner).setSelection(1)
        shadowOf(contactUs.mainLooper).idle()
        contactUs.findViewById<EditText>(R.id.feedback).setText("Show the patch size in the list")
        contactUs.findViewById<EditText>(R.id.userEmail).setText("it@northwind.example")
        contactUs.findViewById<CheckBox>(R.id.privacyPolicyCheckBox).isChecked = true
        contactUs.findViewById<View>(R.id.submit_button).performClick()
        return contactUs
    }

    @After
    fun clearFormAddress() {
        System.clearProperty("dc.feedback.form")
    }

    @Test
    fun emptyFormIsNotSent() {
        val contactUs = open()
        contactUs.findViewById<View>(R.id.submit_button).performClick()
        listOf(R.id.empty_type, R.id.empty_feedback, R.id.invalid_userEmail).forEach {
            assertEquals(View.VISIBLE, contactUs.findViewById<View>(it).visibility)
        }
        // Not one request reached the server, so the checks stopped the submit before anything was
        // sent.
        assertTrue(server.received.isEmpty())
    }

    @Test
    fun filledFormIsTaken() {
        sendForm()
        awaitUi { dialogShows("Thank you for your feedback!") }
    }

    @Test
    fun refusedFormKeepsItsText() {
        // Status 200, but the body carries error code 3002 and a message. The app must judge the
        // result by the body, not the status.
        server.route("POST", formPath) { StandInServer.Reply(200, "{\"code\":3002,\"error\":[\"Feedback_Type is invalid\"]}") }
        val contactUs = sendForm()
        // Waits until the request arrived and the progress bar is gone, so the reply has been
        // handled before the checks.
        awaitUi { server.received.isNotEmpty() && contactUs.findViewById<View>(R.id.contactUsProgressBar).visibility == View.GONE }
        assertFalse(dialogShows("Thank you for your feedback!"))
        assertEquals("Show the patch size in the list", contactUs.findViewById<EditText>(R.id.feedback).text.toString())
    }
}
