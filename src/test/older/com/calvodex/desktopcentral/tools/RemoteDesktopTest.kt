package com.calvodex.desktopcentral.tools

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.calvodex.desktopcentral.OlderTestBase
import com.calvodex.desktopcentral.tools.remotecontrol.RemoteDesktopActivity
import com.calvodex.desktopcentral.tools.remotecontrol.fragments.RdsComputerFragment
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.awaitUi
import com.zoho.assist.activities.MainActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * D13 remote control: the computers with their session state, connecting (after the device
 * credential) to the on-premise viewer, and the server's remote control settings and history.
 */
class RemoteDesktopTest : OlderTestBase() {
    private lateinit var screen: RemoteDesktopActivity

    @Before
    fun openRemoteControl() {
        signIn()
        grant("Tool_RDS_Read", "Tool_RDS_Write", "Tool_RDS_Admin")
        // The connect waits for the device credential, which the test's device has.
        shadowOf(app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).setIsDeviceSecure(true)
        screen = Robolectric.buildActivity(RemoteDesktopActivity::class.java).setup().get()
        awaitUi { screen.shows("WS-102") }
    }

    /** Taps the connect icon of [computer], gives a reason and the device credential. */
    private fun connect(computer: String) {
        val computers = screen.supportFragmentManager.fragments.first { it is RdsComputerFragment }.requireView()
        rowOf(computers.findViewById(R.id.list), computer).findViewById<android.view.View>(R.id.side_image).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.reasontoconnect).setText("Printer setup")
        dialog.findViewById<android.view.View>(R.id.connect_button).performClick()
        val credential = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(credential.intent, Activity.RESULT_OK, null)
    }

    @Test
    fun connectsToAComputerAndShowsSettingsAndHistory() {
        connect("WS-101")
        awaitUi { shadowOf(screen).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        assertTrue(shadowOf(screen).nextStartedActivity.getStringExtra("rdsSettings")!!.contains("clientId=101&clientIp=10.0.0.101"))
        assertTrue(server.received.last { it.path.endsWith("remotecontrol/computers/connect") }.body.contains("Printer setup"))

        screen.findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        awaitUi { screen.shows("HTML5") }
        screen.findViewById<ViewPager>(R.id.viewpager).currentItem = 2
        awaitUi { screen.shows("tfauser") }
    }

    @Test
    fun computerThatIsDownIsNotConnected() {
        connect("MAC-103")
        awaitUi { server.received.any { it.path.endsWith("remotecontrol/computers/connect") } && !ShadowDialog.getLatestDialog().isShowing }
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
