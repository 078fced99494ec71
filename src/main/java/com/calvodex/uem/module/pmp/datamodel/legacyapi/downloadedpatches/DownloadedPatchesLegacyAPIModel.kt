/*
 * Deserializes a response, reading the message_response JSON key into the response property, and
 * validates it by status alone, accepting any status that contains "success" in any case.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.downloadedpatches

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DownloadedPatchesLegacyAPIModel(
    @SerialName("message_response")
    val response: MessageResponse? = null,
    val message_type: String = "",
    val message_version: String = "",
    val status: String? = null
) : APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // A null or non-matching status, for example "failed", returns ErrorParser's shared
        // failure pair. A status of "SUCCESS" yields true with no error model.
        status?.let {
            if (it.contains("success", ignoreCase = true)) {
                return Pair(true, null)
            } else {
                return ErrorParser.defaultErrorForFailedValidation
            }
        } ?: run {
           return ErrorParser.defaultErrorForFailedValidation
        }
    }
}
