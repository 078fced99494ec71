/*
 * Hosts the on-premises server's web login page in a WebView and turns its JavaScript callbacks
 * into a native sign-in. onCreate reads protocol, server name and port from shared preferences and
 * builds the login URL. It also installs a WebViewClient that tracks page loads and checks
 * certificate errors, and exposes a LoginJSInterface backed by the listener from
 * onAuthenticationResponse. A successful web login stores the token, then runs userMeta, then
 * server info, then doMSPCheckAndProceedLogin, which finishes the activity once LoginActionHandler
 * completes. Every failure clears the stored token and unlocks the page, and onDestroy wipes
 * cookies and WebView caches.
 */
package com.calvodex.desktopcentral.logIn

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Data.LogIn.ServerData
import com.calvodex.desktopcentral.Common.Data.LogIn.doServerInfoApiCall
import com.calvodex.desktopcentral.Common.Framework.ErrorMessageBuilder
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.desktopcentral.Common.SharedPrefHelper
import com.calvodex.desktopcentral.Common.tracking.TrackInstallReferrer
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.msp.RedirectionWorkflow
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents

import java.security.KeyStore

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import org.json.JSONObject

/**
 * The deprecated CookieSyncManager and removeAllCookie calls in removeAllCookieAndCache rely on
 * this suppression.
 */
@Suppress("DEPRECATION")
class LoginWebViewActivity : AppCompatActivity() {

    /**
     * Assigned only in onCreate, so every use goes through safe calls.
     */
    private var loginWebView: WebView? = null
    /**
     * Shared by every snackbar on this screen; onCreate binds it to snackbarLayout before any
     * message is built.
     */
    private val errorMsgBuilder = ErrorMessageBuilder()

    /**
     * Shown both by page-load callbacks and by showLoadingIndicator, so either path may hide it
     * again.
     */
    var progressBar: ProgressBar? = null
    /**
     * doMSPCheckAndProceedLogin dereferences this with !!, so onCreate must set it before any
     * login callback arrives.
     */
    var snackbarLayout: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_web_view)

        progressBar = findViewById(R.id.signIn_progressBar)
        snackbarLayout = findViewById(R.id.snackbar_view)
        loginWebView = findViewById(R.id.loginWebView)

        // Must run before the buildSnackBar call below, which needs the bound view.
        errorMsgBuilder.setDisplaySnackBarView(snackbarLayout)

        if (intent.extras != null) {
            val extras = intent.extras
            // A caller that has just saved server settings sets this extra so the page opens with
            // a green confirmation snackbar.
            if (extras != null && extras.getBoolean("server_settings_saved_success")) {
                val message = getString(R.string.dc_mobileapp_server_settings_saved_success)
                val messageColor = ContextCompat.getColor(this, R.color.green)
                errorMsgBuilder.buildSnackBar(message, messageColor, -1, -1, snackbarLayout)
                val extras = intent.extras
                extras?.putBoolean("server_settings_saved_success",false)
            }
        }

        // Mode 0 is Context.MODE_PRIVATE. Missing values fall back to https and empty strings.
        val sharedPreferences = getSharedPreferences(getString(R.string.shared_preference_name), 0)
        val protocol: String = sharedPreferences
            .getString(getString(R.string.connection_mode), "https") ?: "https"
        val serverName: String = sharedPreferences
            .getString(getString(R.string.server_name), "") ?: ""
        val port: String = sharedPreferences
            .getString(getString(R.string.port_number), "") ?: ""

        // The login page talks to the app through the JavaScript interface added below, so scripts
        // must run.
        loginWebView?.settings?.javaScriptEnabled = true
        // LOAD_NO_CACHE makes every visit fetch the page from the server.
        loginWebView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        loginWebView?.webViewClient = object : WebViewClient(){
            // WebResourceError.getErrorCode and getDescription need API 23.
            @RequiresApi(Build.VERSION_CODES.M)
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                val errorMapData = HashMap<String, Any>()
                errorMapData["error_string"] = error?.toString() ?: "Unknown Error"
                errorMapData["error_code"] = "${error?.errorCode}"
                errorMapData["error_desc"] = "${error?.description}"
                // The error is only tracked; super still applies the default handling and nothing
                // is shown to the user.
                TrackingService.addEvent(ZAEvents.Login_tracking.Login_WebView_Page_Load_Error, errorMapData)
                super.onReceivedError(view, request, error)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                progressBar?.visibility = View.VISIBLE
                TrackingService.addEvent(ZAEvents.Login_tracking.Login_WebView_Page_Load_Started)
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                progressBar?.visibility = View.GONE
                TrackingService.addEvent(ZAEvents.Login_tracking.Login_WebView_Page_Load_Finished)
                super.onPageFinished(view, url)
            }

            // Checks the server certificate with the platform's default trust managers;
            // the load proceeds only if the check passes
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // With no error or no certificate the method returns before touching the handler.
                if (error == null) return

                val certificate = error.certificate ?: return

                try {
                    // The certificate text is tracked only above API 29, matching the proceed and
                    // exception events below.
                    if (Build.VERSION.SDK_INT > 29) {
                        TrackingService.addEvent(ZAEvents.Login_tracking.Login_WebView_SSL_Error_Received, hashMapOf("certificate" to certificate.x509Certificate.toString()))
                    }
                        // Initialising with a null KeyStore makes the factory use the platform's
                        // default trusted CA set.
                        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                        trustManagerFactory.init(null as KeyStore?)
                        val trustManagers = trustManagerFactory.trustManagers

                        // Only the first X509TrustManager is consulted; the loop breaks after it
                        // on every branch.
                        for (tm in trustManagers) {
                            if (tm is X509TrustManager) {
                                // On API 29 and below the first X509 trust manager leads straight
                                // to cancel, so no certificate error is accepted there.
                                if (Build.VERSION.SDK_INT <= 29) {
                                    handler?.cancel()
                                    break
                                }
                                // checkServerTrusted throws on an untrusted chain, which skips
                                // proceed and lands in the catch that cancels. The chain holds
                                // only the leaf certificate, and the authType is the string
                                // generic.
                                tm.checkServerTrusted(arrayOf(certificate.x509Certificate), "generic")
                                handler?.proceed()
                                if (Build.VERSION.SDK_INT > 29) {
                                    TrackingService.addEvent(ZAEvents.Login_tracking.Login_WebView_SSL_Handler_Proceed, hashMapOf("certificate" to certificate.x509Certificate.toString()))
                                }
                                break
                            }
                        }

                } catch (e: Exception) {
                    Log.e("TAG", "verify cert fail", e)
                    handler?.cancel()
                    if (Build.VERSION.SDK_INT > 29) {
                        TrackingService.addEvent(ZAEvents.Login_tracking.Login_WebView_SSL_Exception, hashMapOf("certificate" to (error.certificate?.x509Certificate?.toString() ?: "Unknown certificate"), "exception" to e.toString()))
                    }
                }
            }
        }

        // The page reaches the app through the object named UEMAndroidApp; LoginJSInterface
        // forwards its calls to the listener from onAuthenticationResponse.
        loginWebView?.addJavascriptInterface(LoginJSInterface(this, onAuthenticationResponse()), "UEMAndroidApp")
        // This static setting applies to every WebView in the process, not only this one.
        WebView.setWebContentsDebuggingEnabled(false)
        val url: String = "$protocol://$serverName:$port/client#/login"
        loginWebView?.loadUrl(url)
        TrackingService.addEvent(ZAEvents.Login_tracking.Login_WebView_Load_Url)
    }

    /**
     * Builds the listener LoginJSInterface calls for page-reported success, failure and device
     * details.
     */
    private fun onAuthenticationResponse() : LoginWebInterfaceListener{
        return object : LoginWebInterfaceListener{
            override fun onLoginSuccess(authToken: String) {

                // Dims the page and swallows touches so a second login cannot start while the
                // native calls run.
                showLoadingIndicator()

                // Stored first; each failure path below invalidates it again so an unfinished
                // sign-in leaves no token behind.
                LoginActionHandler.setOnPremiseAuthToken(this@LoginWebViewActivity, authToken)

                TrackingService.addEvent(ZAEvents.Login_tracking.Login_WebView_UserMeta_Initiated)
                val onUserMetaAPISuccess : API = object : API {
                    override fun success(json: JSONObject) {
                        val authResponse = NewAuthResponse()
                        authResponse.parseJSON(json)

                        TrackingService.addEvent(ZAEvents.Login_tracking.Login_WebView_UserMeta_Success)
                        // A null domainName means a local account, stored as the text Local
                        // Authentication.
                        SharedPrefHelper.putString(this@LoginWebViewActivity, R.string.domain,
                            if(json.isNull("domainName")) "Local Authentication"
                            else json.optString("domainName")
                        )

                        // Server info is needed before the MSP redirection check, so that check
                        // runs only from this callback.
                        val onServerInfoAPISuccess : (ServerData) -> Unit = { serverData: ServerData ->
                            doMSPCheckAndProceedLogin(authResponse, serverData)
                        }

                        // On failure the token is cleared and the page unlocked, but no message is
                        // shown and the activity stays open.
                        doServerInfoApiCall(
                            application, onServerInfoAPISuccess,
                            failure = {
                                stopLoadingIndicator()
                                LoginActionHandler.invalidateOnPremiseAuthToken(this@LoginWebViewActivity)
                            }
                        )
                    }

                    // Unlike the server-info failure, this path reports through onLoginError,
                    // which also finishes the activity.
                    override fun error(errorObject: ErrorObject) {
                        this@LoginWebViewActivity.stopLoadingIndicator()

                        LoginActionHandler.invalidateOnPremiseAuthToken(this@LoginWebViewActivity)
                        this@LoginWebViewActivity.onLoginError(errorObject)

                        val errorMapData = HashMap<String, Any>()
                        errorMapData["error_code"] = errorObject.errorCode
                        errorMapData["actual_error"] = errorObject.actualError
                        TrackingService.addEvent(ZAEvents.Login_tracking.Login_WebView_UserMeta_Failure, errorMapData)
                    }
                }
                // The success and error callbacks above receive the result of this request, which
                // carries no parameters.
                NetworkConnection.getInstance(this@LoginWebViewActivity)
                    .sendEmberRequest(onUserMetaAPISuccess, "emsapi/uac/userMeta", HashMap<String, String>(),true, false)
            }

            /**
             * Every page-reported failure maps to UNKNOWN_ERROR, so the page's message text
             * reaches only tracking.
             */
            override fun onLoginFailure(errorMsg: String) {
                val errorMapData = hashMapOf("error" to errorMsg)
                TrackingService.addEvent(ZAEvents.Login_tracking.Login_WebView_Login_Failure, errorMapData)

                this@LoginWebViewActivity.stopLoadingIndicator()
                this@LoginWebViewActivity.onLoginError(ErrorObject.UNKNOWN_ERROR)
            }

            /**
             * Reading ANDROID_ID triggers the HardwareIds lint warning that this suppresses.
             */
            @SuppressLint("HardwareIds")
            override fun passMobAppDetailsToWebView(): String {
                val androidId = Settings.Secure.getString(this@LoginWebViewActivity.contentResolver, Settings.Secure.ANDROID_ID)
                // Manufacturer, model, brand and product are joined with single spaces into one
                // string.
                val deviceModel = Build.MANUFACTURER + " " + Build.MODEL + " " + Build.BRAND + " " + Build.PRODUCT

                val jsonDeviceDetailsObject = JSONObject()
                jsonDeviceDetailsObject.put("osType", "Android")
                jsonDeviceDetailsObject.put("deviceID", androidId)
                jsonDeviceDetailsObject.put("deviceModel", deviceModel)

                TrackingService.addEvent(ZAEvents.Login_tracking.Login_WebView_passedMobAppDetailsToWebView)
                return jsonDeviceDetailsObject.toString()
            }
        }
    }

    /**
     * RedirectionWorkflow uses isMsp and productName to choose a path. proceedLogin runs
     * LoginActionHandler.login with the parsed user data and permissions, and doLogout unlocks the
     * page and clears the token.
     */
    internal fun doMSPCheckAndProceedLogin(authResponse: NewAuthResponse, serverData: ServerData) {
            RedirectionWorkflow.checkAppRedirection(this, serverData.isMsp, serverData.productName, snackbarLayout!!,
                proceedLogin = {
                    LoginActionHandler.login(this@LoginWebViewActivity,
                        authResponse.userData.userName,
                        authResponse.userData.email,
                        authResponse.readPermissionList,
                        authResponse.writePermissionList,
                        authResponse.adminPermissionList,
                        authResponse.userData.userId,
                        object : LoginWorkflowListener{
                            // The activity finishes only after the login flow reports completion,
                            // so the loading indicator stays up until then.
                            override fun onLoginFlowCompleted() {
                                TrackingService.addEvent(ZAEvents.Login_tracking.On_Premises_Login_Success)
                                TrackInstallReferrer.trackOPLogin(this@LoginWebViewActivity)
                                stopLoadingIndicator()
                                this@LoginWebViewActivity.finish()
                            }
                        }
                    )
                },
                doLogout = {
                    stopLoadingIndicator()
                    LoginActionHandler.invalidateOnPremiseAuthToken(this@LoginWebViewActivity)
                }
            )
    }

    /**
     * Tracks the failure, shows a snackbar and closes the screen; callers first unlock the page
     * and clear the token.
     */
    internal fun onLoginError(errorObject: ErrorObject) {
        val errorMapData = HashMap<String, Any>()
        errorMapData["error_code"] = errorObject.errorCode
        errorMapData["error_msg"] = errorObject.message
        errorMapData["actual_error"] = errorObject.actualError
        TrackingService.addEvent(ZAEvents.Login_tracking.On_Premises_Login_Failed, errorMapData)

        // The two connectivity errors get fixed red messages; every other error is left to
        // snackBarBuilder.
        if(errorObject == ErrorObject.UNABLE_TO_REACH || errorObject == ErrorObject.NO_INTERNET_CONNECTION) {
            val errorMessage =  if (errorObject == ErrorObject.NO_INTERNET_CONNECTION) getString(R.string.dc_mobileapp_common_no_internet_error)
                else getString(R.string.dc_mobileapp_common_unable_to_reach_server)

            val messageColor = ContextCompat.getColor(this, R.color.red)
            errorMsgBuilder.buildSnackBar(errorMessage, messageColor, -1, -1, snackbarLayout)
        } else errorMsgBuilder.snackBarBuilder(errorObject)

        finish()
    }

    private fun showLoadingIndicator() {
        // runOnUiThread lets this be called from any thread, such as bridge or network callbacks,
        // while view changes still happen on the UI thread.
        runOnUiThread{
            loginWebView?.animate()?.alpha(0.2f)?.start()
            progressBar?.visibility = View.VISIBLE
            // Swallow all touches on the web view while loading
            loginWebView?.setOnTouchListener { _, _ -> return@setOnTouchListener true }
        }
    }

    internal fun stopLoadingIndicator() {
        runOnUiThread {
            // Replaces the swallowing listener with one that hands events to the view's own
            // onTouchEvent, returning true when the view is null.
            loginWebView?.setOnTouchListener { v, event -> return@setOnTouchListener (v?.onTouchEvent(event) ?: true) }
            loginWebView?.animate()?.alpha(1f)?.start()
            progressBar?.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing on destroy means the next login screen starts with no session cookies or cached
        // pages.
        removeAllCookieAndCache()
    }

    private fun removeAllCookieAndCache() {
        // From API 22, removeAllCookies removes cookies asynchronously, and flush writes the
        // cookie store to disk.
        if (Build.VERSION.SDK_INT >= 22) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } else {
            // Below API 22, cookie changes are synced through CookieSyncManager around the removal
            // calls.
            val cookieSyncMngr = CookieSyncManager.createInstance(this)
            cookieSyncMngr.startSync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieSyncMngr.stopSync()
            cookieSyncMngr.sync()
        }
        // Passing true to clearCache also deletes the WebView's cached files on disk.
        loginWebView?.clearCache(true)
        loginWebView?.clearFormData()
        loginWebView?.clearHistory()
        loginWebView?.clearSslPreferences()
    }
}
