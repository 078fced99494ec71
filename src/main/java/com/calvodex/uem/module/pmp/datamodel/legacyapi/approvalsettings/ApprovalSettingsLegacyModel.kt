/*
 * Decodes a response envelope whose payload sits under the message_response key. It validates the
 * envelope by its status text alone: a status containing "success" in any letter case passes, and
 * anything else yields an error model.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.approvalsettings

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApprovalSettingsLegacyModel(
    @SerialName("message_response")
    val response: MessageResponse? = null,
    val message_type: String = "",
    val message_version: String = "",
    val status: String? = null,
    val error_code: String? = null,
    val error_description: String? = null
) : APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // A null status skips the check and returns the default failed-validation error.
        return status?.let {
            if (it.contains("success", true)) {
                Pair(true, null)
            } else {
                // For a status such as "FAILED", the error is built from error_code and
                // error_description.
                ErrorParser.appendErrorDescForDefaultError(error_code, error_description)
            }
        } ?: ErrorParser.getDefaultErrorForFailedValidation()
    }
}
