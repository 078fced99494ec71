/*
 * Compile-time strings for login outcomes: generic, on-premises, cloud and web-view success or
 * failure. Each value is copied into callers at compile time, so changing one means rebuilding
 * those callers.
 */
package com.calvodex.uem.framework.apptics.tracking

object LoginTrackingEvents {
    const val LOGIN_INITIATED = "Login_Initiated"
    const val ON_PREMISES_LOGIN_SUCCESS = "On_Premises_Login_Success"
    const val ON_PREMISES_LOGIN_FAILED = "On_Premises_Login_Failed"
    const val CLOUD_LOGIN_SUCCESS = "Cloud_Login_Success"
    const val CLOUD_LOGIN_FAILED = "Cloud_Login_Failed"
    const val LOGIN_WEB_VIEW_NORMAL_LOGIN_SUCCESS = "Login_WebView_Normal_Login_Success"
    const val LOGIN_WEB_VIEW_SAML_LOGIN_SUCCESS = "Login_WebView_SAML_Login_Success"
    const val LOGIN_WEBVIEW_LOGIN_FAILURE = "Login_WebView_Login_Failure"
    /**
     * Holds the same string as LOGIN_WEB_VIEW_NORMAL_LOGIN_SUCCESS, so either name yields an
     * identical value.
     */
    const val LOGIN_WEBVIEW_NORMAL_LOGIN_SUCCESS = "Login_WebView_Normal_Login_Success"
    const val LOGIN_SUCCESS = "Login_Success"
    const val LOGIN_FAILED = "Login_Failed"
}
