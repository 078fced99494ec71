/*
 * Holds the agent-status flags read from the "computers" object of a check-status response. Each
 * value is kept as a raw string and defaults to empty.
 */
package com.calvodex.desktopcentral.tools.remotecontrol.cloud.model

import android.util.Log
import org.json.JSONObject

class CloudRDSAgentStatusModel {
    var reqTimeout :String = ""
    var resId :String = ""
    var service :String = ""

    companion object {
        fun parseJSON(json: JSONObject): CloudRDSAgentStatusModel {
            val model = CloudRDSAgentStatusModel()
            try {
                // If "computers" is missing, this throws and every field stays empty. The
                // controller reads that as not ready and not timed out, and polls again.
                val jsonObject = json.getJSONObject("computers")
                model.reqTimeout = jsonObject.optString("requestTimedOut")
                model.resId = jsonObject.optString("resourceID")
                model.service = jsonObject.optString("service")
            } catch (e: Exception) {
                Log.d("AgentCheckStatus-EX", e.toString())
            }
            return model
        }
    }
}
