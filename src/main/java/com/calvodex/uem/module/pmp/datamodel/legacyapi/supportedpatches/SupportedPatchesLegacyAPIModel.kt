/*
 * Top-level envelope for the legacy supported-patches response, decoded with
 * kotlinx.serialization; validateModel judges success only from the status text, not from whether
 * message_response is present.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.supportedpatches

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SupportedPatchesLegacyAPIModel(
    @SerialName("message_response")
    val response: MessageResponse? = null,
    val message_type: String = "",
    val message_version: String = "",
    val status: String? = null
): APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // Case-insensitive substring match, so "SUCCESS" or "partial_success" both pass; a null
        // status fails.
        if (status?.contains("success", true) == true) {
            return true to null
        } else {
            return ErrorParser.defaultErrorForFailedValidation
        }
    }
}
