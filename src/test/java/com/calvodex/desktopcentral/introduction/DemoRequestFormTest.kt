package com.calvodex.desktopcentral.introduction

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.calvodex.desktopcentral.Common.CustomViews.CustomSpinner
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.OlderTestBase
import com.calvodex.desktopcentral.introduction.demo.DemoProductDetails
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.awaitUi
import com.calvodex.uem.laaf.showsText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Demo request: the web form takes a filled form and the declaration screen follows with the
 * chosen date; a form with a field missing (the country left at its prompt) is not sent.
 */
class DemoRequestFormTest : OlderTestBase() {
    /**
     * Captured before openForm changes it, so restoreFormUrl can put back the app's own value.
     */
    private val formUrl = DemoProductDetails.PMP.creatorUrl

    @After
    fun restoreFormUrl() {
        DemoProductDetails.PMP.creatorUrl = formUrl
    }

    private fun openForm(): DemoRequestForm {
        // The path starts with /publishapi, the prefix formWithAFieldMissingIsNotSent looks for in
        // the request log.
        DemoProductDetails.PMP.creatorUrl = "http://127.0.0.1:${server.port}/publishapi/v2/desktopcentral1/patchmanagerplus/form/Demo"
        return Robolectric.buildActivity(DemoRequestForm::class.java).setup().get()
    }

    private fun DemoRequestForm.fill(email: String) {
        // Fills every text field; 12/05/2025 is the date the declaration screen and its intent
        // must carry.
        mapOf(R.id.emailField to email, R.id.phoneField to "5550100", R.id.demoDateField to "12/05/2025",
            R.id.demoTimeField to "10:30", R.id.noOfComputersField to "250").forEach { (id, text) -> findViewById<EditText>(id).setText(text) }
        // Index 1 is the first real country; index 0 is the prompt, which counts as a missing
        // field.
        findViewById<CustomSpinner>(R.id.country_spinner).setSelection(1)
    }

    @Test
    fun filledFormIsSentAndDeclared() {
        val form = openForm()
        form.fill("it@northwind.example")
        form.findViewById<View>(R.id.submitButton).performClick()
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below still
        // returns it.
        awaitUi { shadowOf(form).peekNextStartedActivity() != null }
        shadowOf(form).nextStartedActivity.run {
            assertEquals(SubmitDeclaration::class.java.name, component!!.className)
            assertEquals("12/05/2025", getStringExtra("demoDate"))
            // Builds the declaration screen from the very intent the form started, so it reads the
            // same demoDate extra.
            val declared = Robolectric.buildActivity(SubmitDeclaration::class.java, this).setup().get()
            assertTrue(declared.findViewById<TextView>(R.id.bodyDescription).text.contains("12/05/2025") && showsText(declared.window.decorView, "Try the demo"))
        }
        assertTrue(server.received.last().body.contains("it@northwind.example"))
    }

    @Test
    fun formWithAFieldMissingIsNotSent() {
        val form = openForm()
        form.fill("it@northwind.example")
        // Resetting the spinner to its prompt after fill leaves exactly one field missing.
        form.findViewById<CustomSpinner>(R.id.country_spinner).setSelection(0)
        form.findViewById<View>(R.id.submitButton).performClick()
        awaitUi { showsText(form.window.decorView, ErrorObject.DEMO_REQUEST_FORM_REQUIRED_FIELDS_ALL.message) }
        assertTrue(server.received.none { it.path.startsWith("/publishapi") })
    }
}
