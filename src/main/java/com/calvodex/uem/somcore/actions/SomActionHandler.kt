/*
 * Runs device and agent actions either from a confirmation dialog or from an OTP fragment.
 * getDialogForAction builds a CustomDialog for five of the actions. Pressing its positive button
 * authenticates the user through AuthManager, sends the command through SOMActionUtils and reports
 * the result to both the dialog and the ActionStatusListener. The uninstall OTP action goes
 * through requestDeviceOtp instead, which authenticates with additional auth forced on and then
 * shows AgentUninstallOTPFragment. After a command result, the dialog keeps showing its status for
 * two seconds before it closes on the main thread and the companion's held instance is cleared.
 */
package com.calvodex.uem.somcore.actions

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import com.calvodex.uem.framework.actions.ActionStatusListener
import com.calvodex.uem.framework.localisation.getLocalString
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.security.deviceauthentication.AuthManager
import com.calvodex.uem.framework.som.actionutil.SOMSupportedActions
import com.calvodex.uem.somcore.actions.SOMActionHelper.actionListIcon
import com.calvodex.uem.somcore.agentuninstallotp.AgentUninstallOTPFragment
import com.calvodex.uem.somcore.helper.SOMCoreUtils
import com.calvodex.uem.somcore.sombuilder.BuilderData
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.actionslist.ActionStatus
import com.calvodex.uem.uisdk.fragmentdialog.CustomDialog
import com.calvodex.uem.uisdk.security.SecurityUiHelper

/**
 * Handler class to manage Device specific actions like  Approve, Decline, Uninstall, etc.
 * It routes users to specific capabilities such as executing secure backend commands and
 * managing confirmation dialogs for Device actions.
 */
class SomActionHandler(private val activity: Activity) {

    companion object {
        /**
         * Held handler, which getInstance returns when it is non-null; destroyActionInstance
         * resets it to null once a dialog closes.
         */
        private var _instance: SomActionHandler? = null

        /**
         * Returns the held handler when one exists, otherwise a new handler bound to the given
         * activity.
         */
        fun getInstance(activity: Activity): SomActionHandler {
            return _instance ?: SomActionHandler(activity)
        }
    }

    /**
     * Builds and returns a confirmation dialog for the given device action.
     *
     * @param action The [SOMSupportedActions] to be performed.
     * @param resIDs List of resource IDs to send device command.
     * @param resourceName Name of the resource.
     * @param actionStatusListener Listener to track and notify the action's lifecycle state.
     */
    fun getDialogForAction(
        action: SOMSupportedActions,
        resIDs: List<String>,
        resourceName: String,
        actionStatusListener: ActionStatusListener,
    ): CustomDialog {
        // Only the OTP action has no confirmation dialog, so every other supported action shares
        // buildConfirmationDialog.
        return when (action) {
            SOMSupportedActions.INSTALL_AGENT,
            SOMSupportedActions.REMOVE_AGENT,
            SOMSupportedActions.UNINSTALL_AGENT,
            SOMSupportedActions.DEVICE_DECLINE,
            SOMSupportedActions.DEVICE_APPROVE -> {
                buildConfirmationDialog(
                    action,
                    resIDs,
                    resourceName,
                    actionStatusListener
                )
            }
            // The OTP flow is fragment-based, so callers must
            // call showDeviceOTPDialog(resourceId, fragmentManager) directly.
            SOMSupportedActions.GET_DEVICE_UNINSTALL_OTP -> throw IllegalArgumentException(
                "GET_DEVICE_UNINSTALL_OTP is a fragment-based action. " +
                "Call showDeviceOTPDialog(resourceId, fragmentManager) instead."
            )
        }
    }

    /**
     * Authenticates the user before showing the Agent Uninstall OTP dialog.
     *
     * The authentication flow uses [AuthManager.authenticateUser].
     *
     * If authentication succeeds, [showDeviceOTPDialog] is internally called
     * to display the OTP verification UI.
     *
     * @param resourceId Resource ID of the device for which OTP is requested.
     * @param fragmentManager Used to show [AgentUninstallOTPFragment].
     * @param dialog Optional dialog that is dismissed first and used to show
     * authentication errors.
     */
    fun requestDeviceOtp(
        resourceId: String,
        fragmentManager: FragmentManager,
        dialog: CustomDialog? = null
    ) {
        authenticateAndShowDeviceOtp(resourceId, fragmentManager, dialog)
    }

    /**
     * Starts user authentication if required, and shows the Device OTP dialog
     * upon successful authentication.
     */
    private fun authenticateAndShowDeviceOtp(
        resourceId: String,
        fragmentManager: FragmentManager,
        dialog: CustomDialog? = null
    ) {
        // The passed dialog is dismissed before authentication starts, but its rootView is still
        // used afterwards as the anchor for auth error messages.
        dialog?.dismiss()
        LogMaster.info("GET_DEVICE_UNINSTALL_OTP", "Starting authentication for Device Uninstall OTP")
        // With no localPersistenceHelper nothing is shown to the user; the request only logs an
        // error and stops.
        BuilderData.localPersistenceHelper?.let { localPersistenceHelper ->
            AuthManager.authenticateUser(
                activity = activity,
                persistenceHelper = localPersistenceHelper,
                allowExemptions = BuilderData.serverConfig.isDemo,
                isAdditionalAuthRequired = true,
                isAppLockConfigured = BuilderData.appLockDetails?.isAppLockConfigured?.invoke() ?: false,
                openAppLockActivity = {
                    BuilderData.appLockDetails?.startSettingsActivity?.invoke(activity)
                },
                onAuthSuccess = {
                    LogMaster.info("GET_DEVICE_UNINSTALL_OTP", "Authentication successful for Device Uninstall OTP")
                    showDeviceOTPDialog(resourceId, fragmentManager)
                },
                onAuthFailure = { errorHandler ->
                    LogMaster.error("GET_DEVICE_UNINSTALL_OTP", "Authentication failed for Device Uninstall OTP")
                    SecurityUiHelper.handleAuthError(
                        errorHandler.errorMsg,
                        dialog?.rootView
                    )
                }
            )
        } ?: LogMaster.error("GET_DEVICE_UNINSTALL_OTP", "Authentication skipped: localPersistenceHelper is null")
    }

    /**
     * Does no authentication of its own; requestDeviceOtp calls it only from onAuthSuccess. The
     * fragment is shown under the tag "AgentUninstallOTPFragment".
     */
    fun showDeviceOTPDialog(resourceId: String, fragmentManager: FragmentManager) {
        AgentUninstallOTPFragment.newInstance(resourceId)
            .show(fragmentManager, "AgentUninstallOTPFragment")
    }

    private fun buildConfirmationDialog(
        action: SOMSupportedActions,
        resIDs: List<String>,
        resourceName: String,
        actionStatusListener: ActionStatusListener
    ): CustomDialog {
        // The lambdas below read this captured variable when they run, not when they are created,
        // so they act on whatever dialog it holds at that moment.
        lateinit var dialog: CustomDialog
        // The listener is told the action has started when the dialog is built, before the user
        // confirms, with -1 and an empty callback.
        actionStatusListener.onActionInitiated(action, -1) {
        }
        val builder = CustomDialog.Builder()
            .setTitle(activity.getLocalString(action.actionDisplayName))
            .setMessage(
                activity.getLocalString(
                    action.actionDialogMsg, listOf(resourceName)
                )
            )
            .setIcon(
                ResourcesCompat.getDrawable(
                    activity.resources,
                    action.actionListIcon(), null
                )
            )
            .setNegativeButton(
                activity.getLocalString(action.dialogNegativeBtn), null
            )
        dialog = builder.build()
        builder.setPositiveButton(
            activity.getLocalString(action.dialogPositiveBtn)
        ) {
            // If localPersistenceHelper is null, tapping the positive button does nothing and logs
            // nothing.
            BuilderData.localPersistenceHelper?.let {
                AuthManager.authenticateUser(
                    activity = activity,
                    persistenceHelper = it,
                    allowExemptions = BuilderData.serverConfig.isDemo,
                    isAdditionalAuthRequired = action.isAdditionalAuthRequired,
                    isAppLockConfigured = BuilderData.appLockDetails?.isAppLockConfigured?.invoke()
                        ?: false,
                    openAppLockActivity = {
                        BuilderData.appLockDetails?.startSettingsActivity?.invoke(activity)
                    },
                    onAuthSuccess = {
                        dialog.showStatus(ActionStatus.LOADING)
                        SOMActionUtils.sendActionCommand(
                            activity,
                            resIDs,
                            action,
                            emptyMap(),
                            object : ApiResponseListener {
                                override fun onFailure(errorModel: ErrorModel) {
                                    // The monitor text joins the server message and error code
                                    // with no separator, so "Timeout" and "504" give "Timeout504".
                                    SOMCoreUtils.monitorFailure(
                                        action,
                                        errorModel.serverError.message +
                                                errorModel.serverError.errorCode
                                    )
                                    // On failure the listener is notified before the dialog shows
                                    // FAILED; on success it is notified only after the close has
                                    // been scheduled.
                                    actionStatusListener.onActionFailed(action, errorModel)
                                    dialog.showStatus(
                                        ActionStatus.FAILED,
                                        activity.getLocalString(
                                            action.actionFailureMsg, listOf(action.actionName)
                                        )
                                    )
                                    delayAndCloseDialog(dialog)
                                }

                                // The success and failure branches both end with
                                // delayAndCloseDialog, so every command result closes the dialog
                                // after the delay.
                                override fun onSuccess(successResponse: SuccessResponse) {
                                    SOMCoreUtils.monitorSuccess(action)
                                    dialog.showStatus(
                                        ActionStatus.SUCCESS,
                                        activity.getLocalString(
                                            action.actionSuccessMsg, listOf(action.actionName)
                                        )
                                    )
                                    delayAndCloseDialog(dialog)
                                    actionStatusListener.onActionSuccess(
                                        action, successResponse.actualMessage
                                    )
                                }
                            }
                        )
                    },
                    onAuthFailure = { errorHandler ->
                        SecurityUiHelper.handleAuthError(errorHandler.errorMsg, dialog.rootView)
                    }
                )
            }
        }
        // Destructive actions get a red positive button; see getActionBtnColor.
        builder.setPositiveButtonBg(getActionBtnColor(action))
        // This second build is the dialog the caller shows, and the click lambdas update its
        // status because they read the variable at run time.
        dialog = builder.build()
        return dialog
    }

    /**
     * REMOVE_AGENT, UNINSTALL_AGENT and DEVICE_DECLINE map to red; INSTALL_AGENT, DEVICE_APPROVE
     * and GET_DEVICE_UNINSTALL_OTP map to the primary color.
     */
    fun getActionBtnColor(action: SOMSupportedActions) = when (action) {
        SOMSupportedActions.REMOVE_AGENT,
        SOMSupportedActions.UNINSTALL_AGENT,
        SOMSupportedActions.DEVICE_DECLINE -> R.color.red

        else -> R.color.color_primary
    }

    private fun destroyActionInstance() {
        _instance = null
    }

    /**
     * With the default of 2000 ms, a SUCCESS or FAILED status stays visible for two seconds before
     * the dialog closes.
     */
    private fun delayAndCloseDialog(
        dialog: CustomDialog,
        delayDurationMillis: Long = 2000L
    ) {
        // Posting to the main looper makes the status clear, dismiss and instance reset run on the
        // UI thread, in that order.
        Handler(Looper.getMainLooper()).postDelayed({
            dialog.clearStatus()
            dialog.dismiss()
            destroyActionInstance()
        }, delayDurationMillis)
    }

}
