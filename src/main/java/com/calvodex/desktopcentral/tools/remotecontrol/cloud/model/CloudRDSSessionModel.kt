/*
 * Builds the session data the stream launch needs from two response shapes. One is a nested
 * "computers" object. The other is an MDM payload whose URL carries the key and token as query
 * parameters. Both shapes derive baseUrl from the connection URI, using a default host when the
 * URI is missing or empty. Parse failures are logged, and a partly filled model is returned.
 */
package com.calvodex.desktopcentral.tools.remotecontrol.cloud.model

import android.net.Uri
import android.util.Log
import org.json.JSONObject

class CloudRDSSessionModel {
    var sessionKey : String = ""
    var resId : String = ""
    var connectUri : String = ""
    var baseUrl : String = ""
    var sessionToken : String = ""

    companion object{
        @JvmStatic
        fun parseJSON(json: JSONObject): CloudRDSSessionModel {
            val model = CloudRDSSessionModel()
            try {
                // A missing "computers" object throws here and leaves sessionToken empty, so the
                // controller launches nothing.
                val jsonObject = json.getJSONObject("computers")
                model.sessionKey = jsonObject.optString("sessionID", "")
                model.sessionToken = jsonObject.optString("session_token", "")
                model.resId = jsonObject.optString("resource_id", "")
                model.connectUri = jsonObject.optString("connection_uri", "https://assist.zoho.com")
                // optString uses its default only when the key is absent, so an explicitly empty
                // value needs this second check.
                if (model.connectUri.isEmpty()) {
                    model.connectUri = "https://assist.zoho.com"
                }
                val uri = Uri.parse(model.connectUri)
                // Only the scheme and the host with any port are kept, and the path and query are
                // dropped. A URI without a scheme gives the text "null" in that position.
                model.baseUrl = "${uri.scheme}://${uri.authority}"
            } catch (ex: Exception) {
                Log.d("Cloud_Remote_Connect", ex.toString())
            }
            return model
        }

        @JvmStatic
        fun parseMDMRCJSON(json: JSONObject): CloudRDSSessionModel {
            val model = CloudRDSSessionModel()
            try {
                model.connectUri = json.optString("assisturl", "https://assist.zoho.com")
                if (model.connectUri.isEmpty()) {
                    model.connectUri = "https://assist.zoho.com"
                }
                val uri = Uri.parse(model.connectUri)
                model.baseUrl = "${uri.scheme}://${uri.authority}"

                // This is a plain substring test on the whole URI, while getQueryParameter reads
                // the actual parameter value.
                if (model.connectUri.contains("key")) {
                    model.sessionKey = "${uri.getQueryParameter("key")}"
                }

                if (model.connectUri.contains("session_token")) {
                    model.sessionToken = "${uri.getQueryParameter("session_token")}"
                }
            } catch (e: Exception) {
                Log.e("MDM_RemoteControl", "Exception in parsing MDM RC JSON $e")
            }
            return model
        }
    }

}
