/*
 * Turns a server-info JSON reply into a flat model. parseJSON decodes the text into
 * ServerInfoModelData, copies the server_data fields into a new instance, and stores the status,
 * error and version as ApiMetaData. The receiver's own fields are not changed. The result is that
 * new object, or null when parsing or decoding throws.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.serversettings

import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.network.APIModel
import com.calvodex.uem.framework.network.ApiMetaData
import kotlinx.serialization.json.Json

class ServerInfoModel (
    var isMSP: Boolean = false,
    var serverBuildNumber: String = "",
    var serverBaseLanguage: String = "",
    var serverLicenseType: String = "",
    var isAnalyticsEnabled: Boolean = false,
    var serverIp: String = "",
    var secIp: String = "",
    var productType: String = "",
    var isSGSConfigured: Boolean = false,
    var productName: String = "",
    var apiMetaData: ApiMetaData = ApiMetaData()
) : APIModel() {

    override fun parseJSON(jsonString: String): APIModel? {
        // A separate instance is filled instead of this one, so callers must use the returned
        // value.
        val serializable = ServerInfoModel()
        try {
            // The text is parsed into a JsonElement first, then decoded with the shared
            // Utilities.json configuration.
            val jsonObject = Json.parseToJsonElement(jsonString)
            val serverInfoModel = Utilities.json.decodeFromJsonElement(ServerInfoModelData.serializer(), jsonObject)

            val data =  serverInfoModel.message_response.serverinfo.server_data
            // Only the exact string "success" counts as success; "Success" or "failed" both give
            // error.
            val enums = if (serverInfoModel.status == "success"){
                Enums.StatusType.success
            }else{  Enums.StatusType.error }

            // The arguments are positional, so their order must match the ApiMetaData constructor.
            val metadata = ApiMetaData (
                enums, serverInfoModel.error_description, serverInfoModel.error_code, serverInfoModel.message_version
            )

            serializable.isMSP = data.is_msp
            serializable.serverBuildNumber = data.build_no
            serializable.serverBaseLanguage = data.base_language
            serializable.serverLicenseType = data.license_type
            serializable.isAnalyticsEnabled = data.jatracking_enabled
            serializable.secIp = data.sec_ip
            serializable.serverIp = data.server_ip
            serializable.productType = data.product_type
            serializable.isSGSConfigured = data.sgs_configured
            serializable.productName = data.product_name
            serializable.apiMetaData = metadata
            return serializable
        } catch (exception: Exception) {
            // Malformed JSON and decoding failures are only logged; the caller receives null
            // rather than a partly filled model.
            LogMaster.error("SerializationException in ServerInfoModel", exception.message ?: exception.toString())
        }
        // Reached only after an exception was caught above.
        return null
    }
}
