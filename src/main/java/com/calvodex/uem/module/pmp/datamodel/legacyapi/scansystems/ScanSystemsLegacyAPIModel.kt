/*
 * Decodes the legacy scan-systems envelope and judges it only by its status text. Callers get
 * either a success pair with no error or the framework's default validation error.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.scansystems

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ScanSystemsLegacyAPIModel (
    @SerialName("message_response")
    val response: MessageResponse? = null,
    val message_type: String? = null,
    val message_version: String? = null,
    val status: String? = null
): APIModelParser {

    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // A null status falls through to the elvis branch and gets the same default error as a
        // non-success status.
        return status?.let {
            // This is a case-insensitive containment check, and validation never reads the
            // response body.
            if (it.contains("success", true)) {
                Pair(true, null)
            } else {
                ErrorParser.getDefaultErrorForFailedValidation()
            }
        } ?: ErrorParser.getDefaultErrorForFailedValidation()
    }
}
