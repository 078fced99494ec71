/*
 * Bridges the login web page to the app: the methods marked JavascriptInterface can be called from
 * the page's JavaScript once the object is added to a WebView. Auth results are checked and handed
 * to the WebLoginListener, the settings action pops the given FragmentManager's back stack, and
 * app details are pulled from the listener on request. The remaining callbacks only log.
 */
package com.calvodex.uem.laaf.ui.oplogin.webview

import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentManager
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.log.LogMaster
import org.json.JSONException
import org.json.JSONObject

class LoginJSInterface(
    private val fragmentManager: FragmentManager,
    private val listener: WebLoginListener
) {

    @JavascriptInterface
    @Throws(JSONException::class)
    fun onAuthSuccess(responseJSONStr: String) {
        // An empty response goes straight to failure without JSON parsing.
        if (responseJSONStr.isNotEmpty()) {
            // Non-empty text that is not a JSON object throws JSONException out of this method,
            // and no failure callback runs.
            val responseJSONObj = JSONObject(responseJSONStr)
            // optString returns an empty string for a missing key, so a response without authToken
            // is reported as a failure carrying the whole raw response.
            if (responseJSONObj.optString("authToken").isNullOrEmpty()) {
                listener.onLoginFailure(responseJSONStr)
                return
            }
            LogMaster.debug("LOGIN_TRACKING", "OP_AUTH_API_SUCCESS")
            val authToken = responseJSONObj.optString("authToken")
            val authType = responseJSONObj.optString("authType")

            // Only the exact values Normal and SAML record a tracking event; any other authType
            // still succeeds without one.
            if (authType == "Normal") {
                TrackingService.addEvent(
                    "Login_tracking",
                    "Login_WebView_Normal_Login_Success"
                )
            }
            if (authType == "SAML") {
                TrackingService.addEvent(
                    "Login_tracking",
                    "Login_WebView_SAML_Login_Success"
                )
            }
            listener.onLoginSuccess(authToken)
        } else {
            listener.onLoginFailure(responseJSONStr)
        }
        return
    }


    @JavascriptInterface
    fun onSettingsIconPressed() {
        LogMaster.debug("Login", "Login_WebView_OnSettingsIconPressed")
        // Leaves the web login by popping the top entry of the supplied back stack.
        fragmentManager.popBackStack()
    }


    @JavascriptInterface
    @Throws(JSONException::class)
    fun getDataFromMobApp(): String {
        return listener.passMobAppDetailsToWebView()
    }

    @JavascriptInterface
    fun onSamlLoginClicked() {
        LogMaster.debug("Login", "Login_WebView_OnSamlLoginClicked")
    }

    @JavascriptInterface
    fun onLoginBtnClicked() {
        LogMaster.debug("Login", "Login_WebView_onLoginBtnClicked")
    }
}
