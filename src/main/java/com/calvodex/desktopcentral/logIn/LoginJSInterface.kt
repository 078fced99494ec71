/*
 * Connects a login web page to the native app: the page's JavaScript calls these methods, which
 * log tracking events and pass results to the LoginWebInterfaceListener. onAuthSuccess checks the
 * JSON from the page and hands the listener either the token or the raw response. The settings
 * button opens ServerSettingsActivity in place of this screen. getDataFromMobApp returns the JSON
 * string the listener builds.
 */
package com.calvodex.desktopcentral.logIn

import android.app.Activity
import android.content.Intent
import android.webkit.JavascriptInterface
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.zoho.apptics.analytics.ZAEvents
import org.json.JSONException
import org.json.JSONObject

class LoginJSInterface(private val activity: Activity, private val listener: LoginWebInterfaceListener) {
    @JavascriptInterface
    @Throws(JSONException::class)
    fun onAuthSuccess(responseJSONStr: String) {
        // An empty string, or JSON without a non-empty authToken, goes to onLoginFailure with the
        // raw input; malformed JSON makes the JSONObject constructor throw JSONException instead.
        if (responseJSONStr.length > 0) {
            val responseJSON = JSONObject(responseJSONStr)
            val authToken = responseJSON.optString("authToken")
            if (!authToken.isNullOrEmpty()) {
                val authType = responseJSON.optString("authType")
                // authType only picks the tracking event; any other value still logs in with the
                // token.
                if (authType == "Normal") {
                    TrackingService.addEvent(ZAEvents.Login_tracking.Login_WebView_Normal_Login_Success)
                }
                if (authType == "SAML") {
                    TrackingService.addEvent(ZAEvents.Login_tracking.Login_WebView_SAML_Login_Success)
                }
                listener.onLoginSuccess(authToken)
            } else {
                listener.onLoginFailure(responseJSONStr)
            }
        } else {
            listener.onLoginFailure(responseJSONStr)
        }
    }

    @JavascriptInterface
    fun onSettingsIconPressed() {
        TrackingService.addEvent(ZAEvents.Login_tracking.Login_WebView_OnSettingsIconPressed)
        val intent = Intent(activity, ServerSettingsActivity::class.java)
        activity.startActivity(intent)
        // finish removes the login screen, so pressing back from settings does not return to it.
        activity.finish()
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun getDataFromMobApp(): String {
        return listener.passMobAppDetailsToWebView()
    }

    @JavascriptInterface
    fun onSamlLoginClicked() {
        TrackingService.addEvent(ZAEvents.Login_tracking.Login_WebView_OnSamlLoginClicked)
    }

    @JavascriptInterface
    fun onLoginBtnClicked() {
        TrackingService.addEvent(ZAEvents.Login_tracking.Login_WebView_onLoginBtnClicked)
    }
}
