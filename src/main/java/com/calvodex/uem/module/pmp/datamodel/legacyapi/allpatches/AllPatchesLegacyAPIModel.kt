/*
 * Decodes the legacy all-patches response envelope, with the patch page held in MessageResponse.
 * validateModel judges success from the status string alone, so the other fields don't affect it.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.allpatches

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AllPatchesLegacyAPIModel(
    @SerialName("message_response") val response: MessageResponse? = null,
    val message_type: String? = null,
    val message_version: String? = null,
    val status: String? = null,
): APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // A status containing "success" in any letter case returns early with no error. A null
        // status, or one without that word, falls back to ErrorParser's default failed-validation
        // error.
        return status?.let { status ->
            if (status.contains("success", true)) {
                 return Pair(true,null)
            } else {
                ErrorParser.getDefaultErrorForFailedValidation()
            }
        } ?: ErrorParser.getDefaultErrorForFailedValidation()
    }
}
