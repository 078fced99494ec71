/*
 * Asks for confirmation of bulk agent actions on managed computers and then sends them. Each
 * public function builds a count-aware question, shows it in a cancelable dialog, and on OK posts
 * the set of resource ids to a fixed som/computers endpoint through sendMessage. Uninstall and
 * remove first go through AuthUtil.authenticationPrompt and send only from its success callback,
 * while install sends straight from the OK button. The outcomes of the authentication step and of
 * the request are reported as tracking events selected by action name, and the response body is
 * not used.
 */
package com.calvodex.desktopcentral.som.computer

import android.content.Context
import android.content.DialogInterface
import com.calvodex.desktopcentral.Common.AlertDialogView
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.desktopcentral.Common.Security.AuthResponse
import com.calvodex.desktopcentral.Common.Security.AuthUtil
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.HashSet
import java.util.Locale
import kotlin.jvm.JvmStatic

object SomComputersActionClass {

    @JvmStatic
    fun installAgent(context: Context, resourceIds: HashSet<String>) {
        // The title is the install text, the count, the agent word and a question mark. For
        // example, 3 ids give "<install> 3 <agents>?". A set of 1, or an empty set, uses the
        // singular word, since only a size above 1 picks the plural.
        val agentMessage =
            context.getString(R.string.dc_mobileapp_som_comp_install) + " " + resourceIds.size + " " + context.getString(
                if (resourceIds.size > 1) R.string.dc_mobileapp_som_agents else R.string.dc_mobileapp_som_agent)+ "?"
        val pDialog: AlertDialogView.DcAlertDialog = AlertDialogView.DcAlertDialog(
            context
        ).setTitle(agentMessage)
        pDialog.setNegativeButton(
            context.getString(R.string.dc_mobileapp_common_cancel),
            DialogInterface.OnClickListener { dialog, which -> dialog.cancel() })
        // No additional authentication is requested for installing, so no authentication tracking
        // event is recorded for this action.
        pDialog.setPositiveButton(context.getString(R.string.dc_mobileapp_ok),
            DialogInterface.OnClickListener { dialog, whichButton ->
                val url = "som/computers/installagent"
                sendMessage(url, resourceIds, context)
            })
        pDialog.setCancelable(true)
        pDialog.show()
    }

    @JvmStatic
    fun uninstallAgent(context: Context, resourceIds: HashSet<String>) {
        val agentMessage =
            context.getString(R.string.dc_mobileapp_som_comp_uninstall) + " " + resourceIds.size + " " + context.getString(
                if (resourceIds.size > 1) R.string.dc_mobileapp_som_agents else R.string.dc_mobileapp_som_agent)+ "?"
        val pDialog: AlertDialogView.DcAlertDialog = AlertDialogView.DcAlertDialog(
            context
        ).setTitle(agentMessage)
        pDialog.setNegativeButton(
            context.getString(R.string.dc_mobileapp_common_cancel),
            DialogInterface.OnClickListener { dialog, which -> dialog.cancel() })
        // Pressing OK only opens the authentication prompt; the uninstall request is sent solely
        // from that prompt's success callback.
        pDialog.setPositiveButton(context.getString(R.string.dc_mobileapp_ok),
            DialogInterface.OnClickListener { dialog, whichButton ->
                AuthUtil.authenticationPrompt(context, object : AuthResponse {
                    override fun success() {
                        checkAndUpdateAuthTracking("/uninstallagent", true, "")
                        val url = "som/computers/uninstallagent"
                        sendMessage(url, resourceIds, context)
                    }

                    // On an authentication error the failure is tracked first, then the error and
                    // this same callback object are handed to AuthUtil.handleUserCancelError.
                    override fun error(error: String?) {
                        checkAndUpdateAuthTracking("/uninstallagent", false, error)
                        AuthUtil.handleUserCancelError(error, context, this)
                    }

                })
            })
        pDialog.setCancelable(true)
        pDialog.show()
    }

    @JvmStatic
    fun removeComputer(context: Context, resourceIds: HashSet<String>) {
        // Unlike the agent messages, the noun here is the computer or computers string, lowercased
        // with the device's default locale. A size above 1 picks the plural, as in the agent
        // messages.
        val removeStatement = context.getString(R.string.dc_mobileapp_som_comp_remove) + " " + resourceIds.size + " " + (if (resourceIds.size > 1) context.getString(R.string.dc_mobileapp_common_computers).lowercase(Locale.getDefault())  else context.getString(R.string.dc_mobileapp_common_computer).lowercase(Locale.getDefault())) + "?"
        val pDialog: AlertDialogView.DcAlertDialog = AlertDialogView.DcAlertDialog(
            context
        ).setTitle(removeStatement)
        pDialog.setNegativeButton(
            context.getString(R.string.dc_mobileapp_common_cancel),
            DialogInterface.OnClickListener { dialog, which -> dialog.cancel() })
        pDialog.setPositiveButton(context.getString(R.string.dc_mobileapp_ok),
            DialogInterface.OnClickListener { dialog, whichButton ->
                AuthUtil.authenticationPrompt(context, object : AuthResponse {
                    override fun success() {
                        checkAndUpdateAuthTracking("/removecomputer", true, "")
                        val url = "som/computers/removecomputer"
                        sendMessage(url, resourceIds, context)
                    }

                    override fun error(error: String?) {
                        checkAndUpdateAuthTracking("/removecomputer", false, error)
                        AuthUtil.handleUserCancelError(error, context, this)
                    }

                })
            })
        pDialog.setCancelable(true)
        pDialog.show()
    }

    /**
     * Posts the ids as a JSON body of the form {"resourceids": [...]}. The array follows the
     * HashSet's iteration order, so the order of ids is not defined. The url also serves as the
     * key that selects which tracking event the callbacks send.
     */
    private fun sendMessage(url: String, resourceIds: HashSet<String>, context: Context) {
        val postParams = JSONObject()
        val resourceArrays = JSONArray()

        for (resourceId in resourceIds) {
            resourceArrays.put(resourceId)
        }

        // If put throws, the stack trace is printed and the request is still sent with postParams
        // as it stands.
        try {
            postParams.put("resourceids", resourceArrays)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Both callbacks only record tracking events; nothing is shown to the user or refreshed
        // from here.
        NetworkConnection.getInstance(context).sendRequestPost(object : API {
            override fun success(json: JSONObject) {
                // "uninstallagent" has to be tested before "installagent", because the uninstall
                // url also contains "installagent". With the checks swapped, uninstalls would be
                // logged as installs.
                if (url.contains("uninstallagent")) {
                    TrackingService.addEvent(ZAEvents.som_computers.uninstall_agent_success)
                } else if (url.contains("installagent")) {
                    TrackingService.addEvent(ZAEvents.som_computers.install_agent_success)
                } else if (url.contains("removecomputer")) {
                    TrackingService.addEvent(ZAEvents.som_computers.remove_agent_success)
                }
            }

            override fun error(errorObject: ErrorObject) {
                // Failure events carry both the message and the underlying error text from the
                // ErrorObject as properties.
                val props = hashMapOf<String, String>(
                    "error message" to errorObject.message,
                    "actual error" to errorObject.actualError
                )

                if (url.contains("uninstallagent")) {
                    TrackingService.addEvent(ZAEvents.som_computers.uninstall_agent_failure, props)
                } else if (url.contains("installagent")) {
                    TrackingService.addEvent(ZAEvents.som_computers.install_agent_failure, props)
                } else if (url.contains("removecomputer")) {
                    TrackingService.addEvent(ZAEvents.som_computers.remove_agent_failure, props)
                }
            }
        }, url, postParams)
    }

    // Records the outcome of the additional authentication step for the given action
    private fun checkAndUpdateAuthTracking(authType: String, status: Boolean, error: String?) {
        val authFailure = hashMapOf<String, String>()
        // The actual_error property is filled only on failure and only when error is non-null.
        // Success events are sent without any properties.
        if (!status) error?.let { authFailure["actual_error"] = it }
        // authType must exactly match one of these strings, including the leading slash. Any other
        // value sends no event.
        when (authType) {
            "/removecomputer"-> {
                if(status){
                    TrackingService.addEvent(ZAEvents.Additional_Authentication.Remove_Agent_Additional_Authentication_Success)
                }else{
                    TrackingService.addEvent(ZAEvents.Additional_Authentication.Remove_Agent_Additional_Authentication_Failed, authFailure)
                }
            }
            "/installagent"->{
                if(status){
                    TrackingService.addEvent(ZAEvents.Additional_Authentication.Install_Agent_Additional_Authentication_Success)
                }else{
                    TrackingService.addEvent(ZAEvents.Additional_Authentication.Install_Agent_Additional_Authentication_Failed, authFailure)
                }
            }
            "/uninstallagent"->{
                if(status){
                    TrackingService.addEvent(ZAEvents.Additional_Authentication.Uninstall_Agent_Additional_Authentication_Success)
                }else{
                    TrackingService.addEvent(ZAEvents.Additional_Authentication.Uninstall_Agent_Additional_Authentication_Failed, authFailure)
                }
            }
        }
    }
}
