/*
 * Launches a cloud remote-control stream from parsed session data and, for non-MDM sessions, polls
 * the server for the agent's status. Each step is recorded as an analytics event.
 * startRemoteControlSession reads the technician's name and email from shared preferences, fills
 * stream arguments from a CloudRDSSessionModel and launches the stream. It then calls
 * checkAgentStatusAndLogHistory, which posts the resource and session IDs. Each success callback
 * either issues another request or records a final outcome, so polling continues until the service
 * or timeout flag reads "true" or a request fails.
 */
package com.calvodex.desktopcentral.tools.remotecontrol.cloud

import android.content.Context
import android.util.Log
import com.calvodex.desktopcentral.Common.Data.Enums
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.tools.remotecontrol.cloud.model.CloudRDSAgentStatusModel
import com.calvodex.desktopcentral.tools.remotecontrol.cloud.model.CloudRDSSessionModel
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents
import com.zoho.asissttechnician.ConnectionMode
import com.zoho.assist.ui.streaming.streaming.view.StreamScreenArgs
import org.json.JSONObject

class CloudRDSController {

    companion object {

        /**
         * Records the deliberate-exit event and nothing else, so any stream teardown has to happen
         * in the caller.
         */
        @JvmStatic
        fun closeSession() {
            TrackingService.addEvent(ZAEvents.Remote_Control.Exit_On_Purpose)
        }

        /**
         * Name and email fall back to empty strings when they are not in preferences. Any
         * exception from reading preferences, building the arguments or launching is caught and
         * only logged.
         */
        @JvmStatic
        fun startRemoteControlSession(context: Context, data: CloudRDSSessionModel, isMDMSession: Boolean) {
            try {
                val sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE)
                val techName = sharedPreferences.getString(context.getString(R.string.user_name), "")
                val techMail = sharedPreferences.getString(context.getString(R.string.email), "")
                // An empty token means the method returns silently, with no launch and no status
                // check, so a model whose parse failed never opens a stream.
                if (data.sessionToken.isNotEmpty()) {
                    StreamScreenArgs(
                                    techName,
                                    techMail,
                                    data.sessionKey,
                                    ConnectionMode.REMOTE_ACCESS,
                                    sessionToken = data.sessionToken,
                                    src = getSrcForAssistSDK(context),
                                    baseURL = data.baseUrl,
                    ).launch(context)
                    // The status poll runs only after launch has returned without throwing, and
                    // MDM sessions skip it entirely.
                    if (!isMDMSession) checkAgentStatusAndLogHistory(context, data)
                }
            } catch (ex: Exception) {
                Log.d("RDS_CONNECT_CLOUD", ex.toString())
            }
        }

        /**
         * The outcome goes only to tracking events. Nothing is returned or passed back to the
         * caller, and the same request map is reused on every recursive call.
         */
        private fun checkAgentStatusAndLogHistory(context: Context, data: CloudRDSSessionModel) {
            val obj = HashMap<String, String>()
            obj["resource_id"] = data.resId
            obj["session_id"] = data.sessionKey
            TrackingService.addEvent(ZAEvents.Remote_Control.Cloud_Agent_Check_Status_API_Called)
            NetworkConnection.getInstance(context).sendActionRequest(Enums.RequestMethod.POST, object : API {
                override fun success(jsonObject: JSONObject) {
                    val agentstatus = CloudRDSAgentStatusModel.parseJSON(jsonObject)
                    val servicePropertyMap = HashMap<String, Any>()
                    servicePropertyMap["service"] = agentstatus.service
                    servicePropertyMap["reqTimeOut"] = agentstatus.reqTimeout
                    servicePropertyMap["resId"] = agentstatus.resId
                    TrackingService.addEvent(ZAEvents.Remote_Control.Cloud_Agent_Check_Status_API_Success, servicePropertyMap)
                    // The comparisons are against the literal string "true", so empty or
                    // differently cased values count as not true. For example, service "false"
                    // with reqTimeout "" sends another request, and service "false" with
                    // reqTimeout "true" logs a timeout and stops.
                    if (!agentstatus.service.equals("true") && !agentstatus.reqTimeout.equals("true")) {
                        // Keep polling until the agent service is up or the request times out
                        checkAgentStatusAndLogHistory(context, data)
                        TrackingService.addEvent(ZAEvents.Remote_Control.Cloud_Agent_Check_Status_API_ReCalled, servicePropertyMap)
                    } else if (!agentstatus.service.equals("true") && agentstatus.reqTimeout.equals("true")) {
                        TrackingService.addEvent(ZAEvents.Remote_Control.Cloud_Agent_Check_Status_Timeout, servicePropertyMap)
                    }
                    // This check is separate from the branches above, so a true service is logged
                    // whatever the timeout flag holds, and it also ends polling.
                    if (agentstatus.service.equals("true")) {
                        TrackingService.addEvent(ZAEvents.Remote_Control.Cloud_Agent_Check_Status_Service_True)
                    }
                }

                // A failed request ends the polling chain because no further call is made from
                // here.
                override fun error(errorObject: ErrorObject) {
                    val errorPropertyMap = HashMap<String, Any>()
                    errorPropertyMap["error"] = errorObject.toString()
                    errorPropertyMap["actual_error"] = errorObject.actualError
                    TrackingService.addEvent(ZAEvents.Remote_Control.Cloud_Agent_Check_Status_API_Failed, errorPropertyMap)
                }
            }, "remotecontrol/computers/checkStatus", obj, false, true)
        }

        /**
         * The checks run in the order RAP, DC MSP, DC, and the first match wins. If none match,
         * the generic value is sent.
         */
        private fun getSrcForAssistSDK(context: Context): String {
            return when {
                BuildConfigConstants.isRAP(context)     -> "RAP_Android_Tech"
                BuildConfigConstants.isDCMSP(context)   -> "DC_MSP_Android_Tech"
                BuildConfigConstants.isDC(context)      -> "DC_Android_Tech"
                else                                    -> "Unknown_Tech"
            }
        }
    }
}
