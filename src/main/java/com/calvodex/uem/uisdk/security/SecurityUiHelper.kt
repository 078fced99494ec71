/*
 * Shows security-related UI: it turns screen capture on or off for an activity window, runs a
 * two-step security enhancement dialog flow, warns about rooted devices and shows auth errors as
 * snackbars. The enhancement flow starts in showCommonSecurityEnhancementAlert. Its negative
 * button opens the disclaimer dialog and passes both caller callbacks along. So the positive
 * callback can fire from either dialog, while the negative callback fires only from the
 * disclaimer. Every dialog here is non-cancelable, so the user must press a button to leave it.
 */
package com.calvodex.uem.uisdk.security

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.snackbar.SnackBarBuilder
import com.calvodex.uem.uisdk.snackbar.SnackBarType

object SecurityUiHelper {

    /**
     * FLAG_SECURE blocks screenshots and keeps the window's content off non-secure displays;
     * passing true clears it and passing false sets it.
     */
    fun setScreenCaptureEnabled(activity: Activity, enableScreenCapture: Boolean) {
        if (enableScreenCapture) activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        else activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE, WindowManager
                .LayoutParams.FLAG_SECURE
        )
    }

    fun showCommonSecurityEnhancementAlert(
        context: Context, negativeBtnCallback: (() -> Unit)?,
        positiveBtnCallback: (() -> Unit)?
    ) {
        val builder = MaterialAlertDialogBuilder(context, R.style.UEMMaterialAlertDialogStyle)
            .setCancelable(false)
            .setTitle(context.getString(R.string.ui_sdk_auth_app_open_dialog_title))
            .setMessage(context.getString(R.string.ui_sdk_auth_app_open_dialog_content))
            .setNegativeButton(context.getString(R.string.ui_sdk_common_later)) { dialog, _ ->
                dialog.dismiss()
                // Declining here is not final: the disclaimer is shown next and receives both
                // callbacks, matched by role to its own positive-then-negative parameter order.
                showCommonSecurityDisclaimerAlert(context, positiveBtnCallback, negativeBtnCallback)
            }.setPositiveButton(context.getString(R.string.ui_sdk_auth_app_open_dialog_positive_btn)) { dialog, _ ->
                dialog.dismiss()
                positiveBtnCallback?.invoke()
            }

        val dialog = builder.create()
        dialog.show()
    }

    private fun showCommonSecurityDisclaimerAlert(
        context: Context, positiveBtnCallback: (() -> Unit)?, negativeBtnCallback: (() -> Unit)?
    ) {
        val builder = MaterialAlertDialogBuilder(context, R.style.UEMMaterialAlertDialogStyle)
            .setCancelable(false)
            .setTitle(context.getString(R.string.ui_sdk_auth_app_open_disclaimer_dialog_title))
            .setMessage(context.getString(R.string.ui_sdk_auth_app_open_disclaimer_dialog_content))
            .setNegativeButton(context.getString(R.string.ui_sdk_common_ok_understood)) { dialog, _ ->
                dialog.dismiss()
                // Acknowledging the disclaimer is the only path that runs the caller's negative
                // callback.
                negativeBtnCallback?.invoke()
            }.setPositiveButton(context.getString(R.string.ui_sdk_auth_app_open_dialog_disclaimer_positive_btn)) { dialog, _ ->
                dialog.dismiss()
                positiveBtnCallback?.invoke()
            }

        val dialog = builder.create()
        dialog.show()
    }

    fun showRootedDeviceWarning(activity: Activity) {
        val materialAlertDialogBuilder: MaterialAlertDialogBuilder =
            MaterialAlertDialogBuilder(activity, R.style.UEMMaterialAlertDialogStyle)
        materialAlertDialogBuilder.setCancelable(false)
        materialAlertDialogBuilder.setTitle(activity.getString(R.string.ui_sdk_root_dialog_title))
        materialAlertDialogBuilder.setMessage(activity.getString(R.string.ui_sdk_root_dialog_content))
        // finishAffinity closes this activity and the activities below it with the same affinity
        // in the task, so the user cannot go on in the app.
        materialAlertDialogBuilder.setPositiveButton(activity.getString(R.string.ui_sdk_root_dialog_positive_btn_title)) { _, _ ->
            activity.finishAffinity()
        }
        // show() creates and displays the dialog, and the button exists only after that, so the
        // button styling must come after this call.
        val alertDialog: AlertDialog = materialAlertDialogBuilder.show()
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
            isAllCaps = false
            setTextColor(activity.resources.getColor(R.color.red, null))
        }
    }

    fun handleAuthError(errorMsg: String, view: View?) {
        // A message equal to "user denied" in any letter case, such as "User Denied", shows
        // nothing, and a null view also skips the snackbar.
        if (errorMsg.lowercase() != "user denied" && view != null) {
            SnackBarBuilder.buildSnackBarWithViewExtensionForCustomMsg(
                view,
                errorMsg,
                SnackBarType.ERROR
            )
        }
    }
}
