/*
 * Deserializes a legacy API reply and judges success from its status field; the error code and
 * description are used only to build the failure result.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.approvepatch

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApprovePatchLegacyModel(
    @SerialName("message_response")
    val response: MessageResponse? = null,
    val message_type: String = "",
    val message_version: String = "",
    val status: String? = null,
    val error_code: String? = null,
    val error_description: String? = null
) : APIModelParser {

    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        return status?.let {
            // The match is a case-insensitive substring test, so "SUCCESS" or "partial_success"
            // both pass, while a null status skips straight to the default validation failure.
            return if (it.contains("success", true)) Pair(true, null) else {
                ErrorParser.appendErrorDescForDefaultError(error_code, error_description)
            }
        } ?: ErrorParser.getDefaultErrorForFailedValidation()
    }
}
