package com.calvodex.uem.laaf.core.session

/**
 * Listener for observing logout lifecycle events within **LaaF SDK**.
 *
 * This interface allows application components to react to user logout
 * actions by providing hooks for both success and failure scenarios.
 */
interface LogoutListener {

    /**
     * Called when the logout process initiates, providing a callback to proceed with or cancel the logout action.
     *
     * Use this hook to perform cleanup operations such as:
     * - Cancelling pending API calls or coroutines
     * - Removing cached data or session tokens
     * - Resetting application or feature state
     *
     * @param proceedForLogout callback function to determine if the logout should proceed or be aborted.
     *                         Pass `true` to proceed with logout, or `false` to cancel logout.
     */
    fun logoutInitiated(proceedForLogout: (Boolean) -> Unit)

    /**
     * Called when the logout process completes successfully.
     *
     * At this point, the user session has been terminated.
     */
    fun logoutSuccess()

    /**
     * Called when the logout process fails.
     *
     * **Note:** Developers can decide whether to retry manually.
     *
     * @param reason A human-readable reason describing why the logout failed.
     */
    fun logoutFailed(reason: String? = null)
}
