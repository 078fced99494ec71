/*
 * Gates an action behind device-lock authentication. authenticateUser runs the callback at once
 * when no extra check is needed; otherwise it confirms a screen lock exists, shows the system
 * prompt with cached texts and runs the callback on success. On failure it tracks the error and
 * shows a snackbar unless the user declined. With no lock, a dialog offers to open lock settings,
 * falling back to general device settings. Events along each path are recorded under the
 * ADDITIONAL_AUTH group.
 */
package com.calvodex.patchmanagerplus.ui.action

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.core.persistence.LocalPersistenceService
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarBuilder
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarType
import com.calvodex.patchmanagerplus.core.tracking.group.ZAGroup
import com.calvodex.patchmanagerplus.core.tracking.monitor.ActionMonitor
import com.calvodex.patchmanagerplus.util.Util
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.security.deviceauthentication.AuthenticationResponse
import com.calvodex.uem.framework.security.deviceauthentication.DeviceLockAuthenticator
import com.calvodex.uem.framework.security.deviceauthentication.data.AuthErrorHandler
import com.calvodex.uem.framework.security.deviceauthentication.data.AuthPromptDetails
import com.calvodex.uem.laaf.core.vault.DataVault

object AuthManager {

    /**
     * Built from the first context passed in and kept for the life of the process; nothing here
     * clears it, so later string changes such as a locale switch are not picked up.
     */
    private var authPromptDetails: AuthPromptDetails? = null

    private fun getAuthPromptDetails(contextActivity: Context): AuthPromptDetails {
        if (authPromptDetails == null) {
            val promptTitle = contextActivity.getString(R.string.auth_additional_auth_dialog_title)
            val promptBody = contextActivity.getString(R.string.auth_additional_auth_dialog_content)
            authPromptDetails = AuthPromptDetails(promptTitle, promptBody)
        }
        // Kotlin cannot smart-cast a mutable property, so the elvis supplies a non-null value;
        // after the block above it only builds a fresh copy if the field is null again.
        return authPromptDetails ?: AuthPromptDetails(
            contextActivity.getString(R.string.auth_additional_auth_dialog_title),
            contextActivity.getString(R.string.auth_additional_auth_dialog_content)
        )
    }

    private fun showAuthMandateDialog(activity: Activity) {
        val context = activity.applicationContext
        // Built on the activity so the dialog gets its window and style, while the texts come from
        // the application context; cancelling only dismisses it.
        val mandateDialog = MaterialAlertDialogBuilder(activity, R.style.UEMMaterialAlertDialogStyle)
            .setCancelable(true)
            .setTitle(context.getString(R.string.common_alert))
            .setMessage(context.getString(R.string.auth_mandate_dialog_content))
            .setNeutralButton(context.getString(R.string.common_actions_cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(context.getString(R.string.auth_mandate_dialog_set_device_lock)) { dialog, _ ->
                openDeviceLockSettings(activity)
                dialog.dismiss()
            }
            .create()

        // Recorded when the dialog is shown, whatever the user taps afterwards.
        TrackingService.addEvent(ZAGroup.ADDITIONAL_AUTH, "Auth_Mandate_Dialog_Shown")
        mandateDialog.show()

        // Dialog buttons exist only after show(), so this styling must follow that call; it drops
        // all-caps and applies the primary colour.
        mandateDialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
            isAllCaps = false
            setTextColor(context.resources.getColor(R.color.colorPrimary, null))
        }
        mandateDialog.getButton(AlertDialog.BUTTON_NEGATIVE).apply {
            isAllCaps = false
            setTextColor(context.resources.getColor(R.color.colorPrimary, null))
        }
        mandateDialog.getButton(AlertDialog.BUTTON_NEUTRAL).apply {
            isAllCaps = false
            setTextColor(context.resources.getColor(R.color.colorPrimary, null))
        }
    }


    private fun openDeviceLockSettings(contextAct: Activity) {
        try {
            TrackingService.addEvent(ZAGroup.ADDITIONAL_AUTH, "Device_Lock_Settings_Opened")
            val intent = Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD)
            contextAct.startActivity(intent)
        } catch (noActivityFoundException: Exception) {
            TrackingService.addEvent(ZAGroup.ADDITIONAL_AUTH, "Device_Settings_Opened")
            Util.openDeviceSettings(contextAct)
            LogMaster.info("NoActivityFoundSetPwd", noActivityFoundException.toString())
        }
    }

    /**
     * Runs onAuthSuccess directly when no extra check is required, otherwise only after a
     * successful device-lock prompt; with no lock set up it never runs and the mandate dialog is
     * shown instead. rootView is only used for the error snackbar and may be null.
     */
    fun authenticateUser(
        rootView: View?,
        activity: Activity,
        isAdditionalAuthRequired: Boolean,
        onAuthSuccess: () -> Unit
    ) {

        if (!isAdditionalAuthRequired) {
            onAuthSuccess()
            return
        }

        val context = activity.applicationContext

        // Chooses between prompting and the mandate dialog; the persistence service goes to the
        // authenticator here and again to the prompt.
        if (DeviceLockAuthenticator.checkIfAuthenticationIsPresent(
                context,
                LocalPersistenceService.getInstance()
            )
        ) {
            com.calvodex.uem.framework.security.deviceauthentication.DeviceLockAuthenticator.showAuthenticationPrompt(
                activity,
                object : AuthenticationResponse {
                    override fun authSuccess() {
                        TrackingService.addEvent(ZAGroup.ADDITIONAL_AUTH, "Additional_Auth_Success")
                        onAuthSuccess()
                    }

                    override fun authFailure(authErrorHandler: AuthErrorHandler) {
                        ActionMonitor.addErrorEvent(
                            TrackingService,
                            ZAGroup.ADDITIONAL_AUTH,
                            "Additional_Auth_Failed",
                            authErrorHandler.errorMsg
                        )
                        // The failure is tracked first, then surfaced to the user unless it was a
                        // denial.
                        handleAuthError(authErrorHandler, rootView)
                    }

                },
                DataVault.isDemoServer(),
                getAuthPromptDetails(context),
                LocalPersistenceService.getInstance()
            )
        } else {
            TrackingService.addEvent(ZAGroup.ADDITIONAL_AUTH, "No_Device_Lock_Found")
            showAuthMandateDialog(activity)
        }
    }

    private fun handleAuthError(authErrorHandler: AuthErrorHandler, view: View?) {

        // Lowercased only for the comparison, so a denial in any letter case is recognised; the
        // snackbar still shows the original message.
        val errorMsg = authErrorHandler.errorMsg.lowercase()

        if (errorMsg == "user denied") {
            // no need of additional snackbar to notify to user, when user didn't want to verify
        } else {
            view?.let { SnackBarBuilder.buildSnackBar(it, authErrorHandler.errorMsg, SnackBarType.ERROR) }
        }

    }
}
