/*
 * Checks the first screens: the cloud-or-on-premise selector, and the introduction with its pager
 * and buttons. Started activities are read from the activity's shadow with nextStartedActivity,
 * which removes each intent from the queue. The order of clicks and reads therefore matters.
 * Whether the connection is cloud is read through Utilities.isCloudConnection.
 */
package com.calvodex.desktopcentral.logIn

import android.view.View
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.OlderTestBase
import com.calvodex.desktopcentral.introduction.DemoRequestForm
import com.calvodex.desktopcentral.introduction.IntroductionActivity
import com.calvodex.patchmanagerplus.R
import com.calvodex.uem.laaf.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Start of the older version, its introduction and the choice of cloud or on-premise:
 * DCApplication asks a signed-in user's server for its info; the introduction's pages and buttons
 * lead to the server settings and the demo form; cloud sign-in is refused by the sign-in stand-in.
 */
class StartAndChoiceTest : OlderTestBase() {

    @Test
    fun startAsksTheSignedInServerForItsInfo() {
        signIn()
        // Removing the stored build number, with commit so it takes effect at once, makes the
        // later wait prove that the server info reply wrote it again.
        app.getSharedPreferences(app.getString(R.string.shared_preference_name), 0).edit().remove(app.getString(R.string.build_number)).commit()
        Robolectric.buildActivity(CloudOrOnPremiseSelector::class.java).setup()
        awaitMain { server.received.any { it.path.endsWith("/desktop/serverinfo") } }
        awaitMain { app.getSharedPreferences(app.getString(R.string.shared_preference_name), 0).getString(app.getString(R.string.build_number), "") == "113244001" }
    }

    @Test
    fun introductionLeadsToServerSettingsAndDemoForm() {
        val intro = Robolectric.buildActivity(IntroductionActivity::class.java).setup().get()
        // The introduction pager has six pages.
        assertEquals(6, intro.findViewById<androidx.viewpager.widget.ViewPager>(R.id.mainViewPager).adapter!!.count)
        intro.findViewById<View>(R.id.onpremise_sign_in).performClick()
        // run takes this intent off the queue, so the demo form click below is the next one read.
        shadowOf(intro).nextStartedActivity.run {
            assertEquals(ServerSettingsActivity::class.java.name, component!!.className)
            assertTrue(getBooleanExtra("HAS_BACK_OPTION", false))
        }
        // Choosing on-premise leaves the connection marked as not cloud.
        assertFalse(Utilities.isCloudConnection(intro))
        intro.findViewById<View>(R.id.registerForLiveDemo).performClick()
        assertEquals(DemoRequestForm::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
    }

    @Test
    fun cloudSignInIsRefusedAndOnPremiseOpensServerSettings() {
        val selector = Robolectric.buildActivity(CloudOrOnPremiseSelector::class.java).setup().get()
        selector.findViewById<View>(R.id.cloud).performClick()
        // The refused cloud sign-in ends with the connection not marked cloud and no screen
        // started.
        awaitMain { !Utilities.isCloudConnection(selector) }
        assertNull(shadowOf(selector).peekNextStartedActivity())
        selector.findViewById<View>(R.id.on_premise).performClick()
        assertEquals(ServerSettingsActivity::class.java.name, shadowOf(selector).nextStartedActivity.component!!.className)
    }
}
