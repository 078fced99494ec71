/*
 * Holds the decoded legacy patch configuration response. validateModel accepts it only when status
 * contains "success" in any case, for example "SUCCESS". A null or different status yields the
 * shared default validation error.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.patchConfig

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

/**
 * The legacy patch/viewconfig response: the patch configurations in message_response.
 */
@Serializable
data class PatchConfigurationsLegacyAPIModel(
    val message_response: MessageResponse? = null,
    val message_type: String = "",
    val message_version: String = "",
    val status: String? = null
) : APIModelParser {
    /**
     * Comparing with true turns a null status into a failed check.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> =
        if (status?.contains("success", true) == true) Pair(true, null)
        else ErrorParser.getDefaultErrorForFailedValidation()
}
