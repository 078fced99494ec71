/*
 * Detects which device authentication is available and later launches the matching prompt.
 * checkIfDeviceLockIsPresent stores the kind it finds as an int under a persistence key.
 * launchDeviceAuthFlow reads that key back, so it depends on an earlier successful check; if
 * nothing was stored, it reports NO_AUTH_FOUND. On ChromeOS with exemptions allowed, the check
 * returns true without storing anything.
 */
package com.calvodex.uem.framework.security.deviceauthentication

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.biometric.BiometricManager
import com.calvodex.uem.framework.helper.AndroidUtils
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.security.deviceauthentication.biometric.BiometricAuth
import com.calvodex.uem.framework.security.deviceauthentication.data.AuthPromptDetails
import com.calvodex.uem.framework.security.deviceauthentication.devicecredential.DeviceLock
import com.calvodex.uem.framework.storage.PersistenceHelper

object DeviceAuthImpl {

    private fun Context.getKeyguardManager() : KeyguardManager {
        return this.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun checkIfDeviceLockIsPresent(
        context: Context,
        persistenceHelper: PersistenceHelper,
        allowExemptions: Boolean
    ): Boolean {
        LogMaster.debug("UEMMOBILEFW", "InCheckIfDeviceLockIsPresent")
        if (allowExemptions && AndroidUtils.isRunningOnChromeOs(context)) {
            LogMaster.debug("UEMMOBILEFW", "InCheckIfDeviceLockIsPresent::Exempted for ChromeOS")
            // Assume that the device has authentication if running on ChromeOS if allowed.
            return true
        }
        val manager = context.getKeyguardManager()
        // isDeviceSecure exists from API 23 and reports a PIN, pattern or password lock; older
        // versions use isKeyguardSecure instead.
        if (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) manager.isDeviceSecure else manager.isKeyguardSecure) {
            val biometricManager = BiometricManager.from(context)
            // Only strong (Class 3) biometrics count, so a secure device with weak or no enrolled
            // biometrics is stored as device lock (179).
            if (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                == BiometricManager.BIOMETRIC_SUCCESS
            ) {
                LogMaster.debug(
                    "UEMMOBILEFW",
                    "InCheckIfDeviceLockIsPresent::FingerPrintEnabled"
                )
                setDeviceLockMode(139, persistenceHelper)
            } else {
                LogMaster.debug(
                    "UEMMOBILEFW",
                    "InCheckIfDeviceLockIsPresent::DeviceLockEnabled::SDK>M"
                )
                setDeviceLockMode(179, persistenceHelper)
            }
            return true
        }
        LogMaster.debug("UEMMOBILEFW", "InCheckIfDeviceLockIsPresent::DeviceLockDisabled")
        return false
    }

    private fun setDeviceLockMode(deviceLockMode: Int, persistenceHelper: PersistenceHelper) {
        // Each successful check overwrites the stored mode, so the value reflects the most recent
        // one.
        persistenceHelper.putInt("com.calvodex.uem.framework.auth_type", deviceLockMode)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun launchDeviceAuthFlow(
        activity: Activity,
        authResponse: AuthenticationResponse,
        authPromptDetails: AuthPromptDetails,
        persistenceHelper: PersistenceHelper
    ) {
        LogMaster.debug("UEMMOBILEFW", "InLaunchDeviceAuthFlow")

        // 139: fingerprint, 179: device lock, 109: no authentication available
        when (persistenceHelper.getInt("com.calvodex.uem.framework.auth_type", 109)) {
            139 -> openFingerprintAuthentication(
                activity,
                authResponse,
                authPromptDetails
            )
            179 -> openDeviceLockAuthentication(
                activity,
                authPromptDetails
            )
            109 -> {
                LogMaster.debug("UEMMOBILEFW", "InLaunchDeviceAuthFlow::NoAuthFound")
                authResponse.authFailure(DeviceLockAuthenticator.NO_AUTH_FOUND)
            }
            
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun openFingerprintAuthentication(
        activity: Activity,
        authResponse: AuthenticationResponse,
        authPromptDetails: AuthPromptDetails
    ) {
        LogMaster.debug("UEMMOBILEFW", "InLaunchDeviceAuthFlow::FingerPrintPromptOpening")
        // A new BiometricAuth is created on every call and given the response object, which
        // carries the result back to the caller.
        BiometricAuth().callAdditionalAuth(activity, authResponse, authPromptDetails)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun openDeviceLockAuthentication(activity: Activity, authPromptDetails: AuthPromptDetails) {
        LogMaster.debug("UEMMOBILEFW", "InLaunchDeviceAuthFlow::DeviceLockPromptOpening")
        DeviceLock().promptDevicePasscode(activity, authPromptDetails)
    }

}
