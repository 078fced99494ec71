package com.calvodex.uem.laaf.core.security

import android.app.Activity
import android.content.Context
import com.calvodex.uem.framework.security.RootCheck
import com.calvodex.uem.laaf.core.session.LogoutListener
import com.calvodex.uem.laaf.core.session.SessionManager
import com.calvodex.uem.uisdk.security.SecurityUiHelper

/**
 * Handles device security-related checks and enforcement.
 *
 * This class is responsible for detecting whether the current device is rooted
 * and applying the appropriate security behavior, such as displaying a warning
 * or triggering logout if required.
 *
 * **Note:**
 * Root detection should be considered a *supplementary* security measure and
 * must not be used as the sole basis for blocking user actions.
 */
object DeviceRootHandler {

    /**
     * Checks whether the current device appears to be rooted.
     *
     * If [isDebugMode] is set to `true`, root checks are bypassed.
     *
     * @param isDebugMode Indicates whether the app is running in debug or
     * non-production mode.
     * @return `true` if the device is considered rooted, otherwise `false`.
     */
    fun checkIfMobileDeviceIsRooted(
        isDebugMode: Boolean = false
    ): Boolean {
        // Debug mode always reports the device as not rooted without calling RootCheck, so root
        // handling never triggers in that mode.
        if (isDebugMode) return false
        return ( RootCheck.isDeviceRooted())
    }

    /**
     * Handles the appropriate security flow when a rooted device is detected.
     *
     * The behavior depends on the user's authentication state:
     * - If the user is logged in, the session is immediately terminated.
     * - If the user is not logged in, a warning UI is displayed.
     *
     * Any logout-related callbacks are forwarded to the provided listener.
     *
     * @param activity The activity context used to display UI or perform logout.
     * @param logoutListener Optional listener to receive logout lifecycle events.
     */
    fun handleFlowForRootedDevice(
        activity: Activity,
        logoutListener: LogoutListener? = null
    ) {
        val context: Context = activity
        // A logged-in user is logged out without any warning being shown; the listener receives
        // the logout callbacks, including logoutInitiated, which can cancel the logout.
        if (SessionManager.isUserLoggedIn(context)) {
            SessionManager.logout(context, logoutListener)
        } else {
            // The warning UI needs an Activity, which is why this method takes one instead of a
            // plain Context.
            SecurityUiHelper.showRootedDeviceWarning(activity)
        }
    }
}
