package com.calvodex.desktopcentral.Patch

import android.content.Context
import com.calvodex.desktopcentral.Common.AlertDialogView
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.desktopcentral.Common.Interfaces.PostActionHandler
import com.calvodex.patchmanagerplus.R
import org.json.JSONArray
import org.json.JSONObject

/** The dialogs of an action on the computers a list screen has selected. */
object PostActionBuilder {
    /**
     * Asks [title]; once confirmed, posts the ids under [idsKey] ({"resource_ids": [...]}) to [url]
     * and tells [handler] the outcome (NetworkConnection shows it in a snackbar). [action] is the
     * endpoint the action stands for.
     */
    @JvmStatic
    fun buildConfirmationDialog(context: Context, resIDs: Set<String?>, url: String, title: String, action: String,
                                idsKey: String, handler: PostActionHandler) {
        // Nothing is sent until OK. Cancel only closes the dialog and the handler hears nothing.
        AlertDialogView.DcAlertDialog(context).setTitle(title)
            .setNegativeButton(context.getString(R.string.dc_mobileapp_common_cancel)) { dialog, _ -> dialog.cancel() }
            .setPositiveButton(context.getString(R.string.dc_mobileapp_ok)) { _, _ ->
                val body = JSONObject().put(idsKey, JSONArray(resIDs.filterNotNull()))
                // Null ids were filtered out just above, so an all-null or empty set still posts
                // an empty array, e.g. {"resource_ids": []}.
                NetworkConnection.getInstance(context).sendRequestPost(object : API {
                    override fun success(response: JSONObject) = handler.onSuccess(response)

                    override fun error(error: ErrorObject) = handler.onError(error)
                }, url, body)
            }
            .show()
    }

    /** A notice with an OK button, e.g. how to select computers for an action. */
    @JvmStatic
    fun openAlert(context: Context, title: String, message: String) {
        // OK only dismisses the notice; no callback follows.
        AlertDialogView.DcAlertDialog(context).setTitle(title).setMessage(message)
            .setPositiveButton(context.getString(R.string.dc_mobileapp_ok)) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
