/*
 * Holds login details read from a scanned QR JSON payload.
 */
package com.calvodex.desktopcentral.logIn.qrsignin.model

import android.util.Log
import org.json.JSONObject

class TempAuthDataModel {
    var tempAuthToken: String? = null
    var serverFQDN: String? = null
    var serverIP: String? = null
    var serverPort: String? = null
    var isSGSConfigured = false

    /**
     * Leaves the receiver untouched and returns a new model. On malformed JSON it logs the error
     * and returns a model with null strings and isSGSConfigured false.
     */
    fun parseJSON(apiResponse: String): TempAuthDataModel {
        val dataModel = TempAuthDataModel()
        try {
            val jsonObject = JSONObject(apiResponse)
            dataModel.tempAuthToken = jsonObject.optString("tempAuthToken")
            dataModel.serverFQDN = jsonObject.optString("primary_fqdn")
            // serverIP is filled from the secondary_fqdn value.
            dataModel.serverIP = jsonObject.optString("secondary_fqdn")
            dataModel.serverPort = jsonObject.optString("port")
            dataModel.isSGSConfigured = jsonObject.optBoolean("isSgsEnabled", false)
        } catch (exception: Exception) {
            Log.d("TempAuthDataModel", "Parsing error" + exception.message)
        }
        return dataModel
    }
}
