/*
 * Pairs an authentication error code with its message; both have defaults.
 */
package com.calvodex.uem.framework.security.deviceauthentication.data

data class AuthErrorHandler(val errorCode: Int = 0, val errorMsg: String = "Unknown Error")
