package com.calvodex.uem.framework.security.deviceauthentication

import com.calvodex.uem.framework.security.deviceauthentication.data.AuthErrorHandler

/**
 * Told whether the user passed the device authentication.
 */
interface AuthenticationResponse {
    fun authSuccess()
    /**
     * Carries the error code and message that ended the attempt.
     */
    fun authFailure(authErrorHandler: AuthErrorHandler)
}
