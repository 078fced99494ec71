/*
 * Defines event names for login, logout and user meta refresh, paired as initiated, success and
 * failed.
 */
package com.calvodex.patchmanagerplus.core.tracking.event

object AppSessionEvents {

    const val LOGIN_INITIATED = "Login_Initiated"
    const val LOGIN_SUCCESS = "Login_Success"
    const val LOGIN_FAILED = "Login_Failed"
    const val LOGOUT_INITIATED = "Logout_Initiated"
    const val LOGOUT_SUCCESS = "Logout_Success"
    const val LOGOUT_FAILED = "Logout_Failed"
    const val USER_META_REFRESH_INITIATED = "User_Meta_Refresh_Initiated"

}
