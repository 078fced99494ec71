/*
 * Gates an action behind extra user authentication. authenticateUser succeeds at once when no
 * extra auth is required. Otherwise it checks for a device lock, treating an app lock on ChromeOS
 * as present. It then either hands the prompt to DeviceLockAuthenticator, passing on success and
 * logging failures, or shows a dialog asking the user to set up a device lock or an app lock. The
 * prompt's title and text are built once from localized strings and cached in the object.
 */
package com.calvodex.uem.framework.security.deviceauthentication

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvodex.uem.framework.R
import com.calvodex.uem.framework.UEMMobileFWResHub
import com.calvodex.uem.framework.helper.AndroidUtils
import com.calvodex.uem.framework.localisation.getLocalString
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.security.deviceauthentication.data.AuthErrorHandler
import com.calvodex.uem.framework.security.deviceauthentication.data.AuthPromptDetails
import com.calvodex.uem.framework.storage.PersistenceHelper

object AuthManager {

    /**
     * Set only by getAuthPromptDetails and never cleared, so the strings stay in the language of
     * the first call.
     */
    private var authPromptDetails : AuthPromptDetails? = null

    private fun getAuthPromptDetails(context: Context) : AuthPromptDetails {
        if (authPromptDetails == null) {
            authPromptDetails = AuthPromptDetails(
                title = context.getLocalString(
                    UEMMobileFWResHub.strings.mobilefw_auth_additional_auth_dialog_title
                ),
                description = context.getLocalString(
                    UEMMobileFWResHub.strings.mobilefw_auth_additional_auth_dialog_content
                ))
        }
        // The elvis fallback rebuilds the same details only if the field reads null, which keeps
        // the return type non-null without a non-null assertion.
        return authPromptDetails ?: AuthPromptDetails(title = context.getLocalString(
            UEMMobileFWResHub.strings.mobilefw_auth_additional_auth_dialog_title
        ), description = context.getLocalString(
            UEMMobileFWResHub.strings.mobilefw_auth_additional_auth_dialog_content
        ))
    }

    private fun checkIfDeviceAuthIsPresent(
        context: Activity,
        persistenceHelper: PersistenceHelper,
        isAppLockEnabledOrInDemoServerMode : Boolean
    ): Boolean {
        //In case of AppLock or in case of Device in Demo Server(DC e2e) mode , return true.
        if(isAppLockEnabledOrInDemoServerMode) {
            return true
        }

        // The parameter is already an Activity, so this cast always succeeds.
        return DeviceLockAuthenticator.checkIfAuthenticationIsPresent(
            context as Activity, persistenceHelper, false
        )
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun authenticateUser(
        activity: Activity, persistenceHelper: PersistenceHelper,
        allowExemptions : Boolean, isAdditionalAuthRequired: Boolean, isAppLockConfigured: Boolean,
        openAppLockActivity : () -> Unit, onAuthSuccess : () -> Unit,
        onAuthFailure : ((AuthErrorHandler) -> Unit)? = null
    ) {
        if (!isAdditionalAuthRequired) {
            onAuthSuccess()
            return
        }

        val context = activity.applicationContext
        // The flag is true only when an app lock is configured and the device runs ChromeOS; for
        // example, an app lock on a phone still requires a real device lock.
        if (checkIfDeviceAuthIsPresent(activity, persistenceHelper,
                isAppLockConfigured && AndroidUtils.isRunningOnChromeOs(activity)
            )) {
            // allowExemptions is passed on as exemptAuthentication, and the cached prompt text is
            // loaded with the application context.
            DeviceLockAuthenticator.showAuthenticationPrompt(
                activity = activity, authResponse = object : AuthenticationResponse {
                    override fun authFailure(authErrorHandler: AuthErrorHandler) {
                        LogMaster.error("ADDITIONAL_AUTH",
                            "ADDITIONAL_AUTH_FAILED with error ${authErrorHandler.errorMsg}")
                        // The failure is always logged before the optional callback runs, so
                        // without a callback it is only logged.
                        onAuthFailure?.invoke(authErrorHandler)
                    }

                    override fun authSuccess() {
                        onAuthSuccess()
                    }

                }, exemptAuthentication = allowExemptions,
                authPromptDetails = getAuthPromptDetails(context),
                persistenceHelper = persistenceHelper)
        }
        else {
            // Device authentication is not present or not enabled
            showCommonAuthMandateDialog(activity, isAppLockConfigured, {
                // The first lambda is the positive (device lock settings) action and the second is
                // the negative (app lock screen) action; showCommonAuthMandateDialog decides which
                // of the two buttons appears.
                AndroidUtils.openDeviceLockSettings(activity)
            }, { openAppLockActivity() })
        }
    }

    /**
     * Shows a cancelable alert whose neutral Cancel button only dismisses it; exactly one more
     * button is added, chosen by platform and app lock state.
     */
    fun showCommonAuthMandateDialog(activity: Activity, isAppLockConfigured: Boolean,
        positiveBtnCallback: ((DialogInterface)->Unit)?,
        negativeBtnCallback: ((DialogInterface)->Unit)?
    ) {
        val context = activity.applicationContext
        MaterialAlertDialogBuilder(activity, R.style.UEMFWMaterialAlertDialogStyle)
            .setCancelable(true)
            .setTitle(
                context.getLocalString(
                    UEMMobileFWResHub.strings.mobilefw_common_alert
                )
            )
            .setMessage(
                context.getLocalString(
                    UEMMobileFWResHub.strings.mobilefw_auth_mandate_dialog_content
                )
            )
            .setNeutralButton(
                context.getLocalString(
                    UEMMobileFWResHub.strings.mobilefw_common_cancel
                )
            ) { dialog, _ ->
                dialog.dismiss()
            }.apply {
                // The app lock option is offered only on ChromeOS without an app lock already set;
                // a phone, or ChromeOS with an app lock set, gets the device lock button instead.
                if (!isAppLockConfigured && AndroidUtils.isRunningOnChromeOs(context)) {
                    // User has no auth, applock feature available
                    setNegativeButton(context.getLocalString(UEMMobileFWResHub.strings.mobilefw_auth_mandate_dialog_set_applock)) { dialog, _ ->
                        dialog.dismiss()
                        // This button dismisses the dialog before its callback runs, while the
                        // positive button runs its callback first and then dismisses.
                        negativeBtnCallback?.invoke(dialog)
                    }
                }
                else {
                    // User has no auth, set device lock
                    setPositiveButton(context.getLocalString(UEMMobileFWResHub.strings.mobilefw_auth_mandate_dialog_set_device_lock)) { dialog, _ ->
                        positiveBtnCallback?.invoke(dialog)
                        dialog.dismiss()
                    }
                }
            }.create().apply {
            // The dialog's button views are available only after show, so restyling happens here;
            // both positive and negative get mixed-case text in the primary color, whichever one
            // is in use.
            show().also {
                getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
                getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context
                    .resources.getColor(
                        R.color.mobilefw_color_primary, null
                    ))
                getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
                getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context
                    .resources.getColor(
                        R.color.mobilefw_color_primary, null
                    ))
            }
        }
    }

}
