/*
 * Tests the secure gateway setup screen after signIn. It polls the agent summary at /som/summary;
 * on an answer it starts the dashboard and stores is_sgs_config_done as true. With both API
 * versions of that summary failing, the main looper is advanced a full minute of fake time so the
 * time limit passes. The user then ends signed out, the flag stays false and a dialog shows.
 */
package com.calvodex.desktopcentral.logIn.sgs

import android.os.Looper
import com.calvodex.desktopcentral.OlderTestBase
import com.calvodex.desktopcentral.dashboard.DashBoardActivity
import com.calvodex.desktopcentral.logIn.LoginActionHandler
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.awaitUi
import com.calvodex.standin.StandInServer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Secure gateway setup: the screen asks the server through the gateway until it answers, then
 * opens the dashboard; a server that never answers within the minute signs the user out.
 */
class SGSConfigureTest : OlderTestBase() {

    /**
     * The app's shared preferences, named by a string resource and opened in private mode (0).
     */
    private fun prefs() = app.getSharedPreferences(app.getString(R.string.shared_preference_name), 0)

    @Test
    fun answeringServerCompletesTheSetup() {
        signIn()
        Robolectric.buildActivity(SGSConfigureActivity::class.java).setup()
        awaitUi { shadowOf(app).peekNextStartedActivity()?.component?.className == DashBoardActivity::class.java.name }
        assertTrue(server.received.any { it.path.endsWith("/som/summary") })
        assertTrue(prefs().getBoolean(app.getString(R.string.is_sgs_config_done), false))
    }

    @Test
    fun switchingAwayBrieflyStillCompletesTheSetup() {
        signIn()
        // Pausing, stopping, restarting and resuming in one chain must not stop the polling from
        // finishing the setup.
        Robolectric.buildActivity(SGSConfigureActivity::class.java).setup().pause().stop().start().resume()
        awaitUi { shadowOf(app).peekNextStartedActivity()?.component?.className == DashBoardActivity::class.java.name }
        assertTrue(prefs().getBoolean(app.getString(R.string.is_sgs_config_done), false))
    }

    @Test
    fun silentServerSignsTheUserOut() {
        signIn()
        listOf("1.3", "1.4").forEach { server.route("GET", "/api/$it/som/summary") { StandInServer.Reply(502, server.error("10002", "Gateway down")) } }
        Robolectric.buildActivity(SGSConfigureActivity::class.java).setup()
        // idleFor runs every task due within 60 seconds of fake time, so the retries and the time
        // limit run without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertFalse(LoginActionHandler.isAppLoggedIn(app))
        assertFalse(prefs().getBoolean(app.getString(R.string.is_sgs_config_done), false))
        // The !! fails the test with a NullPointerException if no dialog was created at all.
        assertTrue(ShadowDialog.getLatestDialog()!!.isShowing)
    }
}
