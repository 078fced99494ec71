/*
 * Tests the remote control screen on a screen tall enough to lay out every computer row. Before
 * each test the user signs in with read, write and admin rights for the tool, and the device is
 * made secure for the credential step. The screen counts as open once a computer is shown. connect
 * finds the row in the computers fragment, taps its connect icon, fills the reason dialog and
 * gives the credential. The tests then check whether the viewer starts, what the viewer gateway
 * and the connect request got, and the settings and history pages.
 */
package com.calvodex.desktopcentral.tools

import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.viewpager.widget.ViewPager
import com.calvodex.desktopcentral.OlderTestBase
import com.calvodex.desktopcentral.tools.remotecontrol.RemoteDesktopActivity
import com.calvodex.desktopcentral.tools.remotecontrol.fragments.RdsComputerFragment
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.awaitUi
import com.calvodex.standin.assistViewerGateway
import com.zoho.assist.activities.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Remote control: the computers with their session state, connecting (after the device
 * credential) to the on-premise viewer, and the server's remote control settings and history.
 */
@Config(qualifiers = "h1200dp") // a screen tall enough for all the computers
class RemoteDesktopTest : OlderTestBase() {
    /**
     * Built in the before step; each test works on this one instance.
     */
    private lateinit var screen: RemoteDesktopActivity

    @Before
    fun openRemoteControl() {
        signIn()
        grant("Tool_RDS_Read", "Tool_RDS_Write", "Tool_RDS_Admin")
        // The connect waits for the device credential.
        secureDevice()
        screen = Robolectric.buildActivity(RemoteDesktopActivity::class.java).setup().get()
        awaitUi { screen.shows("WS-102") }
    }

    /** Taps the connect icon of [computer], gives a reason and the device credential. */
    private fun connect(computer: String) {
        // The fragment is found by its type among the screen's fragments, and its view holds the
        // computers list.
        val computers = screen.supportFragmentManager.fragments.first { it is RdsComputerFragment }.requireView()
        // The history page may show the computer before the computers list has loaded.
        awaitUi { computers.findViewById<ListView>(R.id.list).childCount > 0 }
        // The image beside the row starts the connect, and the reason dialog it opens is the
        // latest dialog.
        rowOf(computers.findViewById(R.id.list), computer).findViewById<View>(R.id.side_image).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.reasontoconnect).setText("Printer setup")
        dialog.findViewById<View>(R.id.connect_button).performClick()
        giveCredential(screen)
    }

    @Test
    fun connectsToAComputerAndShowsSettingsAndHistory() {
        assertTrue(screen.shows("CORP\\alice | CORP"))
        connect("WS-101")
        // The viewer opens on the computer's screen through the server's viewer gateway.
        awaitUi { shadowOf(screen).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(screen).nextStartedActivity).setup()
        awaitUi { MainActivity.root.visibility == View.VISIBLE }
        // The viewer gateway's first message must be an INIT VIEWER line with a token and resource
        // id 101.
        assertTrue(server.assistViewerGateway().received.first().trim().matches(Regex("INIT VIEWER \\S+ 101")))
        // The reason typed in the dialog must be in the body of the last connect request.
        assertTrue(server.received.last { it.path.endsWith("remotecontrol/computers/connect") }.body.contains("Printer setup"))

        // Pages 1 and 2 of the pager are the settings page and the history page.
        screen.findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        awaitUi { screen.shows("HTML5") }
        screen.findViewById<ViewPager>(R.id.viewpager).currentItem = 2
        awaitUi { screen.shows("tfauser") }
    }

    @Test
    fun computerThatIsDownIsNotConnected() {
        connect("MAC-103")
        // Waits until the connect request was sent and the reason dialog has closed.
        awaitUi { server.received.any { it.path.endsWith("remotecontrol/computers/connect") } && !ShadowDialog.getLatestDialog().isShowing }
        // Drains every started activity and checks that none is the viewer.
        assertTrue(generateSequence { shadowOf(screen).nextStartedActivity }.none { it.component?.className == MainActivity::class.java.name })
    }
}
