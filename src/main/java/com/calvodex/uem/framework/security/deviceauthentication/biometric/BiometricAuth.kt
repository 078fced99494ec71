/*
 * callAdditionalAuth builds a system biometric prompt on the activity and shows it. It reports to
 * the AuthenticationResponse: authSuccess on success, and authFailure with the prompt's error code
 * and text on an error.
 */
package com.calvodex.uem.framework.security.deviceauthentication.biometric

import android.app.Activity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.calvodex.uem.framework.security.deviceauthentication.AuthenticationResponse
import com.calvodex.uem.framework.security.deviceauthentication.DeviceLockAuthenticator
import com.calvodex.uem.framework.security.deviceauthentication.data.AuthErrorHandler
import com.calvodex.uem.framework.security.deviceauthentication.data.AuthPromptDetails

/**
 * Asks for a fingerprint (or the device credential) with the system biometric prompt.
 */
class BiometricAuth {

    fun callAdditionalAuth(
        activity: Activity,
        authResponse: AuthenticationResponse,
        authPromptDetails: AuthPromptDetails
    ) {
        // BiometricPrompt needs a FragmentActivity. Any other activity gets NO_AUTH_FOUND at once,
        // and no prompt is shown.
        val fragmentActivity = activity as? FragmentActivity ?: run {
            authResponse.authFailure(DeviceLockAuthenticator.NO_AUTH_FOUND)
            return
        }
        // The main executor delivers both callbacks on the main thread.
        val prompt = BiometricPrompt(
            fragmentActivity,
            ContextCompat.getMainExecutor(activity),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    authResponse.authSuccess()
                }

                // onAuthenticationFailed is not overridden, so a rejected finger that leaves the
                // prompt open reports nothing. Only errors that end the prompt, such as cancel or
                // lockout, reach authFailure.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    authResponse.authFailure(AuthErrorHandler(errorCode, errString.toString()))
                }
            }
        )
        // Because DEVICE_CREDENTIAL is allowed, no negative button text is set; the builder
        // rejects one for this combination.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(authPromptDetails.title)
            .setDescription(authPromptDetails.description)
            .setAllowedAuthenticators(
                BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL
            )
            .build()
        prompt.authenticate(promptInfo)
    }
}
