/*
 * Builds confirmation dialogs for patch actions and runs the chosen action once the user confirms.
 * When the positive button is pressed, the user is authenticated through AuthManager, then
 * PatchCommandCenter starts the action. The dialog shows loading, then success or failure, and
 * closes itself after a delay while the ActionStatusListener is told the outcome. performPatchScan
 * is a separate path that starts an action with no dialog and no authentication. The companion's
 * _instance is cleared whenever a dialog closes.
 */
package com.calvodex.uem.patchcore.actions

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import com.calvodex.uem.framework.actions.ActionStatusListener
import com.calvodex.uem.framework.localisation.getLocalString
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.security.deviceauthentication.AuthManager
import com.calvodex.uem.module.pmp.actions.PMPSupportedActions
import com.calvodex.uem.patchcore.PatchCoreBuilder
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.actionslist.ActionStatus
import com.calvodex.uem.uisdk.fragmentdialog.CustomDialog
import com.calvodex.uem.uisdk.security.SecurityUiHelper
import kotlinx.coroutines.CoroutineScope

/**
 * Processes Patch-related action requests
 * Handles the result of action passed from [PatchCommandCenter]
 */
internal class PatchActionHandler(private val activity: Activity, private val scope: CoroutineScope) {

    companion object {
        private var _instance: PatchActionHandler? = null

        /**
         * Returns the held instance if one is set; otherwise it wraps the given activity and scope
         * in a new handler.
         */
        fun getInstance(context: Activity, scope: CoroutineScope): PatchActionHandler {
            return _instance ?: PatchActionHandler(context, scope)
        }

        /**
         * Skips both the dialog and authentication. The action is started with empty parameters,
         * and its result goes straight to the listener, with success carrying the response's
         * actualMessage.
         */
        fun performPatchScan(scope: CoroutineScope, action: PMPSupportedActions, resId: List<String>, actionStatusListener: ActionStatusListener) {
            PatchCommandCenter.initiateAction(
                scope, action, emptyMap(), resId,
                object : ApiResponseListener {
                    override fun onSuccess(successResponse: SuccessResponse) {
                        actionStatusListener.onActionSuccess(action, successResponse.actualMessage)

                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        actionStatusListener.onActionFailed(action, errorModel)
                    }
                }
            )
        }
    }


    fun getDialogForPatchAction(
        action: PMPSupportedActions,
        resId: List<String>,
        resourceName: String,
        actionStatusListener: ActionStatusListener
    ): CustomDialog {

        // The title, message and icon all come from the action. The negative button is given no
        // click listener.
        val dialogBuilder = CustomDialog.Builder().setTitle(PatchActionHelper.getActionTitle(activity, action)).setMessage(getDialogContent(action, resId, resourceName)).setIcon(
            ResourcesCompat.getDrawable(activity.resources, PatchActionHelper.actionIcon(action), null)
        ).setNegativeButton(getLocalString(activity, action.dialogNegativeBtn), null)

        // This first build only gives the positive-button lambda a dialog to capture. Because
        // alertDialog is a var, the lambda reads it when clicked, and by then the line that
        // rebuilds the dialog has replaced it with the dialog this method returns.
        var alertDialog = dialogBuilder.build()

        dialogBuilder.setPositiveButton(getLocalString(activity, action.dialogPositiveBtn), {
            // Authentication needs localPersistenceHelper. When it is null, the run branch marks
            // the dialog failed with the internal-error string and reports an empty ErrorModel.
            PatchCoreBuilder.localPersistenceHelper?.let {
                // Of the trailing lambdas, the first hands the activity to startAppLockActivity if
                // that is set. The second runs the action, and the third handles an authentication
                // error.
                AuthManager.authenticateUser(
                    activity, it, PatchCoreBuilder.isDemo, action.isAdditionalAuthRequired, PatchCoreBuilder.isAppLockConfigured.invoke(),
                    {
                        PatchCoreBuilder.startAppLockActivity?.invoke(activity)
                    }, {
                        // Loading is shown before the request starts so the dialog reflects work
                        // in progress until a callback replaces it.
                        alertDialog.showStatus(ActionStatus.LOADING)
                        PatchCommandCenter.initiateAction(
                            scope, action, emptyMap(), resId,
                            object : ApiResponseListener {
                                override fun onSuccess(successResponse: SuccessResponse) {
                                    alertDialog.showStatus(
                                        ActionStatus.SUCCESS,
                                        getLocalString(activity, action.actionSuccessMsg, listOf(action.actionName))
                                    )
                                    // Only the dismissal is delayed. The listener is notified
                                    // right after it is scheduled, so it hears the result while
                                    // the dialog still shows it.
                                    delayAndCloseDialog(alertDialog)
                                    actionStatusListener.onActionSuccess(action, successResponse.actualMessage)

                                }

                                override fun onFailure(errorModel: ErrorModel) {
                                    alertDialog.showStatus(
                                        ActionStatus.FAILED,
                                        getLocalString(activity, action.actionFailureMsg, listOf(action.actionName))
                                    )
                                    delayAndCloseDialog(alertDialog)
                                    actionStatusListener.onActionFailed(action, errorModel)
                                }
                            }
                        )
                    }, { authError ->
                        alertDialog.showStatus(
                            ActionStatus.FAILED, authError.errorMsg
                        )
                        // The error text is shown twice: once as the dialog's failed status and
                        // once through SecurityUiHelper, which is given the dialog's root view.
                        SecurityUiHelper.handleAuthError(
                            errorMsg = authError.errorMsg, providedDialogRootView = alertDialog.rootView
                        )
                    })
            } ?: run {
                alertDialog.showStatus(ActionStatus.FAILED, activity.getString(R.string.error_internal_error))
                actionStatusListener.onActionFailed(action, ErrorModel())
            }

        })
        // The colour is set after the positive button and before the final build, so the returned
        // dialog has both.
        dialogBuilder.setPositiveButtonBg(getActionBtnColor(action))
        alertDialog = dialogBuilder.build()
        return alertDialog
    }

    /**
     * PATCH_SCAN_ALL's message takes no argument, while every other action fills its message with
     * resourceName.
     */
    private fun getDialogContent(action: PMPSupportedActions, resId: List<String>, resourceName: String): String {
        return when (action) {
            PMPSupportedActions.PATCH_SCAN_ALL -> getLocalString(activity, action.actionDialogMsg)
            else -> getLocalString(activity, action.actionDialogMsg, listOf(resourceName))
        }
    }

    private fun getSuffix(action: PMPSupportedActions): String {

        return when (action) {
            PMPSupportedActions.APPROVE, PMPSupportedActions.DECLINE, PMPSupportedActions.DOWNLOAD, PMPSupportedActions.UN_APPROVE -> "patch(es)"
            else -> "device(s)"
        }
    }

    @ColorRes
    private fun getActionBtnColor(action: PMPSupportedActions): Int {
        return when (action) {
            // UN_APPROVE and DECLINE get a red confirm button; all other actions use the primary
            // colour.
            PMPSupportedActions.UN_APPROVE, PMPSupportedActions.DECLINE -> R.color.red
            else -> R.color.color_primary
        }
    }

    /**
     * The default duration is 2000 ms. Posting to the main looper keeps clearStatus and dismiss on
     * the UI thread, and the instance is dropped only after the dialog closes.
     */
    private fun delayAndCloseDialog(alertDialog: CustomDialog, duration: Long = 2000) {
        Handler(Looper.getMainLooper()).postDelayed(
            {
                alertDialog.clearStatus()
                alertDialog.dismiss()
                destroyActionInstance()
            }, duration
        )
    }

    /**
     * Clears the companion's reference, so the next getInstance call builds a fresh handler.
     */
    private fun destroyActionInstance() {
        _instance = null
    }
}
