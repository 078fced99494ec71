/*
 * Callbacks that report a login attempt's success or failure, with an optional reason.
 */
package com.calvodex.uem.laaf.login

interface LoginDelegate {

    fun onLoginFailed(showError: Boolean = false, reason: String?)

    fun onLoginSuccess()

}
