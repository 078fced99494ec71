package com.zoho.applock

import android.content.Context
import androidx.biometric.BiometricManager

/**
 * 0 (BiometricManager.BIOMETRIC_SUCCESS) when the device can check a strong biometric; any other
 * value tells why it cannot.
 */
class BiometricUtils {
    companion object {
        fun getBiometricStatus(context: Context): Int {
            // Only BIOMETRIC_STRONG counts; a device with weak biometrics alone gets a non-zero
            // status.
            return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
    }
}
