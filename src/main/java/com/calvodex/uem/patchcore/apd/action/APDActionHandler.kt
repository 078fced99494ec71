/*
 * Builds the confirmation dialog for a delete, suspend or resume action on one or more tasks, and
 * gates its confirm button behind user authentication. Once the user is authenticated, the action
 * runs through APDRepository in the handler's coroutine scope. Its result is shown in the dialog,
 * passed to an ActionStatusListener and recorded as a tracking event. Each result path closes the
 * dialog on the main thread after a delay and clears the companion's cached handler, so the next
 * getInstance call builds a new one. getInstance reuses that cached handler only while the
 * activity and the scope are the same.
 */
package com.calvodex.uem.patchcore.apd.action

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.core.content.res.ResourcesCompat
import com.calvodex.uem.framework.actions.ActionStatusListener
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.localisation.getLocalString
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.security.deviceauthentication.AuthManager
import com.calvodex.uem.module.pmp.actions.APDSupportedActions
import com.calvodex.uem.module.pmp.repository.apd.APDRepository
import com.calvodex.uem.patchcore.PatchCoreBuilder
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.actionslist.ActionStatus
import com.calvodex.uem.uisdk.fragmentdialog.CustomDialog
import com.calvodex.uem.uisdk.security.SecurityUiHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.calvodex.uem.patchcore.R as PatchCoreR

/**
 * Holds the activity used for strings, resources and authentication, and the scope in which the
 * repository call is launched.
 */
class APDActionHandler(val activity: Activity,val scope: CoroutineScope){


    /**
     * Returns a dialog whose confirm button authenticates, then shows LOADING and then SUCCESS or
     * FAILED, and finally closes itself. The listener is told of initiation at once, when the
     * dialog is built, not when the dialog is confirmed.
     */
    fun getDailogForAction(action: APDSupportedActions, taskIds: List<String>, taskName: String, actionStatusListener: ActionStatusListener): CustomDialog {

        // The listener gets -1 and a no-op callback here.
        actionStatusListener.onActionInitiated(action, -1){}

        val builder = CustomDialog.Builder()
            .setTitle(activity.getLocalString(action.actionDisplayName))
            .setMessage(
                activity.getLocalString(action.actionDialogMsg,
                    listOf(
                        activity.getLocalString(action.actionDisplayName).substringBefore(" "),
                        getTaskDisplayText(taskIds.size, taskName)
                    )
                )
            )
            .setIcon(ResourcesCompat.getDrawable(activity.resources,action.actionListIcon(),null))
            .setNegativeButton(activity.getLocalString(action.dialogNegativeBtn),null)

        // This first build only gives the click lambda a variable to capture. The lambda reads the
        // var when it is clicked, so it acts on the dialog rebuilt below, which is the one
        // returned.
        var dialog = builder.build()
        val positiveText = activity.getLocalString(action.dialogPositiveBtn)
        builder.setPositiveButton(positiveText) {

            // If localPersistenceHelper is null, confirming does nothing: no authentication, no
            // task and no status change.
            PatchCoreBuilder.localPersistenceHelper?.let { persistence->
                AuthManager.authenticateUser(
                    activity,
                    persistence,
                    allowExemptions = PatchCoreBuilder.isDemo,
                    isAdditionalAuthRequired = action.isAdditionalAuthRequired,
                    isAppLockConfigured = PatchCoreBuilder.isAppLockConfigured(),
                    openAppLockActivity = {
                        PatchCoreBuilder.startAppLockActivity?.invoke(activity)
                    },
                    onAuthSuccess = {

                        dialog.showStatus(ActionStatus.LOADING)

                        if (scope.isActive){
                            // If the scope is inactive, the task is never sent and the else branch
                            // shows a failure instead.
                            scope.launch {
                                APDRepository.performAPDTask(action, listener = object : ApiResponseListener {
                                    override fun onFailure(errorModel: ErrorModel) {
                                        try {
                                            // The listener is only notified while the scope is
                                            // active, but the failure status, the closing and the
                                            // tracking below always run.
                                            if (scope.isActive){
                                                actionStatusListener.onActionFailed(action, errorModel)
                                            }
                                        }catch (e:Exception){
                                            e.printStackTrace()
                                        }

                                        // The failure text receives the first word of the action's
                                        // display name, for example "Delete" from "Delete Task".
                                        dialog.showStatus(ActionStatus.FAILED, activity.getLocalString(action.actionFailureMsg ,listOf(activity.getLocalString(action.actionDisplayName).substringBefore(" "))))
                                        delayAndCloseDialog(dialog)
                                        trackAPDActionFailure(action,errorModel)
                                    }

                                    override fun onSuccess(successResponse: SuccessResponse) {
                                        try {
                                            if (scope.isActive){
                                                // The success text receives the task text and the
                                                // past-tense verb, for example "3 tasks" and
                                                // "Deleted".
                                                dialog.showStatus(ActionStatus.SUCCESS, activity.getLocalString(action.actionSuccessMsg ,listOf(getTaskDisplayText(taskIds.size, taskName),getActionVerb(action))))
                                                delayAndCloseDialog(dialog)
                                                actionStatusListener.onActionSuccess(action, successResponse.actualMessage)
                                            }
                                            // Tracking runs even when the scope is no longer
                                            // active and the dialog was left untouched.
                                            trackAPDActionSuccess(action)
                                        }catch (e:Exception){
                                            e.printStackTrace()
                                        }
                                    }

                                }, taskID = taskIds, taskNames = listOf(taskName))
                            }
                        }else{
                            // Unlike the repository failure above, this message is formatted with
                            // the past-tense verb.
                            dialog.showStatus(ActionStatus.FAILED, activity.getLocalString(action.actionFailureMsg ,listOf(getActionVerb(action))))
                            delayAndCloseDialog(dialog)
                        }
                    },
                    onAuthFailure = { authStatus ->
                        SecurityUiHelper.handleAuthError(authStatus.errorMsg, dialog.getRootView())
                    }
                )
            }

        }
        // The background colour must be set before the final build so that the returned dialog
        // carries it.
        builder.setPositiveButtonBg(getActionBtnColor(action))
        dialog = builder.build()

        return dialog
    }

    private fun destroyActionInstance(){
        _instance=null
    }

    /**
     * Gives a count label only for more than one task. For example, (3, "Backup") gives "3 tasks",
     * while (1, "Backup") and (0, "Backup") both give "Backup".
     */
    fun getTaskDisplayText(taskCount: Int, taskName: String): String {
        return if (taskCount > 1) {
            "$taskCount tasks"
        } else {
            taskName
        }
    }

    /**
     * Takes the first word of the localised display name and builds a past tense from it. For
     * example, "Delete" gives "Deleted", "Resume" gives "Resumed", and "Suspend" (capitalised, so
     * it is not equal to "suspend") gives "Suspended" through else.
     */
    fun getActionVerb(action: APDSupportedActions): String {

        val actionName = activity.getLocalString(action.actionDisplayName).substringBefore(" ")
        return when {
            actionName.endsWith("e") -> actionName + "d"
            actionName == "suspend" -> "suspended"
            actionName == "delete" -> "deleted"
            else -> actionName + "ed"
        }
    }

    /**
     * Delete gets a red confirm button, and every other action gets the primary colour.
     */
    private fun getActionBtnColor(action: APDSupportedActions): Int {
        return when(action){
            APDSupportedActions.DELETE -> R.color.red
            else -> R.color.color_primary
        }
    }

    /**
     * Posts to the main looper, so the dialog is dismissed on the UI thread whatever thread the
     * repository callback ran on. The default delay is 2000 ms.
     */
    private fun delayAndCloseDialog(dialog: CustomDialog, millis: Long = 2000) {
        Handler(Looper.getMainLooper()).postDelayed({
            dialog.clearStatus()
            dialog.dismiss()
            destroyActionInstance()
        }, millis)
    }

    /**
     * Records one success event in the "APD" category, named after the action.
     */
    fun trackAPDActionSuccess(action: APDSupportedActions){
        when(action){
            APDSupportedActions.DELETE -> TrackingService.addEvent("APD","APD_Delete_Success")
            APDSupportedActions.SUSPEND -> TrackingService.addEvent("APD","APD_Suspend_Success")
            APDSupportedActions.RESUME -> TrackingService.addEvent("APD","APD_Resume_Success")
        }
    }

    /**
     * Sends the server error code, the HTTP status and the server's actual error text along with
     * the failure event.
     */
    fun trackAPDActionFailure(action: APDSupportedActions, errorModel: ErrorModel){
        val attributes = hashMapOf<String, Any?>(
            "Error_Code" to errorModel.serverError.errorCode,
            "http_status_code" to errorModel.httpError.statusCode,
            "Actual_Error" to errorModel.serverError.actualError
        )
        when(action){
            APDSupportedActions.DELETE -> TrackingService.addEventWithMap("APD","APD_Delete_Failure",attributes)
            APDSupportedActions.SUSPEND -> TrackingService.addEventWithMap("APD","APD_Suspend_Failure",attributes)
            APDSupportedActions.RESUME -> TrackingService.addEventWithMap("APD","APD_Resume_Failure",attributes)
        }
    }

    companion object{

        /**
         * The handler cached by getInstance. It is cleared each time a dialog from
         * delayAndCloseDialog closes.
         */
        private var _instance : APDActionHandler? = null

        /**
         * Reuses the cached handler while one exists for the same activity and scope, and builds a
         * new one when either differs.
         */
        fun getInstance(activity: Activity, scope: CoroutineScope): APDActionHandler{
            // Uses reference identity (!==), so an equal but distinct activity or scope still
            // replaces the cached handler.
            if (_instance==null || _instance?.activity !== activity || _instance?.scope !== scope){
                _instance= APDActionHandler(activity,scope)
            }
            return _instance!!
        }

    }
}

/**
 * Maps an action to its drawable, which is used as the dialog icon. The when has no else, so these
 * three cases cover every value.
 */
fun APDSupportedActions.actionListIcon(): Int {
    return when(this){
        APDSupportedActions.DELETE -> PatchCoreR.drawable.apd_action_delete
        APDSupportedActions.SUSPEND -> PatchCoreR.drawable.apd_action_suspend
        APDSupportedActions.RESUME -> PatchCoreR.drawable.apd_action_resume
    }
}
