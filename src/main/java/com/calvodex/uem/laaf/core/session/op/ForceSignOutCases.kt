/*
 * Holds the flags that mark which reasons apply when a sign-out is forced, and each flag defaults
 * to false.
 */
package com.calvodex.uem.laaf.core.session.op

data class ForceSignOutCases(
    val sgsMobileAppDisabled: Boolean = false,
    val sgsOldAuthTokenExpired: Boolean = false,
    val authTokenExpired: Boolean = false
)
