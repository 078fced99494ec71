/*
 * Holds string constants for login steps: token fetch outcomes, OP authentication, SGS detection,
 * TFA login, and a long run for the login WebView that covers URL loading, page load events, SSL
 * handling, login button clicks and normal or SAML login success. Several steps come as initiated,
 * success and failed values.
 */
package com.calvodex.uem.laaf.core.tracking.event

object LoginEvents {
    const val IAM_TOKEN_FETCH_FAILED = "IAM_Token_Fetch_Failed"
    const val IAM_TOKEN_FETCH_INITIATED = "IAM_Token_Fetch_Initiated"
    const val IAM_TOKEN_FETCH_SUCCESS = "IAM_Token_Fetch_Success"
    const val OP_AUTH_FAILED = "OP_Auth_Failed"
    const val OP_AUTH_SUCCESS = "OP_Auth_Success"
    const val SGS_DETECTED = "SGS_Detected"
    const val SGS_MOB_APP_COMM_DISABLED = "SGS_Mob_App_Communication_Disabled"
    /**
     * The constant TFA_INITIATED holds TFA_Login_Initiated, so the name and the value differ in
     * wording.
     */
    const val TFA_INITIATED = "TFA_Login_Initiated"
    const val TFA_LOGIN_FAILED = "TFA_Login_Failed"
    const val TFA_LOGIN_SUCCESS = "TFA_Login_Success"
    /**
     * The value keeps the camel-case passedMobAppDetailsToWebView spelling, so string matching
     * must use that exact text.
     */
    const val LOGIN_WEBVIEW_PASSED_MOBAPP_DETAILS_TO_WEBVIEW = "Login_WebView_passedMobAppDetailsToWebView"
    const val LOGIN_WEBVIEW_LOAD_URL = "Login_WebView_Load_Url"
    const val LOGIN_WEB_VIEW_SUPPORTED = "Login_WebView_supported"
    const val LOGIN_WEB_VIEW_ON_LOGIN_BTN_CLICKED = "Login_WebView_onLoginBtnClicked"
    const val LOGIN_WEB_VIEW_PAGE_LOAD_STARTED = "Login_WebView_Page_Load_Started"
    const val LOGIN_WEB_VIEW_PAGE_LOAD_FINISHED = "Login_WebView_Page_Load_Finished"
    const val LOGIN_WEB_VIEW_PAGE_LOAD_ERROR = "Login_WebView_Page_Load_Error"
    const val LOGIN_WEB_VIEW_NORMAL_LOGIN_SUCCESS = "Login_WebView_Normal_Login_Success"
    const val LOGIN_WEB_VIEW_SAML_LOGIN_SUCCESS = "Login_WebView_SAML_Login_Success"
    const val LOGIN_WEB_VIEW_SSL_ERROR_RECEIVED = "Login_WebView_SSL_Error_Received"
    const val LOGIN_WEB_VIEW_SSL_EXCEPTION = "Login_WebView_SSL_Exception"
    const val LOGIN_WEB_VIEW_SSL_HANDLER_PROCEED = "Login_WebView_SSL_Handler_Proceed"
    const val LOGIN_WEB_VIEW_ON_SAML_LOGIN_CLICKED = "Login_WebView_OnSamlLoginClicked"
    const val LOGIN_WEB_VIEW_SETTINGS_ICON_PRESSED = "Login_WebView_OnSettingsIconPressed"
    /**
     * These last two values lack the Login_WebView prefix used by the WebView constants above
     * them.
     */
    const val SERVER_SETTINGS_SCREEN = "Server_Settings_Screen"
    const val DEVICE_TOKEN_EXPIRED = "Device_Token_Expired"
}
