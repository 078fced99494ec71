package com.calvodex.desktopcentral.supportandsettings

import android.view.View
import com.calvodex.desktopcentral.OlderTestBase
import com.calvodex.patchmanagerplus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** D19 contact us: a form without type, feedback or a valid address is not sent and says what is missing. */
class ContactUsTest : OlderTestBase() {

    @Test
    fun emptyFormIsNotSent() {
        // Opened from the sign-in screens, it keeps the action bar of its theme.
        val contactUs = Robolectric.buildActivity(ContactUsWithoutDrawer::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar) }.setup().get()
        contactUs.findViewById<View>(R.id.submit_button).performClick()
        listOf(R.id.empty_type, R.id.empty_feedback, R.id.invalid_userEmail).forEach {
            assertEquals(View.VISIBLE, contactUs.findViewById<View>(it).visibility)
        }
        assertTrue(server.received.isEmpty())
    }
}
