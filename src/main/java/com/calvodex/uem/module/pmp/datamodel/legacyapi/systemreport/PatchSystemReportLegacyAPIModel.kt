/*
 * Wraps the legacy system report reply and checks it. validateModel accepts the reply only when
 * status contains "success", ignoring case. Otherwise it returns the shared default validation
 * error.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.systemreport

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PatchSystemReportLegacyAPIModel(
    @SerialName("message_response")
    val response: MessageResponse? = null,
    val message_type: String? = null,
    val message_version: String? = null,
    val status: String? = null
) : APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        status?.let {
            // For example, "SUCCESS" or "partial_success" both pass, since contains matches any
            // substring. A null status or "failed" gets the default error.
            if (it.contains("success", true)) return Pair(true, null)
        } ?: return ErrorParser.getDefaultErrorForFailedValidation()
        return ErrorParser.getDefaultErrorForFailedValidation()
    }
}
