/*
 * The reply is nested as message_response, then serverinfo, then server_data, which decodes into
 * the shared ServerData.
 */
package com.calvodex.uem.framework.repository.meta.model.serverinfo

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.model.datamodels.commondata.serversettings.ServerData
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The legacy server info reply: build, licence and product of the server.
 */
@Serializable
data class ServerInfoLegacyModel(
    @SerialName("message_response") val response: ServerInfoResponse? = null,
    val message_type: String? = null,
    val message_version: String? = null,
    val status: String? = null,
    val error_code: String? = null,
    val error_description: String? = null
) : APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // The reply passes only with a case-insensitive "success" and a server_data object
        // present. After a pass, every link from response to serverData is non-null.
        return if (status.equals("success", true) && response?.serverInfo?.serverData != null) Pair(true, null)
        else ErrorParser.appendErrorDescForDefaultError(error_code, error_description)
    }
}

/**
 * The JSON key is all lower case, "serverinfo".
 */
@Serializable
data class ServerInfoResponse(
    @SerialName("serverinfo") val serverInfo: ServerInfo? = null
)

@Serializable
data class ServerInfo(
    @SerialName("server_data") val serverData: ServerData? = null
)
