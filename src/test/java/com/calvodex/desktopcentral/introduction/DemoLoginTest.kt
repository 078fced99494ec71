package com.calvodex.desktopcentral.introduction

import android.view.View
import com.calvodex.desktopcentral.OlderTestBase
import com.calvodex.desktopcentral.logIn.LoginActionHandler
import com.calvodex.patchmanagerplus.R
import com.calvodex.uem.laaf.awaitMain
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/**
 * Demo server: "try the demo" signs in to the demo server (the stand-in, by the uem.demo.server
 * setting) with the demo account and opens the dashboard in demo mode; an unreachable demo server
 * leaves the user on the introduction, signed out.
 */
class DemoLoginTest : OlderTestBase() {

    @After
    fun clearDemoServer() {
        System.clearProperty("uem.demo.server")
    }

    /**
     * The property is set before the activity is built and the demo button is clicked; the screen
     * is returned for the later checks.
     */
    private fun tryDemo(port: Int): IntroductionActivity {
        System.setProperty("uem.demo.server", "http://127.0.0.1:$port")
        val intro = Robolectric.buildActivity(IntroductionActivity::class.java).setup().get()
        intro.findViewById<View>(R.id.signInDemo).performClick()
        return intro
    }

    @Test
    fun demoAccountSignsInToTheDemoServer() {
        tryDemo(server.port)
        awaitDashboardFor("3")
        assertTrue(DemoServerHelper.checkIfDemoServerSetup(app))
    }

    @Test
    fun unreachableDemoServerKeepsTheUserOut() {
        // Binding port 0 gets a free port from the OS; closing it at once leaves a port nobody
        // listens on.
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        val intro = tryDemo(closedPort)
        // Waits for the spinner to stop showing, which ends the attempt, before checking that no
        // demo setup or sign-in was stored.
        awaitMain { intro.findViewById<View>(R.id.introductionProgressBar).visibility != View.VISIBLE }
        assertFalse(DemoServerHelper.checkIfDemoServerSetup(app))
        assertFalse(LoginActionHandler.isAppLoggedIn(app))
    }
}
