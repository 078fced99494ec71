package com.calvodex.desktopcentral.logIn

import org.json.JSONException

/**
 * Callbacks from the login WebView; an implementation should not assume they arrive on the main
 * thread.
 */
interface LoginWebInterfaceListener {
    /**
     * This function is called when Login Successful.
     *
     * @param authToken will be authToken from server
     */
    fun onLoginSuccess(authToken: String)

    /**
     * This function is called When login is not successful.
     *
     * @param errorMsg will be error message if any else empty string will be passed
     */
    fun onLoginFailure(errorMsg: String)

    /**
     * This function will be called when getDataFromMobApp is called from javascript side
     *
     * @return the formatted string in a JSON Format for WebView
     */
    @Throws(JSONException::class)
    fun passMobAppDetailsToWebView(): String
}
