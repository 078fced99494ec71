/*
 * Carries the legacy install-patch reply, where a message payload and the flat status and error
 * fields can each be present, and decides from the status field alone whether the call succeeded.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.installpatch

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable
data class InstallPatchLegacyModel(
    val message_response: MessageResponse? = null,
    val message_type: String = "",
    val message_version: String = "",
    // Error model
    val status: String? = null,
    val error_code: String? = null,
    val error_description: String? = null
) : APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        if (status != null) {
            // Case-insensitive substring match, so "Success" or "SUCCESS" passes.
            if (status.contains("success", true)) {
                return Pair(true, null)
            }
            return ErrorParser.appendErrorDescForDefaultError(error_code, error_description)
        }
        // A reply with no status fails validation even when message_response is filled.
        return ErrorParser.getDefaultErrorForFailedValidation()
    }
}
