/*
 * Holds an approval-settings response decoded with kotlinx.serialization, where every field is
 * optional and null when absent; validation passes only on the patchApproval value.
 */
package com.calvodex.uem.module.pmp.datamodel.dcapi.approvalsettings

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable
data class ApprovalSettingsDCAPIModel(
    val patchApproval: String? = null,
    val status: String? = null,
    val error_code: String? = null,
    val error_description: String? = null
) : APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // Null, empty or whitespace-only patchApproval fails, so a response carrying only status
        // or error fields gets the default validation error.
        if (!patchApproval.isNullOrBlank()) {
            return Pair(true, null)
        }
        return ErrorParser.getDefaultErrorForFailedValidation()
    }
}
