/*
 * Launches the app's entry activity through the base class and follows each started activity with
 * next. Without a session, the splash finishes and hands over to onboarding and then to user
 * entry, carrying the deep link data and the feedback extra. After signing in, a fresh launch goes
 * straight to PMPRootActivity and keeps the extra.
 */
package com.calvodex.patchmanagerplus

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.calvodex.patchmanagerplus.ui.onboard.OnBoardActivity
import com.calvodex.uem.laaf.UserEntryActivity
import com.calvodex.uem.laaf.core.session.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Launch routing: without a session to the login, with one to the main screen, extras kept. */
class LaunchRoutingTest : AppTest() {

    @Test
    fun withoutSessionLaunchGoesToLoginAndKeepsExtras() {
        val splash = launch(Intent(Intent.ACTION_VIEW, Uri.parse("pmp://patches")).putExtra("open_feedback_screen", true))
        // Finishing shows that the splash only routes and does not stay on the back stack.
        assertTrue(splash.isFinishing)
        val onBoard = next(splash, OnBoardActivity::class.java)
        assertTrue(onBoard.intent.getBooleanExtra("open_feedback_screen", false))
        assertEquals("pmp://patches", onBoard.intent.dataString)
        // next checks that onboarding in turn started the user entry screen.
        next(onBoard, UserEntryActivity::class.java)
    }

    @Test
    fun signInOpensMainScreenAndNextLaunchSkipsLogin() {
        // Installed before mainScreen, so the push token fetch below can run.
        installPlayServices(ApplicationProvider.getApplicationContext())
        val root = mainScreen()
        assertTrue(SessionManager.isUserLoggedIn(root))
        // The main screen fetches the device's push token and registers it with the server.
        awaitUi { server!!.deviceTokens.isNotEmpty() }
        // This launch has no data, only the extra, and must skip the login screens.
        val again = shadowOf(launch(Intent().putExtra("open_feedback_screen", true))).nextStartedActivity
        assertEquals(PMPRootActivity::class.java.name, again.component?.className)
        assertTrue(again.getBooleanExtra("open_feedback_screen", false))
    }
}
