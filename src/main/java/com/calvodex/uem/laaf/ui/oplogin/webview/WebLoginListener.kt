/*
 * Receives web login results and supplies the app details the page requests.
 */
package com.calvodex.uem.laaf.ui.oplogin.webview

import org.json.JSONException

interface WebLoginListener {
    @Throws(JSONException::class)
    fun passMobAppDetailsToWebView(): String
    fun onLoginSuccess(authToken : String)
    fun onLoginFailure(errorMsg: String)
}
