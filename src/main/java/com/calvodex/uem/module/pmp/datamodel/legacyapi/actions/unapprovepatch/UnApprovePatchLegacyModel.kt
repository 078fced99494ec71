/*
 * Deserializes the legacy un-approve-patch response and checks its status field to produce either
 * a success flag or an error model.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.unapprovepatch

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable
data class UnApprovePatchLegacyModel(
    val message_response: MessageResponse? = null,
    val message_type: String = "",
    val message_version: String = "",
    val status: String? = null,
    val error_code: String? = null,
    val error_description: String? = null
) : APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // Matching ignores case and accepts any status containing "success", so "SUCCESS" or
        // "partial_success" both pass.
        return if (status?.contains("success", true) == true) {
            Pair(true, null)
        } else if (status != null) {
            // A status without "success" hands the server's error code and description, either
            // possibly null, to the parser.
            ErrorParser.appendErrorDescForDefaultError(error_code, error_description)
        } else {
            // A missing status gets the default failed-validation result.
            ErrorParser.defaultErrorForFailedValidation
        }
    }
}
