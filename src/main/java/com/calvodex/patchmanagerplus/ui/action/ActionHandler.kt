/*
 * Builds and drives the confirmation flow for actions such as patch approval, downloads and device
 * tools. getDialogForAction reports initiation to the listener, then either sends PATCH_SCAN
 * straight to CommandCenter or returns a CustomDialog whose positive button authenticates the user
 * before sending the command. Command results update the dialog status and are forwarded to the
 * ActionStatusListener; on success the dialog is closed after a delay on the main thread and the
 * cached companion instance is cleared. Dialog text is formatted from the action's string
 * resources with either a resource name or a count and suffix.
 */
package com.calvodex.patchmanagerplus.ui.action

import android.app.Activity
import android.os.Handler
import android.os.Looper

import androidx.core.content.res.ResourcesCompat

import com.calvodex.patchmanagerplus.core.persistence.LocalPersistenceService
import com.calvodex.patchmanagerplus.core.security.applock.AppLocker
import com.calvodex.patchmanagerplus.core.tracking.monitor.ActionMonitor
import com.calvodex.patchmanagerplus.util.action.SupportedAction
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.security.deviceauthentication.AuthManager
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.uisdk.actionslist.ActionStatus
import com.calvodex.uem.uisdk.fragmentdialog.CustomDialog
import com.calvodex.uem.uisdk.security.SecurityUiHelper

import kotlinx.coroutines.CoroutineScope

class ActionHandler(private val activity: Activity, private val scope: CoroutineScope) {

    companion object {
        private var _instance: ActionHandler? = null
        /**
         * Returns the cached _instance when one is set, otherwise constructs a handler from the
         * given activity and scope.
         */
        fun getInstance(context: Activity, scope: CoroutineScope): ActionHandler {
            return _instance ?: ActionHandler(context, scope)
        }
    }

    /**
     * used to produce dialog fragments for actions like patch approval, download etc
     */
    fun getDialogForAction(
        action: SupportedAction,
        resId: List<String>,
        resourceName: String,
        actionStatusListener: ActionStatusListener
    ): CustomDialog? {
        // Fired before any branching, so the listener hears of initiation even for PATCH_SCAN,
        // which never shows a dialog.
        actionStatusListener.onActionInitiated(action)

        /*
        * handling some specific cases
        * direct initiation without prompting
        * */
        if (action == SupportedAction.PATCH_SCAN) {
            CommandCenter.initiateAction(scope,
                action,
                mapOf(),
                resId,
                object : ApiResponseListener {
                    override fun onFailure(errorModel: ErrorModel) {
                        actionStatusListener.onActionFailed(action, errorModel)
                    }

                    override fun onSuccess(successResponse: SuccessResponse) {
                        actionStatusListener.onActionSuccess(action, successResponse.actualMessage)
                    }
                })
            // Null tells the caller there is no dialog to show; the outcome of the scan arrives
            // only through actionStatusListener.
            return null
        }

        //continuing with other actions
        val builder = CustomDialog.Builder()
            .setTitle(activity.getString(action.actionName))
            .setMessage(getDialogContent(action, resId, resourceName))
            .setIcon(ResourcesCompat.getDrawable(activity.resources, action.actionIcon, null))
            .setNegativeButton(activity.getString(action.dialogNegativeBtn), null)

        // This first build only gives the click lambda below a dialog variable to capture; because
        // the lambda captures the var itself, at click time it sees the dialog reassigned after
        // the positive button is added.
        var dialog = builder.build()
        builder.setPositiveButton(activity.getString(action.dialogPositiveBtn)) {
            // The command is sent only from onAuthSuccess, so a failed authentication shows FAILED
            // on the dialog and never reaches CommandCenter; the confirmation is logged before the
            // status switches to LOADING.
            AuthManager.authenticateUser(activity,
                LocalPersistenceService.getInstance(),
                DataVault.isDemoServer(),
                action.isAdditionalAuthRequired,
                AppLocker.isAppLockConfigured(),
                openAppLockActivity = {
                    AppLocker.startAppLockSettingsActivity(activity)
                },
                onAuthSuccess = {
                    ActionMonitor.monitorConfirmation(action, resId.toMutableList())
                    dialog.showStatus(ActionStatus.LOADING)

                    CommandCenter.initiateAction(scope,
                        action,
                        mapOf(),
                        resId,
                        object : ApiResponseListener {
                            override fun onFailure(errorModel: ErrorModel) {
                                // The failure text formats actionInitFailureMsg with the action's
                                // display name; no delayed close is scheduled on this path.
                                dialog.showStatus(
                                    ActionStatus.FAILED,
                                    activity.getString(
                                        action.actionInitFailureMsg,
                                        activity.getString(action.actionName)
                                    )
                                )
                                actionStatusListener.onActionFailed(action, errorModel)
                            }

                            override fun onSuccess(successResponse: SuccessResponse) {
                                dialog.showStatus(
                                    ActionStatus.SUCCESS,
                                    activity.getString(
                                        action.actionInitSuccessMsg,
                                        activity.getString(action.actionName)
                                    )
                                )
                                // Scheduled before the listener is notified, the dismissal runs
                                // about two seconds later on the main looper.
                                delayAndCloseDialog(dialog)
                                actionStatusListener.onActionSuccess(
                                    action,
                                    successResponse.actualMessage
                                )
                            }
                        })
                },
                onAuthFailure = { authErrorHandler ->
                    dialog.showStatus(ActionStatus.FAILED, authErrorHandler.errorMsg)
                    SecurityUiHelper.handleAuthError(
                        authErrorHandler.errorMsg, dialog.rootView
                    )
                })
        }
        dialog = builder.build()
        return dialog
    }

    /**
     * used to get the content of the dialog for actions like patch approval, download etc
     */
    private fun getDialogContent(
        action: SupportedAction,
        resId: List<String>,
        resourceName: String
    ): String {
        // Picks the target wording: PATCH_SCAN_ALL with no ids gives all device(s); otherwise
        // resourceName is used when non-empty, else a count, e.g. three ids for APPROVE give 3
        // patch(es).
        return if (resId.isEmpty() && action == SupportedAction.PATCH_SCAN_ALL) {
            activity.getString(
                action.dialogContent,
                activity.getString(action.actionName),
                "all ${getSuffix(action)}"
            )
        } else {
            activity.getString(
                action.dialogContent, activity.getString(action.actionName),
                resourceName.ifEmpty { "${resId.size} ${getSuffix(action)}" }
            )
        }
    }

    /**
     * Only the four patch approval actions are counted as patch(es); every other action,
     * PATCH_SCAN_ALL and the device tools included, uses device(s).
     */
    private fun getSuffix(action: SupportedAction): String {
        return when (action) {
            SupportedAction.APPROVE, SupportedAction.DECLINE, SupportedAction.DOWNLOAD, SupportedAction.UN_APPROVE -> {
                "patch(es)"
            }

            else -> {
                "device(s)"
            }
        }
    }

    /**
     * clears and dismisses the dialog after the given delay, then drops the cached instance
     */

    private fun delayAndCloseDialog(dialog: CustomDialog, delay: Long = 2000) {
        // Posting to the main looper keeps the status clear and dismiss on the UI thread even if
        // the API callback ran elsewhere; the default delay is 2000 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            dialog.clearStatus()
            dialog.dismiss()
            // Clearing the companion cache here means the next getInstance call after a completed
            // action builds a fresh handler.
            destroyActionInstance()
        }, delay)
    }

    private fun destroyActionInstance() {
        _instance = null
    }
}
