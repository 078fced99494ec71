/*
 * Handles the user's session: whether someone counts as signed in, signing out with local data
 * cleanup, the steps after a login succeeds, and turning server error replies into a forced
 * sign-out dialog. Every sign-out path ends in logout, which runs an optional confirmation and
 * then branches on the server type: cloud sign-out goes through IAMOAuth2SDK first, while
 * on-premises sign-out only clears local data. The single progress-dialog field is shared between
 * buildLogoutProgressBar and removeLogoutProgressDialog. The error helpers parse either raw JSON
 * error strings or ErrorModel objects and open showAuthExpiredDialog, whose button leads back into
 * logout.
 */
package com.calvodex.uem.laaf.core.session

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.ContextThemeWrapper

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.laaf.R
import com.calvodex.uem.laaf.UserEntryActivity
import com.calvodex.uem.laaf.builder.BuilderData
import com.calvodex.uem.laaf.core.meta.prodmeta.ProdMetaHandler
import com.calvodex.uem.laaf.core.meta.usermeta.UserMetaHandler
import com.calvodex.uem.laaf.core.msp.CustomerVault
import com.calvodex.uem.laaf.core.session.op.ForceSignOutCases
import com.calvodex.uem.laaf.core.storage.Persistence
import com.calvodex.uem.laaf.core.tracking.util.TrackingUtil
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.laaf.snackbar.SnackBarData
import com.calvodex.uem.laaf.util.LaaFUtil
import com.calvodex.uem.laaf.util.environment.ServerType
import com.calvodex.uem.laaf.util.ui.UiUtil
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

import org.json.JSONObject

object SessionManager {

    /**
     * Set by buildLogoutProgressBar, and each call replaces the previous reference.
     * removeLogoutProgressDialog is the only method here that dismisses it, so it stays on screen
     * after logout until that method is called.
     */
    private var logoutProgressDialog: AlertDialog? = null

    /**
     * An empty string means no token is stored, and isUserLoggedIn depends on that.
     */
    internal fun getEncryptedAuthToken(): String {
        return Persistence.get("AUTHTOKEN", "", true)
    }

    internal fun storeAuthToken(authToken: String) {
        Persistence.put("AUTHTOKEN", authToken, true)
    }

    /**
     * True if either the IAM SDK reports a signed-in user or a non-empty token is stored. So an
     * on-premises login that stored a token counts as signed in even with no IAM session.
     */
    fun isUserLoggedIn(context: Context): Boolean {
        return (IAMOAuth2SDK.getInstance(context.applicationContext)
            .isUserSignedIn || getEncryptedAuthToken().isNotEmpty())
    }

    /**
     * With silentLogout false, this only shows a confirmation dialog, and the real work happens on
     * a second, silent call from its sign-out button. That inner call passes only three arguments,
     * so forceSignOutCases and permanentCache fall back to their defaults rather than the values
     * given here.
     */
    fun logout(
        context: Context,
        listener: LogoutListener? = null,
        silentLogout: Boolean = true,
        forceSignOutCases: ForceSignOutCases = ForceSignOutCases(),
        permanentCache: ArrayList<String> = permanentCache()
    ) {
        if (!silentLogout) {
            val materialAlertDialogBuilder =
                MaterialAlertDialogBuilder(
                    context,
                    com.calvodex.uem.uisdk.R.style.UEMMaterialAlertDialogStyle
                )
            materialAlertDialogBuilder.setCancelable(true)
            materialAlertDialogBuilder.setMessage(R.string.laaf_settings_logout_confirmation)
            materialAlertDialogBuilder.setPositiveButton(
                R.string.laaf_common_sign_out
            ) { dialog, which ->
                dialog.dismiss()
                // The progress dialog is shown before the silent logout starts, so it covers the
                // whole cleanup.
                buildLogoutProgressBar(context)
                logout(context, listener, true)
            }
            materialAlertDialogBuilder.setNegativeButton(R.string.laaf_common_cancel) { dialog, which -> dialog.dismiss() }
            val alertDialog = materialAlertDialogBuilder.create()
            alertDialog.show()
            // The button lookups work only after show(), because AlertDialog creates its buttons
            // when it is shown.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).isAllCaps = false
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).isAllCaps = false
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(
                    ResourcesCompat.getColor(
                        context.resources,
                        R.color.red,
                        null
                    )
                )
        } else {
            // The listener can veto: the branch runs only once logoutInitiated hands back true,
            // and false stops the logout with no callback.
            listener?.logoutInitiated {
                if (!it) return@logoutInitiated
                if (ServerType.getCurrentServerType() == ServerType.CLOUD) {
                    logoutForCloud(context, listener, permanentCache)
                } else {
                    logoutForOP(listener, permanentCache, forceSignOutCases)
                }
            } ?: run {
                if (ServerType.getCurrentServerType() == ServerType.CLOUD) {
                    logoutForCloud(context, listener, permanentCache)
                } else {
                    logoutForOP(listener, permanentCache, forceSignOutCases)
                }
            }
        }
    }

    private fun buildLogoutProgressBar(context: Context) {
        val materialAlertDialogBuilder =
            MaterialAlertDialogBuilder(
                context,
                com.calvodex.uem.uisdk.R.style.UEMMaterialAlertDialogStyle
            )
        materialAlertDialogBuilder.setView(R.layout.logout_progress_view)
        // Not cancelable, so the user cannot dismiss it while logout runs.
        materialAlertDialogBuilder.setCancelable(false)
        logoutProgressDialog = materialAlertDialogBuilder.create()
        logoutProgressDialog!!.show()


    }

    /**
     * Local data is cleared only after IAM confirms the sign-out. On failure, or when there is no
     * current user, local data stays and only logoutFailed is reported.
     */
    private fun logoutForCloud(
        context: Context,
        listener: LogoutListener?,
        permanentCache: ArrayList<String>
    ) {

        val iamUser =
            IAMOAuth2SDK.getInstance(context).currentUser
        if (iamUser != null) {
            IAMOAuth2SDK.getInstance(context)
                .logoutAndRemove(iamUser, object : IAMOAuth2SDK.OnLogoutListener {
                    override fun onLogoutSuccess() {
                        removeAllData(permanentCache)
                        listener?.logoutSuccess()
                    }

                    override fun onLogoutFailed() {
                        listener?.logoutFailed("IAM Logout Failed.")
                    }
                })
        } else {
            listener?.logoutFailed("Current User is empty")
        }
    }

    /**
     * Clears local data synchronously and reports success right away, because no remote sign-out
     * call is made on this path.
     */
    private fun logoutForOP(
        listener: LogoutListener?,
        permanentCache: ArrayList<String>,
        forceSignOutCases: ForceSignOutCases
    ) {
        removeAllData(permanentCache)
        listener?.logoutSuccess()
    }

    private fun openLaaFLandingPage(context: Context) {
        val intent = Intent(context, UserEntryActivity::class.java).apply {
            // CLEAR_TASK with NEW_TASK discards the existing back stack, so UserEntryActivity
            // becomes the only activity in the new task.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        context.startActivity(intent)
    }

    /**
     * Clears permissions, the cache (given the keys in permanentCache), server, user and demo
     * data, then the meta flags.
     */
    private fun removeAllData(permanentCache: ArrayList<String>) {
        DataVault.clearUserPermission()
        DataVault.clearCache(permanentCache)
        DataVault.clearServerData()
        DataVault.clearUserData()
        DataVault.clearDemoData()
        clearMetaCache()
    }

    fun clearMetaCache() {
        UserMetaHandler.clearUserMetaBoolean()
        ProdMetaHandler.clearProdMetaBoolean()
    }

    /**
     * Demo-server logins log only the demo event and skip trackFirstTimeLogin. Cloud and
     * on-premises logins call it and log their own event. Every path then logs Login_Success
     * before handing over.
     */
    internal fun proceedWithLogin(activity: Activity) {
        if (DataVault.isDemoServer()) {
            with(LaaFUtil) {
                TrackingService.addEventWithLog(
                    "Demo",
                    "Demo_Login_Success"
                )
            }
        } else {
            if (ServerType.getCurrentServerType() == ServerType.CLOUD) {
                TrackingUtil.trackFirstTimeLogin()
                with(LaaFUtil) {
                    TrackingService.addEventWithLog(
                        "Login_tracking",
                        "Cloud_Login_Success"
                    )
                }
            } else {
                TrackingUtil.trackFirstTimeLogin()
                with(LaaFUtil) {
                    TrackingService.addEventWithLog(
                        "Login_tracking",
                        "On_Premises_Login_Success"
                    )
                }
            }
        }
        with(LaaFUtil) {
            TrackingService.addEventWithLog(
                "Login_tracking",
                "Login_Success"
            )
        }

        proceedWithLoginAfterTracking(activity)
    }

    /**
     * The delegate is cleared after it fires, so it runs at most once per login. Finishing the
     * activity returns control to whatever launched the login flow.
     */
    internal fun proceedWithLoginAfterTracking(activity: Activity) {
        BuilderData.loginDelegate?.onLoginSuccess()
        BuilderData.loginDelegate = null
        activity.finish()
    }

    /**
     * If no target activity is set, nothing happens and the current activity stays open.
     */
    internal fun onMSPUserInstanceChosen(activity: Activity) {
        CustomerVault.activityToInvoke?.let {
            val intent = Intent(activity, it).apply {
                // REORDER_TO_FRONT brings an existing instance of the target forward instead of
                // stacking a new one.
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                putExtra("start_from_landing", true)
            }
            activity.startActivity(intent)
            activity.finish()
        }
    }

    fun removeLogoutProgressDialog() {
        logoutProgressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * The three checks are independent ifs, so a string matching more than one opens one dialog
     * per match. The result is false in every case, and callers learn of expiry only through the
     * dialog.
     */
    fun String?.checkSessionExpiry(
        context: Context,
        logoutListener: LogoutListener
    ): Boolean {
        if (this != null) {

            if (this.checkIfSessionIsExpired()) {
                val errorMessage = context.getString(R.string.laaf_snackbar_api_error_expired_token)
                showAuthExpiredDialog(context, errorMessage, logoutListener)
            }

            if (this == Enums.Error.SGS_MOBILE_APP_COMMUNICATION_DISABLED.errorCode) {
                val errorMessage = context.getString(R.string.laaf_sgs_mobile_com_blocked)
                showAuthExpiredDialog(context, errorMessage, logoutListener)
            }

            // Unlike the two checks above, this compares an error code pulled out of the message,
            // not the whole string.
            val errorCode = UiUtil.getErrorCodeFromMessage(this)
            if (errorCode != null) {
                if (errorCode.equals(Enums.Error.SGS_OLD_AUTH_TOKEN_EXPIRED.errorCode)) {

                    val errorMessage =
                        context.getString(R.string.laaf_sgs_old_auth_token_expired)
                    showAuthExpiredDialog(context, errorMessage, logoutListener)
                }
            }

        }
        return false

    }

    /**
     * The else-if chain fires at most one callback, with token expiry checked first. Both SGS
     * cases apply only to non-cloud servers. For example, the communication-disabled status code
     * on a cloud server triggers nothing.
     */
    fun validateSession(
        errorModel: ErrorModel,
        authTokenExpired: () -> Unit,
        sgsMobileAppDisabled: () -> Unit,
        sgsAuthTokenExpired: () -> Unit
    ) {
        if (errorModel.serverError.actualError.checkIfSessionIsExpired()) {
            authTokenExpired.invoke()
        } else if (!ServerType.isCloudServer() && errorModel.httpError.statusCode == Enums.Error.SGS_MOBILE_APP_COMMUNICATION_DISABLED.errorCode.toInt()) {
            sgsMobileAppDisabled.invoke()
        } else if (!ServerType.isCloudServer() && errorModel.serverError == Enums.Error.SGS_OLD_AUTH_TOKEN_EXPIRED) {
            sgsAuthTokenExpired.invoke()
        }
    }

    /**
     * A null receiver does nothing. This version skips the server-type check that validateSession
     * makes, and it always returns false.
     */
    fun ErrorModel?.checkAndHandleSGSCom(
        activity: Activity,
        logoutListener: LogoutListener?
    ): Boolean {

        this?.let {

            if (it.httpError.statusCode == Enums.Error.SGS_MOBILE_APP_COMMUNICATION_DISABLED.errorCode.toInt()) {
                val errorMessage =
                    activity.getString(R.string.laaf_onboarding_sgs_mobile_comm_blocked_content)
                showAuthExpiredDialog(activity, errorMessage, logoutListener)
            }

            if (it.serverError == Enums.Error.SGS_OLD_AUTH_TOKEN_EXPIRED) {
                val errorMessage =
                    activity.getString(R.string.laaf_sgs_old_auth_token_expired)
                showAuthExpiredDialog(activity, errorMessage, logoutListener)
            }

        }
        return false

    }

    /**
     * A string that is not valid JSON makes the JSONObject constructor throw, which is caught and
     * gives false.
     */
    fun String.checkIfSessionIsExpired(): Boolean {
        return try {
            checkIfErrorCodeContainsExpiredErrorId(JSONObject(this))
        } catch (e: Exception) {
            false
        }
    }

    /**
     * When a code key is found, the result depends only on the code comparison, and the
     * description is never looked at. A code key that is found but missing from the object makes
     * getString throw, which is caught as false.
     */
    private fun checkIfErrorCodeContainsExpiredErrorId(jsonObject: JSONObject): Boolean {
        try {
            UiUtil.getCorrectErrorValueToParse(UiUtil.TypeValueToCheck.CODE, jsonObject)
                ?.let { errorCode ->
                    val stringFromServer = jsonObject.getString(errorCode)
                    return (
                            stringFromServer == SnackBarData.API_ERROR_EXPIRED_TOKEN.snackBarCode
                                    || stringFromServer == SnackBarData.INVALID_OAUTHTOKEN.snackBarCode
                                    || stringFromServer == SnackBarData.EMBER_API_AUTH_TOKEN_EXPIRED.snackBarCode
                                    || stringFromServer == SnackBarData.EMBER_API_AUTH_FAILURE_INTERNAL_ERROR.snackBarCode
                            )
                }
            // Used only when no code key was found. It matches the expiry phrase as a
            // case-insensitive substring anywhere in the description.
            UiUtil.getCorrectErrorValueToParse(
                UiUtil.TypeValueToCheck.DESCRIPTION,
                jsonObject
            ).let {
                it ?: return false
                return it.contains(
                    "session has expired, please login again",
                    ignoreCase = true
                )
            }
        } catch (e: Exception) {
            return false
        }
    }

    fun showAuthExpiredDialog(
        context: Context,
        errorMessage: String,
        listener: LogoutListener?
    ) {
        // A non-Activity context is wrapped in a MaterialComponents theme, because
        // MaterialAlertDialogBuilder needs a Material theme to resolve its attributes.
        val activity = context as? Activity
        val wrapper =
            activity ?: ContextThemeWrapper(
                context,
                com.google.android.material.R.style.Theme_MaterialComponents_DayNight
            )

        // Not cancelable, so its only exit is the sign-out button, which shows the progress dialog
        // and starts a silent logout.
        MaterialAlertDialogBuilder(
            wrapper,
            com.calvodex.uem.uisdk.R.style.UEMMaterialAlertDialogStyle
        )
            .setCancelable(false)
            .setTitle(R.string.laaf_common_sign_out)
            .setMessage(errorMessage)
            .setPositiveButton(R.string.laaf_common_sign_out) { dialogInterface: DialogInterface, i: Int ->
                dialogInterface.dismiss()
                buildLogoutProgressBar(wrapper as Context)
                logout(wrapper, listener, true)
            }
            .setOnDismissListener { it.dismiss() }
            .show()
    }


    /**
     * Keys handed to DataVault.clearCache during removeAllData. A fresh list is built for each
     * default-argument call, so callers can change their copy freely.
     */
    private fun permanentCache() = arrayListOf(
        "SERVER_NAME",
        "SERVER_PORT",
        "DeviceToken",
        "FIRST_TIME_OPEN",
        "FIRST_TIME_LOGIN"
    )

}
