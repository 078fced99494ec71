/*
 * The reply is nested as message_response, then AuthenticationResponse, then Authentication.
 */
package com.calvodex.uem.framework.repository.authentication.model.authentication

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthenticationLegacyModel(
    @SerialName("message_response") val response: AuthenticationResponse? = null,
    val message_type: String? = null,
    val message_version: String? = null,
    val status: String? = null,
    val error_code: String? = null,
    val error_description: String? = null
) : APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // The status is compared ignoring case, and a null status fails. A reply with status
        // "success" but no authentication is also an error, built from error_code and
        // error_description.
        return if (status.equals("success", true) && response?.authentication != null) Pair(true, null)
        else ErrorParser.appendErrorDescForDefaultError(error_code, error_description)
    }
}

@Serializable
data class AuthenticationResponse(
    val authentication: Authentication? = null
)
