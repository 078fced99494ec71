/*
 * Turns a user's choice of a configuration action into one network request. Each public send
 * method only picks its ConfigAction, builds the "collectionIDs" query parameter where the action
 * needs one, and chooses the subject shown in the dialog; it then hands these to confirmAndSend.
 * Nothing is sent until the positive button is pressed, and progressStartBlock runs just before
 * the request, so the caller shows progress only for confirmed actions. showSuccessAlert stands
 * apart from this request path.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations

import android.app.Activity
import com.android.volley.Request
import com.calvodex.desktopcentral.Common.AlertDialogView
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.patchmanagerplus.R
import org.json.JSONObject

/**
 * The actions on configurations and on the trash. Each asks for confirmation, then runs
 * progressStartBlock and sends its request (ids as query parameters) to the configuration
 * endpoint it is given; the listener gets the outcome.
 */
object ConfigActionClass {

    /**
     * Ties each action to a path name, to the Volley Request.Method constant its request is sent
     * with, and to the string resource that opens its confirmation title.
     */
    enum class ConfigAction(val endpoint: String, val method: Int, val title: Int) {
        DEPLOY("deploy", Request.Method.POST, R.string.dc_mobileapp_deploy),
        SUSPEND("suspend", Request.Method.PUT, R.string.dc_mobileapp_suspend),
        RESUME("resume", Request.Method.PUT, R.string.dc_mobileapp_resume),
        MOVE_TO_TRASH("moveToTrash", Request.Method.PUT, R.string.dc_mobileapp_config_move_to_trash),
        SAVE_AS_TEMPLATE("saveAsTemplate", Request.Method.POST, R.string.dc_mobileapp_config_save_as_template),
        RESTORE("restore", Request.Method.PUT, R.string.dc_mobileapp_config_restore),
        DELETE("delete", Request.Method.DELETE, R.string.dc_mobileapp_config_delete),
        EMPTY_TRASH("emptyTrash", Request.Method.DELETE, R.string.dc_mobileapp_config_empty_trash)
    }

    /**
     * Deploy and restore send their single collection id as the "collectionIDs" query parameter.
     */
    fun sendDeployRequest(activity: Activity, listener: ConfigActionListener, apiEndpoint: String, collectionId: String,
                          collectionName: String, progressStartBlock: () -> Unit) =
        confirmAndSend(activity, ConfigAction.DEPLOY, listener, apiEndpoint, hashMapOf("collectionIDs" to collectionId), collectionName, progressStartBlock)

    /**
     * Suspend, resume and save as template send an empty parameter map, so nothing identifying the
     * configuration is added as a query parameter here.
     */
    fun sendSuspendRequest(activity: Activity, listener: ConfigActionListener, apiEndpoint: String, collectionName: String,
                           progressStartBlock: () -> Unit) =
        confirmAndSend(activity, ConfigAction.SUSPEND, listener, apiEndpoint, HashMap(), collectionName, progressStartBlock)

    fun sendResumeRequest(activity: Activity, listener: ConfigActionListener, apiEndpoint: String, collectionName: String,
                          progressStartBlock: () -> Unit) =
        confirmAndSend(activity, ConfigAction.RESUME, listener, apiEndpoint, HashMap(), collectionName, progressStartBlock)

    fun sendSaveAsTemplateRequest(activity: Activity, listener: ConfigActionListener, apiEndpoint: String, collectionName: String,
                                  progressStartBlock: () -> Unit) =
        confirmAndSend(activity, ConfigAction.SAVE_AS_TEMPLATE, listener, apiEndpoint, HashMap(), collectionName, progressStartBlock)

    fun sendRestoreRequest(activity: Activity, listener: ConfigActionListener, apiEndpoint: String, collectionId: String,
                           collectionName: String, progressStartBlock: () -> Unit) =
        confirmAndSend(activity, ConfigAction.RESTORE, listener, apiEndpoint, hashMapOf("collectionIDs" to collectionId), collectionName, progressStartBlock)

    /** isMultiple names the count of configurations in the confirmation instead of one name. */
    fun sendMoveToTrashRequest(activity: Activity, listener: ConfigActionListener, apiEndpoint: String, collectionIds: HashSet<String>,
                               collectionName: String, isMultiple: Boolean, progressStartBlock: () -> Unit) =
        confirmAndSend(activity, ConfigAction.MOVE_TO_TRASH, listener, apiEndpoint, hashMapOf("collectionIDs" to collectionIds.joinToString(",")),
            if (isMultiple) "${collectionIds.size}" else collectionName, progressStartBlock)

    /**
     * As with moving to the trash, the ids are joined with commas into one "collectionIDs" value;
     * for example {"7", "9"} becomes "7,9", in the HashSet's iteration order. With isMultiple the
     * subject is the count, so the title reads as the delete text followed by '2'?.
     */
    fun sendDeleteRequest(activity: Activity, listener: ConfigActionListener, apiEndpoint: String, collectionIds: HashSet<String>,
                          collectionName: String, isMultiple: Boolean, progressStartBlock: () -> Unit) =
        confirmAndSend(activity, ConfigAction.DELETE, listener, apiEndpoint, hashMapOf("collectionIDs" to collectionIds.joinToString(",")),
            if (isMultiple) "${collectionIds.size}" else collectionName, progressStartBlock)

    /**
     * Emptying the trash passes an empty subject, so its title has no quoted part.
     */
    fun sendEmptyTrashRequest(activity: Activity, listener: ConfigActionListener, apiEndpoint: String, progressStartBlock: () -> Unit) =
        confirmAndSend(activity, ConfigAction.EMPTY_TRASH, listener, apiEndpoint, HashMap(), "", progressStartBlock)

    private fun confirmAndSend(activity: Activity, action: ConfigAction, listener: ConfigActionListener, apiEndpoint: String,
                               params: HashMap<String, String>, subject: String, progressStartBlock: () -> Unit) {
        // The title is the action text, a space, the quoted subject, and a question mark. For
        // example, "Suspend" with subject "Office" gives Suspend 'Office'?, and an empty subject
        // gives "Suspend ?" with the space kept.
        AlertDialogView.DcAlertDialog(activity)
            .setTitle("${activity.getString(action.title)} ${if (subject.isEmpty()) "" else "'$subject'"}?")
            .setNegativeButton(activity.getString(R.string.dc_mobileapp_common_cancel)) { dialog, _ -> dialog.cancel() }
            .setPositiveButton(activity.getString(R.string.dc_mobileapp_ok)) { _, _ ->
                progressStartBlock()
                // Every action goes through sendEmberRequestPost with its own HTTP method, so PUT
                // and DELETE actions follow the same path as POST. The API callbacks pass the
                // outcome straight on to the listener.
                NetworkConnection.getInstance(activity).sendEmberRequestPost(action.method, object : API {
                    override fun success(json: JSONObject) = listener.onConfigActionSuccess(json)
                    override fun error(errorObject: ErrorObject) = listener.onConfigActionFailure(errorObject)
                }, apiEndpoint, "*/*", "", params, false)
            }
            .show()
    }

    /**
     * Shows the outcome of an action with one or two buttons; a null action only closes the
     * dialog. isRightActionAllowed lets the dialog be dismissed without a choice, which the callers
     * allow only when the screen may stay as it is.
     */
    fun showSuccessAlert(activity: Activity, title: CharSequence, leftText: String, leftAction: (() -> Unit)?,
                         rightText: String? = null, rightAction: (() -> Unit)?, isRightActionAllowed: Boolean) {
        // Builds on the AppCompat builder directly rather than DcAlertDialog. The left text
        // becomes the positive button, and a null leftAction makes it only close the dialog.
        val builder = androidx.appcompat.app.AlertDialog.Builder(activity).setMessage(title)
            .setPositiveButton(leftText) { _, _ -> leftAction?.invoke() }
            .setCancelable(isRightActionAllowed)
        // Without rightText the dialog has a single button, and rightAction is never invoked.
        if (rightText != null) builder.setNegativeButton(rightText) { _, _ -> rightAction?.invoke() }
        builder.show()
    }
}
