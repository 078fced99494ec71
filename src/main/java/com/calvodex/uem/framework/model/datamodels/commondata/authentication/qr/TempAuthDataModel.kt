package com.calvodex.uem.framework.model.datamodels.commondata.authentication.qr

import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.network.APIModel
import kotlinx.serialization.Serializable

/**
 * What a sign-in QR code carries: the server's addresses and port, a temporary auth token and
 * whether the server sits behind a secure gateway.
 */
@Serializable
data class TempAuthDataModel(
    val tempAuthToken: String = "",
    val primary_fqdn: String = "",
    val secondary_fqdn: String = "",
    val port: String = "",
    val isSgsEnabled: String = ""
) : APIModel() {
    override fun parseJSON(jsonString: String): APIModel? {
        return try {
            // Returns a newly decoded instance and leaves the receiver unchanged.
            Utilities.json.decodeFromString(serializer(), jsonString)
        } catch (e: Exception) {
            // Any decode failure is logged and turned into null, so text that is not sign-in data
            // gives no model.
            LogMaster.error("SerializationException in TempAuthDataModel", e.message ?: e.toString())
            null
        }
    }
}
