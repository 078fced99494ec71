/*
 * The reply is nested as message_response, then AuthorizationResponse, then Authorization, which
 * reuses the login reply's UserData and UserPermissions.
 */
package com.calvodex.uem.framework.repository.authentication.model.authorization

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import com.calvodex.uem.framework.repository.authentication.model.authentication.UserData
import com.calvodex.uem.framework.repository.authentication.model.authentication.UserPermissions
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The legacy authorization reply: who the auth token belongs to and what the user may do.
 */
@Serializable
data class AuthorizationLegacyModel(
    @SerialName("message_response") val response: AuthorizationResponse? = null,
    val message_type: String? = null,
    val message_version: String? = null,
    val status: String? = null,
    val error_code: String? = null,
    val error_description: String? = null
) : APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // Unlike the login reply, a success status alone passes, so response and authorization may
        // still be null after validation.
        return if (status.equals("success", true)) Pair(true, null)
        else ErrorParser.appendErrorDescForDefaultError(error_code, error_description)
    }
}

@Serializable
data class AuthorizationResponse(
    val authorization: Authorization? = null
)

/**
 * A missing user_data or user_permissions is filled with an empty default object. Once an
 * Authorization exists, neither field is ever null.
 */
@Serializable
data class Authorization(
    @SerialName("user_data") val userData: UserData = UserData(),
    @SerialName("user_permissions") val userPermissions: UserPermissions = UserPermissions()
)
