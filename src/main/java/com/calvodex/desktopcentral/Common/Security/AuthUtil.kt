package com.calvodex.desktopcentral.Common.Security

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.fragment.app.FragmentActivity
import com.calvodex.desktopcentral.Common.Security.DeviceAuthentication.DeviceLockActivity
import com.calvodex.desktopcentral.applocker.DCAppLocker
import com.calvodex.patchmanagerplus.R

/**
 * The extra authentication before a sensitive action: the biometric prompt where the device has
 * one, else the device-credential screen (DeviceLockActivity), whose result comes back through
 * handleDeviceAuthenticationResponse. A device with neither a lock nor the app lock cannot pass.
 */
object AuthUtil {
    const val USER_DENIED = "USER_DENIED"
    const val DEVICE_NOT_SECURE = "DEVICE_NOT_SECURE"

    /**
     * Holds only the caller of the latest device-credential prompt.
     */
    private var pendingResponse: AuthResponse? = null
    private var mandateShownThisLaunch = false

    private fun isDeviceSecure(context: Context) =
        (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isDeviceSecure

    @JvmStatic
    fun authenticationPrompt(context: Context, authResponse: AuthResponse) {
        val biometric = BiometricManager.from(context).canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL)
        when {
            // The biometric prompt needs a FragmentActivity. Weak biometrics and the device
            // credential both count.
            context is FragmentActivity && biometric == BiometricManager.BIOMETRIC_SUCCESS ->
                BiometricAuth(context).callAdditionalAuth(context, authResponse)
            context is Activity && isDeviceSecure(context) -> {
                // Kept until the activity's result reaches handleDeviceAuthenticationResponse.
                pendingResponse = authResponse
                DeviceLockActivity().promptForDevicePassword(context)
            }
            else -> {
                // A context that is not an Activity ends here even on a secure device. The warning
                // then stays hidden, since it checks the lock itself.
                showInitialAppLockMandateWarning(context, false)
                authResponse.error(DEVICE_NOT_SECURE)
            }
        }
    }

    /** The answer of the device-credential screen, from the activity that asked for it. */
    @JvmStatic
    fun handleDeviceAuthenticationResponse(requestCode: Int, resultCode: Int) {
        // Results of other requests are ignored, as is a result with no prompt pending.
        if (requestCode != DeviceLockActivity.REQUEST_PWD_PROMPT) return
        val response = pendingResponse ?: return
        // Cleared before answering, so a prompt started from the callback keeps its own pending
        // caller.
        pendingResponse = null
        if (resultCode == Activity.RESULT_OK) response.success() else response.error(USER_DENIED)
    }

    /** A cancelled prompt offers to try again, a device without a lock is told to set one; any other failure is shown as it came. */
    @JvmStatic
    fun handleUserCancelError(error: String?, context: Context, authResponse: AuthResponse) {
        val builder = AlertDialog.Builder(context).setTitle(R.string.dc_mobileapp_biometric_deviceLock_prompt_title)
        // Retry starts the whole prompt again with the same caller.
        if (error == USER_DENIED) {
            builder.setMessage(R.string.dc_mobileapp_auth_cancelled_msg)
                .setPositiveButton(R.string.dc_mobileapp_retry) { _, _ -> authenticationPrompt(context, authResponse) }
                .setNegativeButton(R.string.dc_mobileapp_common_cancel, null)
        } else {
            builder.setMessage(if (error == DEVICE_NOT_SECURE) context.getString(R.string.dc_mobileapp_app_lock_mandate_msg) else error)
                .setPositiveButton(R.string.dc_mobileapp_ok, null)
        }
        builder.show()
    }

    /**
     * Asks the user to set a device lock or the app lock when the device has neither; from the
     * app's start it asks once a launch.
     */
    @JvmStatic
    fun showInitialAppLockMandateWarning(context: Context, isFromAppLaunch: Boolean) {
        if (isDeviceSecure(context) || DCAppLocker.isAppLockConfigured()) return
        // Once per process: any call sets the flag, so an earlier warning also silences the one at
        // launch.
        if (isFromAppLaunch && mandateShownThisLaunch) return
        mandateShownThisLaunch = true
        AlertDialog.Builder(context)
            .setTitle(R.string.dc_mobileapp_app_lock_mandate_title)
            .setMessage(R.string.dc_mobileapp_app_lock_mandate_msg)
            .setPositiveButton(R.string.dc_mobileapp_settings_appLock) { _, _ ->
                if (context is Activity) DCAppLocker.startSettingsActivity(context)
            }
            .setNegativeButton(R.string.dc_mobileapp_common_later, null)
            .show()
    }

    /** On the settings screen: the app lock is off and the device has no lock either. */
    @JvmStatic
    fun showAppLockOffWarning(context: Context) {
        if (!isDeviceSecure(context) && !DCAppLocker.isAppLockConfigured()) {
            // Passes true, so this warning shares the once-a-launch limit.
            showInitialAppLockMandateWarning(context, true)
        }
    }
}
