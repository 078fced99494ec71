/*
 * Hosts the server's web login page in a WebView and runs the checks that follow a successful
 * sign-in. The page talks back through a JavaScript object registered under javascriptObjName: it
 * asks for app details and reports success or failure. On success the token is stored and prod
 * meta is requested; if its observed result passes every check, user meta is requested, and if
 * that succeeds SessionManager.proceedWithLogin takes over. Each failure path shows a snackbar and
 * pops this fragment off the activity's back stack. onDestroy clears cookies and WebView data when
 * the fragment is destroyed.
 */
package com.calvodex.uem.laaf.ui.oplogin.webview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.MainThread
import androidx.annotation.UiThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.laaf.core.meta.prodmeta.ProdMetaHandler
import com.calvodex.uem.laaf.core.session.SessionManager
import com.calvodex.uem.laaf.core.tracking.event.MigrationEvents
import com.calvodex.uem.laaf.core.vault.ServerData
import com.calvodex.uem.laaf.databinding.FragmentLoginWebViewBinding
import com.calvodex.uem.laaf.snackbar.SnackBarData
import com.calvodex.uem.laaf.ui.oplogin.OPLoginViewModel
import com.calvodex.uem.laaf.util.LaaFUtil
import com.calvodex.uem.laaf.util.ui.UiUtil
import com.calvodex.uem.uisdk.snackbar.SnackBarBuilder
import com.calvodex.uem.uisdk.snackbar.SnackBarType
import java.security.KeyStore
import java.security.cert.CertificateException
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import org.json.JSONException

class LoginWebViewFragment : Fragment() {

    /**
     * Set in onCreateView; reading it earlier throws, because the property is lateinit.
     */
    private lateinit var _binding: FragmentLoginWebViewBinding

    private val binding get() = _binding

    /**
     * Scoped to this fragment, so both response LiveData objects below are lost when the fragment
     * is popped.
     */
    private val loginWebViewModel: OPLoginViewModel by viewModels()

    /**
     * Name under which the page script sees the LoginJSInterface object as a global JavaScript
     * object.
     */
    private val javascriptObjName = "UEMAndroidApp"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLoginWebViewBinding.inflate(inflater)
        return binding.root
    }

    @SuppressLint("JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //setting the WebView settings
        binding.loginWebView.settings.javaScriptEnabled = true
        // Every load goes to the network, so the login page is never served from the HTTP cache.
        binding.loginWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.loginWebView.settings.allowFileAccess = false
        binding.loginWebView.settings.allowContentAccess = false

        // These two file-URL restrictions are only set on API levels up to and including R.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            binding.loginWebView.settings.allowFileAccessFromFileURLs = false
            binding.loginWebView.settings.allowUniversalAccessFromFileURLs = false
        }

        //assigning WebViewClient to handle ssl error
        binding.loginWebView.webViewClient = object : WebViewClient() {
            // Accepts a certificate the WebView rejected only after checking it against the device
            // trust store. Above Q the certificate details are logged first. On Q or lower, or
            // when the error reports a host mismatch, a CertificateException is thrown, so the
            // catch cancels. Otherwise the chain is checked by the default X509TrustManager:
            // success calls proceed, and a thrown exception lands in the catch. For example, an
            // API 29 device always cancels. If error or its certificate is null, this block does
            // not run.
            override fun onReceivedSslError(view : WebView?, handler: SslErrorHandler?, error: SslError?) {
                error?.certificate?.let {

                    try {
                        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            // Built only above Q, matching the version gate used for the
                            // verification below.
                            val certificate = "Subject DN: "+it.x509Certificate?.subjectDN+"; Subject Alternative Name: "+
                                    it.x509Certificate?.subjectAlternativeNames+";Issuer DN: "+it.x509Certificate?.issuerDN+
                                    ";  Issuer Alternative Name: "+it.x509Certificate?.issuerAlternativeNames+
                                    "; Extended key Usage: "+it.x509Certificate?.extendedKeyUsage+";Expiry: "+it.x509Certificate?.notAfter

                            LogMaster.debug("Login", "Login_WebView_SSL_Error_Received$certificate")
                        }

                        //the certificate can only be verified when it is available and matches the host
                        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q || error?.hasError(SslError.SSL_IDMISMATCH) != false)
                            throw CertificateException("Certificate could not be verified")

                        //validate server SSL certificate against the device's trusted certificate authorities
                        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                        // A null KeyStore makes the factory use the platform's default trusted
                        // authorities.
                        trustManagerFactory.init(null as KeyStore?)
                        // checkServerTrusted throws when the certificate does not chain to a
                        // trusted authority. If no X509TrustManager is present, the elvis branch
                        // cancels the load.
                        trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()?.let { trustManager ->
                            trustManager.checkServerTrusted(arrayOf(it.x509Certificate), "generic")

                            //update SSL trust
                            handler?.proceed()

                            LogMaster.debug("Login", "Login_WebView_SSL_Handler_Proceed")
                        } ?: handler?.cancel()

                    }
                    catch (e: Exception) {
                        // Reached both for a real trust failure and for the deliberate exception
                        // from the version and host check. In either case the handler cancels and
                        // the page does not load.
                        LogMaster.error("javaClass", "verify cert fail " + e.message)

                        //reject the connection as the certificate could not be verified
                        handler?.cancel()

                        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            val certificate = "Subject DN: "+it.x509Certificate?.subjectDN+"; Subject Alternative Name: "+
                                    it.x509Certificate?.subjectAlternativeNames+";Issuer DN: "+it.x509Certificate?.issuerDN+
                                    ";  Issuer Alternative Name: "+it.x509Certificate?.issuerAlternativeNames+
                                    "; Extended key Usage: "+it.x509Certificate?.extendedKeyUsage+";Expiry: "+it.x509Certificate?.notAfter
                            LogMaster.debug("Login", "Login_WebView_SSL_Exception$certificate")
                        }
                    }
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                val details = HashMap<String, String>()
                details["error_string"] = error?.toString() ?: "Unknown Error"
                details["error_code"] = error?.errorCode.toString()
                details["error_desc"] = error?.description.toString()

                // Only this fixed message is logged; the error details are not part of it.
                LogMaster.debug("Login", "Login_WebView_Page_Load_Error")

                super.onReceivedError(view, request, error)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Shows the same progress bar that enableProgressBar toggles. onPageFinished hides
                // it again for each page.
                binding.loginProgressBar.visibility = View.VISIBLE
                LogMaster.debug("Login", "Login_WebView_Page_Load_Started")
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.loginProgressBar.visibility = View.GONE
                LogMaster.debug("Login", "Login_WebView_Page_Load_Finished")
                super.onPageFinished(view, url)
            }
        }

        //attaching JavaScript interface to WebView
        binding.loginWebView.addJavascriptInterface(
            LoginJSInterface(requireActivity().supportFragmentManager, onAuthResponse()),
            javascriptObjName,
        )

        // A static call, so remote debugging is turned off for every WebView in the process, not
        // only this one.
        WebView.setWebContentsDebuggingEnabled(false)

        //load login URL for SAML
        binding.loginWebView.loadUrl(getLoginUrlForSAML())
        LogMaster.debug("Login", "Login_WebView_Load_Url")

        // Step two of the login chain. Each non-null Pair carries a success flag first and an
        // ErrorModel second; null values are ignored. The observer stops with the view lifecycle.
        loginWebViewModel.prodMetaResponse.observe(viewLifecycleOwner) { response ->

            response?.let {

                //if prodMeta response is Boolean true
                if(it.first) {

                    //get the check result and the failing MetaCheckCase from checkIfAllCasesAreSatisfied
                    val (checkIfAllCasesAreSatisfied, mcc) = ProdMetaHandler.checkIfAllCasesAreSatisfied(requireActivity())

                    //if checkIfAllCasesAreSatisfied is true, then call userMeta api
                    if(checkIfAllCasesAreSatisfied)
                        // Called only when every prod meta case passes; the result arrives in the
                        // userMetaResponse observer below.
                        loginWebViewModel.getUserMeta()

                    //if all cases are not satisfied (i.e. checkIfAllCasesAreSatisfied is false)
                    else {
                        //pop current fragment
                        requireActivity().supportFragmentManager.popBackStack()

                        //and build & show bottom sheet for the failing meta check
                        mcc?.let {
                            // When no failing case is returned, the fragment is still popped but
                            // no bottom sheet is shown.
                            ProdMetaHandler.buildBottomSheetForMetaCheck(it, requireActivity(), requireActivity().supportFragmentManager)
                        }
                    }
                }

                //if prodMeta response is Boolean false
                else
                    handleErrorResponse(it.second)
            }
        }
        // Last step of the chain: a successful user meta response hands control to SessionManager.
        // This fragment does not pop itself on that path.
        loginWebViewModel.userMetaResponse.observe(viewLifecycleOwner) { response ->

            response?.let {

                //if userMeta response is Boolean true
                if(it.first)
                    SessionManager.proceedWithLogin(requireActivity()) //proceed with login

                //if userMeta response is Boolean false
                else
                    handleErrorResponse(it.second)
            }
        }
    }

    /**
     * Shows the text UiUtil extracts from the server error. If UiUtil returns null, or the model
     * itself is null, the UNKNOWN_ERROR text is shown instead. The snackbar is shown before the
     * fragment is popped in either case.
     */
    private fun handleErrorResponse(errorModel: ErrorModel?) {

        //if errorModel is available
        errorModel?.let {
            //show error message if error object is available in errorModel
            showMessage(
                UiUtil.checkIfErrorObjectIsAvailable(
                    it.serverError.actualError,
                    requireContext()
                ) ?: getString(SnackBarData.UNKNOWN_ERROR.snackBarMessage)
            )
        }

        //if errorModel is null
        ?: showMessage(getString(SnackBarData.UNKNOWN_ERROR.snackBarMessage))

        //pop current fragment
        requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * Creates a new listener on each call; onViewCreated calls it once and passes the listener to
     * LoginJSInterface.
     */
    private fun onAuthResponse(): WebLoginListener = object : WebLoginListener {

        @Throws(JSONException::class)
        override fun passMobAppDetailsToWebView() : String {
            LogMaster.debug("Login", "Login_WebView_passedMobAppDetailsToWebView")
            // Custom scope is requested only when ServerData.isCustomScopeAllowed is exactly true;
            // null counts as false. A JSONException propagates to the caller.
            return LaaFUtil.getMobAppDetails(requireActivity(), ServerData.isCustomScopeAllowed == true).toString()
        }

        @UiThread
        override fun onLoginSuccess(authToken: String) {
            // Shows the bar and makes the WebView unclickable while the prod meta and user meta
            // calls run.
            enableProgressBar()

            //store token
            SessionManager.storeAuthToken(authToken)

            with(LaaFUtil) {
                TrackingService.addEventWithLog("Login_tracking", "Login_WebView_Normal_Login_Success")
            }
            // Starts step one of the chain; its result is handled by the prodMetaResponse
            // observer.
            loginWebViewModel.getProdMeta() //call ProdMeta
        }

        @UiThread
        override fun onLoginFailure(errorMsg: String) {
            with(MigrationEvents) {
                TrackingService.addErrorEvent(
                    "Login_tracking",
                    "Login_WebView_Login_Failure",
                    errorMsg, false, true
                )
            }

            // Restores the bar and clickability before the message is shown and the fragment is
            // popped.
            enableProgressBar(false)
            showMessage(errorMsg)
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    private fun getLoginUrlForSAML() : String {
        // The stored server name holds its scheme, as for the reachability check of the same page.
        return "${ServerData.serverNameWithPort}/client#/login"
    }

    //a function to enable/disable progress bar
    //to prevent user from clicking the WebView while performing background API call
    @UiThread
    private fun enableProgressBar(toEnable: Boolean = true) {
        // runOnUiThread runs the block at once when already on the UI thread and otherwise posts
        // it there.
        requireActivity().runOnUiThread {
            binding.loginProgressBar.visibility = if(toEnable) View.VISIBLE else View.GONE
            binding.loginWebView.isClickable = !toEnable
        }
    }

    @MainThread
    private fun showMessage(errorMsg: String, messageType: SnackBarType = SnackBarType.ERROR) {
        // The snackbar is anchored to this fragment's root view.
        SnackBarBuilder.buildSnackBarWithViewExtensionForCustomMsg(binding.root, errorMsg, messageType)
    }

    /**
     * CookieManager is app-wide, so cookies for every WebView in the app are removed, not only
     * this one. flush writes the removal to storage.
     */
    override fun onDestroy() {
        super.onDestroy()
        //removing webView data
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()

        if (binding != null) {
            // clearCache(true) also deletes disk-cached files. clearSslPreferences drops
            // remembered proceed and cancel choices for SSL errors.
            binding.loginWebView.clearCache(true)
            binding.loginWebView.clearFormData()
            binding.loginWebView.clearHistory()

            binding.loginWebView.clearSslPreferences()
        }
    }
}
