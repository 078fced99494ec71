/*
 * Pulls a session key out of a JSON payload's "assisturl" query string and starts a cloud
 * remote-control session for a given key. The two functions share no state and neither calls the
 * other.
 */
package com.calvodex.desktopcentral.mdm.common

import android.content.Context
import android.net.Uri
import android.util.Log
import com.calvodex.desktopcentral.tools.remotecontrol.cloud.CloudRDSController
import com.calvodex.desktopcentral.tools.remotecontrol.cloud.model.CloudRDSSessionModel
import org.json.JSONObject

object MDMRemoteControlHelper {
    fun loadRemoteSession(context: Context, sessionKey: String) {
        val cloudRDSSessionModel = CloudRDSSessionModel()
        cloudRDSSessionModel.sessionKey = sessionKey
        CloudRDSController.startRemoteControlSession(context, cloudRDSSessionModel, true)
    }

    fun checkIfValidSessionIdIsPresent(json: JSONObject): String? {
        var sessionKey: String? = null
        try {
            val assistUrl = json.optString("assisturl")
            val parsedUri = Uri.parse(assistUrl)
            // A missing "assisturl" gives an empty string from optString, so this test fails and
            // null is returned.
            if (assistUrl.contains("key")) {
                sessionKey = parsedUri.getQueryParameter("key").toString()
            }
        } catch (e: Exception) {
            // On any parsing failure the whole JSON is logged and null is returned.
            Log.e("RemoteControl", "Exception in fetching session key $json")
        }

        return sessionKey
    }
}
