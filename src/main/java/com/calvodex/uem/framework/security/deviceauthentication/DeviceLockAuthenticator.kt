package com.calvodex.uem.framework.security.deviceauthentication

import android.app.Activity
import android.content.Context

import com.calvodex.uem.framework.helper.AndroidUtils
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.security.deviceauthentication.data.AuthErrorHandler
import com.calvodex.uem.framework.security.deviceauthentication.data.AuthPromptDetails
import com.calvodex.uem.framework.security.deviceauthentication.devicecredential.DeviceLock
import com.calvodex.uem.framework.storage.PersistenceHelper

/**
 * The DeviceLockAuthenticator will be a helper class to handle the device authentication mechanisms like pattern, pin, password, etc…
 *
 *   Functionalities:
 *
 *   Exposing the fun checkIfAuthenticationIsPresent() to check the device authentication is configured or not.
 *
 *   Exposing the showAuthenticationPrompt() to show the device authentication prompt to authenticate.
 *
 *   Exposing the handleDeviceAuthenticationResponse() to receive the result from the showAuthenticationPrompt().
 */

object DeviceLockAuthenticator {
    /**
     * Set only when the auth flow is launched; a result handler called before any launch throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mauthResponse: AuthenticationResponse
    /**
     * Reported whenever the device auth result is anything other than RESULT_OK, including a
     * cancelled prompt.
     */
    val USER_DENIED_ERROR = AuthErrorHandler(
        -103,
        "User Denied"
    )
    /**
     * Reported when neither exemption nor Chrome OS applies and no device lock is configured.
     */
    val NO_AUTH_FOUND = AuthErrorHandler(
        109,
        "No Authentication Found"
    )

    /**
     * Holds the helper from the latest showAuthenticationPrompt call; each call overwrites it.
     */
    private var persistenceHelper: PersistenceHelper? = null


    /**
     * checkIfAuthenticationIsPresent() returns a boolean to check the enabling of device authentication
     *  such as pin, password, and pattern will return true and return false if the device authentication is not configured
     */
    fun checkIfAuthenticationIsPresent(context: Context, persistenceHelper: PersistenceHelper, allowExemptions: Boolean = true): Boolean {
        LogMaster.debug("UEMMOBILEFW","InCheckIfAuthenticationIsPresent")
        // allowExemptions defaults to true, so callers get the exemption-aware check unless they
        // pass false.
        return DeviceAuthImpl.checkIfDeviceLockIsPresent(context, persistenceHelper, allowExemptions)
    }

    /**
     * exemptAuthentication will accepts the boolean
     * using which the DeviceLockAuthenticator decide whether we need to show the device authentication for the specific use cases.
     *
     * activity will be the activity which will be used to showing the device authentication credentials.
     *
     * authPromptDetails is a data class which will accepting the authentication title and description from the app.
     *
     * If the authentication is exempted or running on Chrome OS, authResponse.authSuccess() is called directly bypassing device authentication.
     * If no device authentication is configured, authResponse.authFailure() is called with NO_AUTH_FOUND.
     * Otherwise the device authentication flow is launched and the result is delivered through
     * authResponse.authSuccess() or authResponse.authFailure().
     */
    fun showAuthenticationPrompt(
        activity: Activity,
        authResponse: AuthenticationResponse,
        exemptAuthentication: Boolean,
        authPromptDetails: AuthPromptDetails,
        persistenceHelper: PersistenceHelper
    ) {
        LogMaster.debug("UEMMOBILEFW","InShowAuthenticationPrompt")
        // Stored before any branch, so even exempted or failed prompts replace the previous
        // helper.
        this.persistenceHelper = persistenceHelper
        // Either an explicit exemption or Chrome OS reports success without any prompt.
        if (!exemptAuthentication && !AndroidUtils.isRunningOnChromeOs(activity)) { // Device authentication is skipped on Chrome OS
            if (checkIfAuthenticationIsPresent(activity, persistenceHelper)) {
                LogMaster.debug("UEMMOBILEFW","InShowAuthenticationPrompt::LaunchAuthFlow")
                // Must be stored before launching, since the result arrives later through
                // handleDeviceAuthenticationResponse, which reads this field.
                mauthResponse = authResponse
                DeviceAuthImpl.launchDeviceAuthFlow(
                    activity,
                    authResponse,
                    authPromptDetails,
                    persistenceHelper
                )
            } else {
                LogMaster.debug("UEMMOBILEFW","InShowAuthenticationPrompt::NoAuthFound")
                // Fails immediately; no activity result follows, so the result handlers should not
                // be expected to run.
                authResponse.authFailure(NO_AUTH_FOUND)
            }
        } else {
            authResponse.authSuccess()
            LogMaster.debug("UEMMOBILEFW","InShowAuthenticationPrompt::Authentication exempted")
        }
    }

    /**
     * A helper function to handle the activity result from the device authentication received through the intent.
     * Listen to the activity's OnActivityResult and call this function.
     */
    fun handleDeviceAuthenticationResponse(requestCode: Int, resultCode: Int) {
        LogMaster.debug("UEMMOBILEFW","InHandleDeviceAuthenticationResponse")
        // Results with any other request code are ignored so unrelated activity results do not
        // complete the pending callback.
        if (requestCode == DeviceLock.DEVICE_CREDENTIAL_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                LogMaster.debug("UEMMOBILEFW","InHandleDeviceAuthenticationResponse::DeviceAuthSuccess$resultCode")
                // Each result reuses the last stored callback; repeated results call it again.
                mauthResponse.authSuccess()
            } else {
                LogMaster.debug("UEMMOBILEFW","InHandleDeviceAuthenticationResponse::DeviceAuthFailed$USER_DENIED_ERROR")
                mauthResponse.authFailure(USER_DENIED_ERROR)
            }
        }
    }

    /**
     * A helper function to handle the activity result from the device authentication received through the intent.
     * Listen to the activity's OnActivityResult and call this function.
     */
    fun handleDeviceAuthenticationResponse(resultCode: Int) {
        LogMaster.debug("UEMMOBILEFW","InHandleDeviceAuthenticationResponse")
        // No request code check here, so the caller must route only device auth results to this
        // overload.
        if (resultCode == Activity.RESULT_OK) {
            LogMaster.debug("UEMMOBILEFW","InHandleDeviceAuthenticationResponse::DeviceAuthSuccess$resultCode")
            mauthResponse.authSuccess()
        } else {
            LogMaster.debug("UEMMOBILEFW","InHandleDeviceAuthenticationResponse::DeviceAuthFailed$USER_DENIED_ERROR")
            mauthResponse.authFailure(USER_DENIED_ERROR)
        }
    }
}
