package com.calvodex.uem.framework.security.deviceauthentication.devicecredential

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context

/**
 * Asks for the device PIN, pattern or password with the system screen; the result comes back to
 * the activity with request code 129, which DeviceLockAuthenticator.handleDeviceAuthenticationResponse
 * reads.
 */
class DeviceLock {

    fun promptDevicePasscode(activity: Activity, authPromptDetails: com.calvodex.uem.framework.security.deviceauthentication.data.AuthPromptDetails) {
        val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val intent = keyguardManager.createConfirmDeviceCredentialIntent(
            authPromptDetails.title,
            authPromptDetails.description
        )
        // The answer arrives in the activity's onActivityResult under this code, with RESULT_OK
        // when the credential was confirmed.
        activity.startActivityForResult(intent, DEVICE_CREDENTIAL_REQUEST_CODE)
    }

    companion object {
        const val DEVICE_CREDENTIAL_REQUEST_CODE = 129
    }
}
