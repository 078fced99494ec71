/*
 * Decoded form of the legacy server properties reply. It holds the envelope's status and error
 * fields, with the domain, custom group and branch office lists nested under
 * message_response.serverproperties. validateModel judges success from status alone.
 */
package com.calvodex.uem.framework.filters.model

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The legacy server properties reply, which lists the domains, custom groups and branch
 * offices that devices and patches can be filtered by.
 */
@Serializable
data class ServerPropertiesFilterModel(
    val message_response: ServerPropertiesResponse? = null,
    val message_type: String? = null,
    val message_version: String? = null,
    val status: String? = null,
    val error_code: String? = null,
    val error_description: String? = null
) : APIModelParser {
    /**
     * A case-insensitive match with "success" passes; a null status fails, and ErrorParser builds
     * the error from error_code and error_description.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        return if (status.equals("success", true)) Pair(true, null)
        else ErrorParser.appendErrorDescForDefaultError(error_code, error_description)
    }
}

@Serializable
data class ServerPropertiesResponse(
    @SerialName("serverproperties") val serverProperties: ServerProperties? = null
)

/**
 * Each list defaults to null, so a missing key stays distinct from an empty list.
 */
@Serializable
data class ServerProperties(
    val domains: List<String>? = null,
    val custom_groups: List<String>? = null,
    val branch_offices: List<String>? = null
)
