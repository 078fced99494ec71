/*
 * Runs the second step of an on-premise login. It reads the two-factor data and user name from the
 * launching intent, then shows either a mail-OTP description or the authenticator setup steps, and
 * waits for the PIN view to report a complete code. The code is sent for validation along with the
 * remember-device choice. On success the auth and device tokens are stored, server info is read
 * (or fetched when no build number is saved) to run the MSP redirection check, and login then
 * completes and closes the screen. Failures either clear the stored credentials or show a red
 * snackbar, and each outcome is recorded as a tracking event.
 */
package com.calvodex.desktopcentral.logIn.twofactorauth

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.calvodex.administrator.desktopcentral.R
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Data.LogIn.AuthenticationResponse
import com.calvodex.desktopcentral.Common.Data.LogIn.ServerData
import com.calvodex.desktopcentral.Common.Data.LogIn.TwoFactorDataModel
import com.calvodex.desktopcentral.Common.Data.LogIn.doServerInfoApiCall
import com.calvodex.desktopcentral.Common.Data.LogIn.isBuildNumberAvailable
import com.calvodex.uem.laaf.ui.oplogin.tfa.view.EditTextOTP
import com.calvodex.desktopcentral.Common.Framework.ErrorMessageBuilder
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.desktopcentral.Common.StringHelper
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.Common.tracking.TrackInstallReferrer
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.logIn.LoginActionHandler
import com.calvodex.desktopcentral.logIn.LoginWorkflowListener
import com.calvodex.desktopcentral.msp.RedirectionWorkflow
import com.zoho.apptics.analytics.ZAEvents
import org.json.JSONObject
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

/**
 * Expects a TwoFactorDataModel under TWO_FACTOR_DATA_INTENT_KEY and the user name under
 * USER_NAME_INTENT_KEY. If either extra is missing, the matching field stays null and the screen
 * still opens.
 */
class TwoFactorActivity : AppCompatActivity() {

    /**
     * Null when the extra is absent or is not a TwoFactorDataModel, because of the as? cast in
     * onCreate.
     */
    private var twoFactorData: TwoFactorDataModel? = null
    private var userName: String? = null
    /**
     * Root whose child views are made unclickable while validation runs and clickable again when
     * the API answers.
     */
    private var baseLayout: RelativeLayout? = null
    /**
     * Snackbar anchor, set in onCreate to the tablet or phone view, so it is already assigned when
     * doMspCheckAndProceedLogin dereferences it with !!.
     */
    private var snackBarLayout: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        twoFactorData = intent.getSerializableExtra(TWO_FACTOR_DATA_INTENT_KEY) as? TwoFactorDataModel
        userName = intent.getStringExtra(USER_NAME_INTENT_KEY)

        if (Utilities.isTablet(resources)) {
            setContentView(R.layout.two_factor_auth_page_wrapper_for_tablet)
            // On tablets the content is inset by 10% of the screen size
            val shrinkPercent = 0.1
            val metrics = resources.configuration
            // Example: screenWidthDp 800 and screenHeightDp 1280 give 80 on the left and right and
            // 128 at the bottom, while the top margin stays 0.
            val dmDensityWidth = (metrics.screenWidthDp * shrinkPercent).toInt()
            val dmDensityHeight = (metrics.screenHeightDp * shrinkPercent).toInt()
            snackBarLayout = findViewById(R.id.snackbar_view_for_tablet)
            val layoutParams =
                ((findViewById<RelativeLayout>(R.id.size_reducer_layout)).layoutParams as RelativeLayout.LayoutParams).apply {
                    setMargins(dmDensityWidth, 0, dmDensityWidth, dmDensityHeight)
                }
            // The params object is changed in place and then assigned back, so the layout picks up
            // the new margins.
            findViewById<RelativeLayout>(R.id.size_reducer_layout).layoutParams = layoutParams
        } else {
            setContentView(R.layout.two_factor_auth_page_wrapper)
            snackBarLayout = findViewById(R.id.snackbar_view)
        }
        baseLayout = findViewById(R.id.two_factor_base_layout)

        initViews()
        setViewType()
    }

    private fun initViews() {
        // The PIN view calls back with the full code, and this is the only place onPinEntered is
        // called from.
        findViewById<EditTextOTP>(R.id.pinView)?.setOnPinEnteredListener {
            onPinEntered(it)
        }
        findViewById<TextView>(R.id.backButton).setOnClickListener {
            finish()
        }

        // Remember-me is hidden when the server sends "0" or an empty value; a null field leaves
        // it shown, because both checks are then false.
        val isRememberSetDisabledOrBlank =
            twoFactorData?.rememberTokenDaysField == "0" || (twoFactorData?.rememberTokenDaysField?.isEmpty()
                ?: false)

        if (isRememberSetDisabledOrBlank) {
            // INVISIBLE keeps the container's space in the layout, unlike GONE.
            findViewById<LinearLayout>(R.id.rememberMeContainer).visibility = View.INVISIBLE
        } else {
            val rememberTextPart1 = getString(R.string.dc_mobileapp_2fa_device_remember)
            val rememberTextPart2 = twoFactorData?.rememberTokenDaysField
            // Example: "1" yields "<remember text> 1 <day>" and "30" yields "<remember text> 30
            // <days>", using the localized strings.
            val rememberTextPart3 =
                if (twoFactorData?.rememberTokenDaysField == "1") getString(R.string.dc_mobileapp_common_day)
                else getString(R.string.dc_mobileapp_days)
            findViewById<TextView>(R.id.rememberMeText).text =
                "$rememberTextPart1 $rememberTextPart2 $rememberTextPart3"
        }
    }

    private fun setViewType() {
        // The mode comes from the server message: the mail-sent phrase means the OTP went by mail,
        // the already-created phrase means an authenticator is already set up, and neither means
        // first-time setup with a secret key.
        val isMailOTPAuth = twoFactorData?.messageField?.contains(MAIL_SENT_MESSAGE) ?: false
        // Defaults to true when messageField is null, so a missing message selects the description
        // layout and the existing-authenticator branch rather than the setup steps.
        val isMailAlreadySend = twoFactorData?.messageField?.contains(KEY_ALREADY_SENT_MESSAGE) ?: true
        val descriptionContainer = findViewById<ViewStub>(R.id.descriptionContainer)

        if (isMailOTPAuth || isMailAlreadySend) {
            descriptionContainer?.layoutResource = R.layout.two_factor_auth_description
        } else {
            descriptionContainer?.layoutResource = R.layout.two_factor_google_auth_steps
        }
        // The views looked up below (step1, openGoogleAuthenticator, descText, openGoogleAuthApp)
        // come from whichever layout the stub was given, so they can only be found after this
        // inflate.
        descriptionContainer?.inflate()

        // Setup branch: step1 opens the store listing, and the second step opens the authenticator
        // with the account and secret key filled in.
        if (isMailOTPAuth.not() && isMailAlreadySend.not()) {
            findViewById<TextView>(R.id.step1).text = StringHelper.fromHtml(
                getString(R.string.dc_mobileapp_2fa_google_auth_step1)
            )
            findViewById<TextView>(R.id.step1).setOnClickListener {
                onDownloadAuthenticator()
            }

            findViewById<TextView>(R.id.openGoogleAuthenticator).text = StringHelper.fromHtml(
                getString(R.string.dc_mobileapp_2fa_google_auth_step2)
            )
            findViewById<TextView>(R.id.openGoogleAuthenticator).setOnClickListener {
                onOpenAuthenticatorWithSecretKey()
            }
        } else {
            if (isMailOTPAuth) {
                // The address is taken as the last space-separated word, so the message has to end
                // with the address for the description to show it.
                val arr = twoFactorData?.messageField?.split(" ")
                val email = arr?.last() ?: ""
                findViewById<TextView>(R.id.descText).text = StringHelper.fromHtml(
                    getString(
                        R.string.dc_mobileapp_2fa_mail_otp_desc,
                        email
                    )
                )
                // Mail OTP needs no authenticator, so its open button is hidden but keeps its
                // space.
                findViewById<TextView>(R.id.openGoogleAuthApp).visibility = View.INVISIBLE
            } else {
                // An authenticator is already registered, so the app is just launched without
                // adding an account.
                findViewById<TextView>(R.id.openGoogleAuthApp).setOnClickListener {
                    onOpenAuthenticatorWithoutSecretKey()
                }
            }
        }
    }

    private fun onPinEntered(pin: String) {
        // Hides the keyboard, shows the spinner and turns off clicks on the base layout's children
        // until a callback turns them back on.
        Utilities.hideKeyboard(this)
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        Utilities.setClickableForAllChildViews(baseLayout, false)

        val sharedPreferences: SharedPreferences =
            getSharedPreferences(
                getString(R.string.shared_preference_name),
                Context.MODE_PRIVATE
            )
        // The server name is read from shared preferences, becomes an empty string when absent,
        // and is used only as a tracking attribute.
        val serverName = sharedPreferences.getString(getString(R.string.server_name), "") ?: ""
        TrackingService.addEvent(
            ZAEvents.Login_tracking.Two_Factor_Auth_Initiated,
            hashMapOf("server name" to serverName)
        )
        // Sends the user id from the two-factor data, the PIN and the remember-me switch state;
        // the API object receives either success or error.
        NetworkConnection.getInstance(this).send2FAValidation(
            twoFactorData?.uniqueUserId, pin,
            findViewById<Switch>(R.id.rememberMeSwitch).isChecked,
            object : API {
                override fun success(obj: JSONObject) {
                    // Clicks come back on, but the spinner stays visible until login completes or
                    // a failure path hides it.
                    Utilities.setClickableForAllChildViews(baseLayout, true)

                    val authenticationResponse = AuthenticationResponse()
                    authenticationResponse.parseJSON(obj)
                    // Both tokens are saved before the server checks run, so the server-info
                    // failure path and the redirect logout path remove them again through
                    // onServerInfoApiFailure.
                    LoginActionHandler.setOnPremiseAuthToken(
                        applicationContext,
                        authenticationResponse.authData.authToken
                    )
                    LoginActionHandler.setDeviceToken(
                        applicationContext,
                        authenticationResponse.twoFactorData.deviceTokenField
                    )
                    TrackingService.addEvent(ZAEvents.Login_tracking.Two_Factor_Auth_Success)

                    // With a stored build number, the saved MSP flag is used with a fixed
                    // placeholder product name. Otherwise server info is fetched first, and its
                    // MSP flag and product name drive the check.
                    if (isBuildNumberAvailable(this@TwoFactorActivity)) {
                        doMspCheckAndProceedLogin(
                            authenticationResponse, ServerData.getIsMsp(this@TwoFactorActivity),
                            "Option Not Available"
                        )

                        TrackingService.addEvent(ZAEvents.Login_tracking.Two_Factor_Auth_Success,
                            hashMapOf("server-name" to serverName)
                        )
                    } else {
                        doServerInfoApiCall(
                            application,
                            { serverData ->
                                doMspCheckAndProceedLogin(
                                    authenticationResponse,
                                    serverData.isMsp,
                                    serverData.productName
                                )

                                TrackingService.addEvent(ZAEvents.Login_tracking.Two_Factor_Auth_Success,
                                    hashMapOf("server-name" to serverName)
                                )
                            },
                            { errorObject ->
                                onServerInfoApiFailure()
                                // Runs after onServerInfoApiFailure has already removed the server
                                // data and both tokens.
                                onError(errorObject)
                                TrackingService.addEvent(ZAEvents.Login_tracking.Two_Factor_Auth_Failure,
                                    hashMapOf(
                                        "server-name" to serverName,
                                        "error-msg" to errorObject.message,
                                        "actual error" to errorObject.actualError
                                    )
                                )
                            })
                    }
                }

                override fun error(obj: ErrorObject) {
                    Utilities.setClickableForAllChildViews(baseLayout, true)

                    // A validation failure leaves any stored tokens untouched; only the spinner
                    // and the message change.
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
                    onError(obj)
                    TrackingService.addEvent(ZAEvents.Login_tracking.Two_Factor_Auth_Failure,
                        hashMapOf(
                            "server-name" to serverName,
                            "error-msg" to (obj.message ?: ""),
                            "actual error" to (obj.actualError ?: "")
                        )
                    )
                }
            })
    }

    /**
     * Passes the MSP flag and product name to RedirectionWorkflow, which either runs proceedLogin
     * or doLogout. proceedLogin hands the user name plus the email, the read, write and admin
     * permission lists, and the user id from the validated response to LoginActionHandler.login.
     */
    fun doMspCheckAndProceedLogin(
        authenticationResponse: AuthenticationResponse,
        isMSP: Boolean,
        productName: String
    ) {
        RedirectionWorkflow.checkAppRedirection(this, isMSP, productName, snackBarLayout!!,
            proceedLogin = {
                LoginActionHandler.login(this,
                    userName,
                    authenticationResponse.userData.email,
                    authenticationResponse.readPermissionList,
                    authenticationResponse.writePermissionList,
                    authenticationResponse.adminPermissionList,
                    authenticationResponse.userData.userId,
                    object : LoginWorkflowListener {
                        // The spinner is hidden and the screen closed only once the login workflow
                        // reports completion.
                        override fun onLoginFlowCompleted() {
                            TrackingService.addEvent(ZAEvents.Login_tracking.On_Premises_Login_Success)
                            TrackInstallReferrer.trackOPLogin(this@TwoFactorActivity)

                            findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
                            finish()
                        }
                    })
            },
            doLogout = {
                onServerInfoApiFailure()
            })
    }

    /**
     * Shared cleanup for a failed server-info call and for the redirect logout: drops the saved
     * server data first, then both tokens, and hides the spinner.
     */
    fun onServerInfoApiFailure() {
        ServerData.removeServerData(this)
        invalidateCredentials()
    }


    private fun invalidateCredentials() {
        LoginActionHandler.invalidateOnPremiseAuthToken(this)
        LoginActionHandler.invalidateDeviceToken(this)
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }

    private fun onOpenAuthenticatorWithoutSecretKey() {
        // Falls back to the store page when the authenticator package is not installed.
        if (Utilities.isAppInstalled(this, GOOGLE_AUTHENTICATOR_PACKAGE_NAME)) {
            startActivity(
                packageManager.getLaunchIntentForPackage(
                    GOOGLE_AUTHENTICATOR_PACKAGE_NAME
                )
            )
        } else {
            onDownloadAuthenticator()
        }

    }

    private fun onOpenAuthenticatorWithSecretKey() {
        val appName = getString(R.string.app_name)
        val userName = userName
            ?: getString(R.string.dc_mobileapp_common_default)
        val label = "$appName:$userName"
        val url =
            "otpauth://totp/${label}?secret=${twoFactorData?.googleAuthenticatorKey}&issuer=${appName}"

        if (Utilities.isAppInstalled(this, GOOGLE_AUTHENTICATOR_PACKAGE_NAME)) {
            intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = Uri.parse(url)
            startActivity(intent)
        } else {
            onDownloadAuthenticator()
        }
    }

    private fun onDownloadAuthenticator() {
        // Tries the store app first through the market scheme; if no activity handles that intent,
        // it opens the web store page instead.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "market://details?id=" + GOOGLE_AUTHENTICATOR_PACKAGE_NAME
                    )
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "https://play.google.com/store/apps/details?id=" + GOOGLE_AUTHENTICATOR_PACKAGE_NAME
                    )
                )
            )
        }
    }

    fun onError(errorObject: ErrorObject) {
        // Records the error code, message and raw error before the snackbar text is chosen.
        val map = HashMap<String, String>()
        map["error_code"] = errorObject.errorCode
        map["error_msg"] = errorObject.message
        map["actual_error"] = errorObject.actualError
        TrackingService.addEvent(ZAEvents.Login_tracking.On_Premises_Login_Failed, map)

        val errorMessageBuilder = ErrorMessageBuilder()
        var errorMessage: String?
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
        // Connectivity errors get a fixed localized message and return early, which skips the
        // account-lock parsing and the delayed finish.
        if (errorObject == ErrorObject.UNABLE_TO_REACH || errorObject == ErrorObject.NO_INTERNET_CONNECTION) {
            errorMessage = if (errorObject == ErrorObject.NO_INTERNET_CONNECTION) {
                getString(R.string.dc_mobileapp_common_no_internet_error)
            } else {
                getString(R.string.dc_mobileapp_common_unable_to_reach_server)
            }
            errorMessageBuilder.buildSnackBar(
                errorMessage,
                ContextCompat.getColor(this, R.color.red),
                Snackbar.LENGTH_SHORT, Snackbar.LENGTH_SHORT, snackBarLayout
            )
            return
        }

        // For a locked or disabled account, the raw server error is parsed as JSON and its
        // error_description replaces the message. Unparseable text is ignored and the original
        // message kept. optString returns an empty string when the key is absent, and that empty
        // string then becomes the message.
        if (errorObject == ErrorObject.ACCOUNT_LOCK_OR_DISABLE && errorObject.actualError != null && errorObject.actualError!!.isNotEmpty()) {
            try {
                val obj = JSONObject(errorObject.actualError!!)
                errorObject.message = obj.optString("error_description")
            } catch (e: Exception) {
            }
        }
        errorMessage = errorObject.message
        // Only null falls back to the unknown-error text; an empty message is shown as it is.
        if (errorMessage == null) {
            errorMessage = getString(R.string.dc_mobileapp_common_unknown_error)
        }
        val duration =
            if (errorObject == ErrorObject.ACCOUNT_LOCK_OR_DISABLE) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT
        errorMessageBuilder.buildSnackBar(
            errorMessage,
            ContextCompat.getColor(this, R.color.red),
            Snackbar.LENGTH_SHORT, duration, snackBarLayout
        )

        // A locked or disabled account closes the screen 2000 ms later through a Timer, while the
        // long snackbar is still on screen.
        if (errorObject == ErrorObject.ACCOUNT_LOCK_OR_DISABLE) {
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    this@TwoFactorActivity.finish()
                }
            }, (2 * 1000).toLong())
        }
    }

    companion object {
        /**
         * Extra keys that the launching code must use for the user name and for the serialized
         * TwoFactorDataModel.
         */
        const val USER_NAME_INTENT_KEY = "USER_NAME_INTENT_KEY"
        const val TWO_FACTOR_DATA_INTENT_KEY = "TWO_FACTOR_DATA_INTENT_KEY"

        /**
         * setViewType checks messageField with contains, so the server text must include these
         * phrases exactly for the mail or existing-authenticator mode to be chosen.
         */
        private const val KEY_ALREADY_SENT_MESSAGE =
            "Google authentication already created for this user. Validate OTP"
        private const val MAIL_SENT_MESSAGE = "Mail has been sent to the mail address"
        /**
         * Used for the install check, for launching the authenticator and for building both store
         * links.
         */
        private const val GOOGLE_AUTHENTICATOR_PACKAGE_NAME = "com.google.android.apps.authenticator2"
    }
}
