/*
 * Shows the agent uninstall OTP dialog for a device against StandInServer and checks its OTP,
 * countdown, error text and width. Setup starts the server and grants write and admin rights
 * through BuilderData. It then loads the agent security settings, so the helper holds the restrict
 * type before any dialog opens, and each test stops the server afterwards. Tests that need a
 * refusal replace the device route before the dialog opens, so its first request already gets it.
 */
package com.calvodex.uem.somcore

import com.calvodex.uem.laaf.awaitMain
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.calvodex.standin.StandInServer
import com.calvodex.uem.somcore.actions.SomActionHandler
import com.calvodex.uem.somcore.agentuninstallotp.AgentUninstallOTPFragment
import com.calvodex.uem.somcore.agentuninstallotp.AgentUninstallOTPHelper
import com.calvodex.uem.somcore.sombuilder.BuilderData
import com.calvodex.uem.somcore.sombuilder.UserDetails
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AgentUninstallOtpTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = startStandIn()
        BuilderData.userDetails = UserDetails(hasWritePermission = { true }, hasAdminPermission = { true })
        // The server's settings make the OTP device-wise (restrict type 2).
        var shown: Boolean? = null
        // The callback reports whether the OTP is shown; the wait needs only that it ran, not its
        // value.
        AgentUninstallOTPHelper.getAgentSecuritySettings(app, MainScope()) { shown = it }
        awaitMain { shown != null }
        assertEquals(2, AgentUninstallOTPHelper.agentUninstallRestrictType)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Opens the OTP fragment as a dialog for resourceId in a fresh activity and returns its view
     * once created.
     */
    private fun showOtp(resourceId: String): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = AgentUninstallOTPFragment.newInstance(resourceId)
        fragment.show(activity.supportFragmentManager, AgentUninstallOTPFragment.TAG)
        awaitMain { fragment.view != null }
        return fragment.requireView()
    }

    @Test
    fun deviceOtpIsShownWithItsCountdown() {
        val view = showOtp("101")
        val otp = view.findViewById<TextView>(R.id.agent_uninstall_otp)
        val timer = view.findViewById<TextView>(R.id.timer_content)
        awaitMain { otp.text.isNotEmpty() && timer.text.isNotEmpty() }
        // A six-digit code.
        assertTrue(otp.text.matches(Regex("\\d{6}")))
        // Four or five minutes left, so the match holds whether or not the first tick has crossed
        // a minute.
        assertTrue(timer.text.matches(Regex("00:0[45]:\\d\\d")))
        assertEquals(View.VISIBLE, otp.visibility)
        // No error text when the OTP loads.
        assertEquals("", view.findViewById<TextView>(R.id.agent_uninstall_otp_error).text.toString())
    }

    @Test
    fun unknownDeviceShowsTheErrorInsteadOfAnOtp() {
        // The server answers device 999 with an error.
        val view = showOtp("999")
        val error = view.findViewById<TextView>(R.id.agent_uninstall_otp_error)
        awaitMain { error.text.isNotEmpty() }
        assertEquals(View.GONE, view.findViewById<TextView>(R.id.agent_uninstall_otp).visibility)
        // The shimmer loader is hidden too, so loading has ended and not stalled.
        assertEquals(View.GONE, view.findViewById<View>(R.id.shimmerLoader).visibility)
    }

    @Test
    fun refusedOtpShowsTheServersWordsNotItsReply() {
        // Every computer path under /dcapi/som/computers/ now answers 403 with an error whose
        // description is Not permitted.
        server.route("GET", "/dcapi/som/computers/*") { StandInServer.Reply(403, server.error("10403", "Not permitted")) }
        val error = showOtp("101").findViewById<TextView>(R.id.agent_uninstall_otp_error)
        awaitMain { error.text.isNotEmpty() }
        // The field shows the error description alone, not the raw reply body.
        assertEquals("Not permitted", error.text.toString())
    }

    @Test
    fun refusedOtpDialogIsWideEnoughToReadItsError() {
        server.route("GET", "/dcapi/som/computers/*") { StandInServer.Reply(403, server.error("10403", "Not permitted")) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // What a device's uninstall OTP action opens once the device lock is passed.
        SomActionHandler(activity).showDeviceOTPDialog("101", activity.supportFragmentManager)
        fun error() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.agent_uninstall_otp_error)
        awaitMain { error().text.isNotEmpty() }
        // The frame that lays the dialog out again after the error is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // On failure the message names both widths; the check needs the error to have some width
        // and the dialog to be wider than half the activity window.
        assertTrue("error ${error().width}, dialog ${dialog.width}", error().width > 0 && dialog.width * 2 > activity.window.decorView.width)
    }
}
