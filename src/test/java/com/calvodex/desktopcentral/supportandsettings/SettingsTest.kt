/*
 * Signs in, opens settings and waits for the server host and the user's number to show. It then
 * chooses sign out from the menu and accepts the dialog. The app must be signed out and must start
 * the server settings screen.
 */
package com.calvodex.desktopcentral.supportandsettings

import com.calvodex.desktopcentral.OlderTestBase
import com.calvodex.desktopcentral.logIn.LoginActionHandler
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.awaitUi
import com.calvodex.uem.laaf.showsText
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import com.calvodex.desktopcentral.logIn.ServerSettingsActivity
import org.junit.Assert.assertEquals
import android.content.DialogInterface

/** Settings: the server in use is shown; signing out asks first, then signs out. */
class SettingsTest : OlderTestBase() {

    @Test
    fun showsServerAndUserAndSignsOut() {
        signIn()
        val settings = Robolectric.buildActivity(Settings::class.java).setup().get()
        awaitUi { showsText(settings.window.decorView, "127.0.0.1") && showsText(settings.window.decorView, "113244001") }
        settings.onOptionsItemSelected(RoboMenuItem(R.id.sign_out))
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the queued sign-out work before the signed-in state is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(LoginActionHandler.isAppLoggedIn(app))
        assertEquals(ServerSettingsActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }
}
