/*
 * Tests the device-credential prompt that AuthUtil puts before sensitive actions, on a dashboard
 * screen with biometrics turned off. Each test sets whether the keyguard reports a secured device,
 * then starts the prompt. It then checks which AuthResponse callbacks arrived, whether the
 * credential screen was started and which dialog shows.
 */
package com.calvodex.desktopcentral.Common.Security

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.hardware.biometrics.BiometricManager
import com.calvodex.desktopcentral.Common.Security.DeviceAuthentication.DeviceLockActivity
import com.calvodex.desktopcentral.OlderTestBase
import com.calvodex.desktopcentral.dashboard.DashBoardActivity
import com.calvodex.desktopcentral.som.computer.SomComputersActionClass
import com.calvodex.desktopcentral.tools.confirm
import com.calvodex.desktopcentral.tools.dialogShows
import com.calvodex.patchmanagerplus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog

/**
 * Device-credential lock before a sensitive action (as the agent and tools actions ask for it):
 * a secured device opens its credential screen and the action goes on only when that screen says
 * OK; a device without a lock cannot pass and is told to set one.
 */
class DeviceLockTest : OlderTestBase() {

    /**
     * Callbacks in arrival order; a null error still adds an entry, so the order is kept.
     */
    private val outcomes = mutableListOf<String>()
    private val response = object : AuthResponse {
        override fun success() { outcomes += "success" }
        override fun error(error: String?) { outcomes += error ?: "" }
    }

    private fun screen(): Activity {
        signIn()
        // The device has no biometrics, so its lock screen credential is asked for.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        // Activities started during the dashboard's own setup are cleared, so the next started
        // activity can only be the prompt's.
        return Robolectric.buildActivity(DashBoardActivity::class.java).setup().get()
            .also { shadowOf(it).clearNextStartedActivities() }
    }

    private fun secureDevice(secure: Boolean) =
        shadowOf(app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).setIsDeviceSecure(secure)

    @Test
    fun credentialScreenDecidesTheAction() {
        secureDevice(true)
        val screen = screen()
        AuthUtil.authenticationPrompt(screen, response)
        assertEquals(DeviceLockActivity.REQUEST_PWD_PROMPT, shadowOf(screen).nextStartedActivityForResult.requestCode)
        // The result is passed in as the credential screen would return it. A cancel reports
        // USER_DENIED, and a second prompt answered OK reports success, in that order.
        AuthUtil.handleDeviceAuthenticationResponse(DeviceLockActivity.REQUEST_PWD_PROMPT, Activity.RESULT_CANCELED)
        AuthUtil.authenticationPrompt(screen, response)
        AuthUtil.handleDeviceAuthenticationResponse(DeviceLockActivity.REQUEST_PWD_PROMPT, Activity.RESULT_OK)
        assertEquals(listOf(AuthUtil.USER_DENIED, "success"), outcomes)
    }

    @Test
    fun deviceWithoutLockCannotPass() {
        secureDevice(false)
        val screen = screen()
        // Dialogs from sign-in and setup are dropped, so the latest dialog must come from the
        // prompt.
        ShadowDialog.reset()
        AuthUtil.authenticationPrompt(screen, response)
        assertEquals(listOf(AuthUtil.DEVICE_NOT_SECURE), outcomes)
        assertNull(shadowOf(screen).nextStartedActivityForResult)
        assertEquals(true, ShadowDialog.getLatestDialog()?.isShowing)
    }

    @Test
    fun agentActionOnADeviceWithoutLockSaysToSetOne() {
        secureDevice(false)
        // One agent id. confirm accepts the uninstall question, and the lock check then shows its
        // identity dialog asking for a screen lock.
        SomComputersActionClass.uninstallAgent(screen(), hashSetOf("101"))
        confirm()
        assertTrue(dialogShows("Verify your identity") && dialogShows(app.getString(R.string.dc_mobileapp_app_lock_mandate_msg)))
    }
}
