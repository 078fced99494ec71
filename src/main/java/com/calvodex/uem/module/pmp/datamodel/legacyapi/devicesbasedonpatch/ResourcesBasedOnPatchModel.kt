/*
 * Deserializes a response and judges it by status alone: validateModel accepts any status
 * containing "success" regardless of case and otherwise returns ErrorParser's shared failure
 * result.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.devicesbasedonpatch

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable
data class ResourcesBasedOnPatchModel(
    val message_response: MessageResponse? = null,
    val message_type: String = "",
    val message_version: String = "",
    val status: String? = null
) : APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        status?.let {
            // This is a substring match, so "Success" and "partial_success" both pass. A null
            // status, including one left at its default because the field was absent, reaches the
            // run branch and fails.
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
