/*
 * Holds the deserialized all-systems response, reading the JSON key "messageResponse" into
 * allSystems, and uses validateModel to report whether the response counts as successful.
 */
package com.calvodex.uem.module.pmp.datamodel.dcapi.allsystems

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import com.calvodex.uem.module.pmp.datamodel.dcapi.common.Links
import com.calvodex.uem.module.pmp.datamodel.dcapi.common.Metadata
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AllSystemsModelDCAPIModel(
    @SerialName("Links")
    val Links: Links? = null,
    @SerialName("messageResponse")
    val allSystems: List<ResourceData>? = null,
    val metadata: Metadata? = null,
    val status: String? = null,
    val totalPages: Int = 0,
    val totalRecords: Int = 0
) : APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // A missing status fails the same way as a non-success one; "SUCCESS" or "partial success"
        // both pass, because the check ignores case and accepts substrings.
        return status?.let { status ->
            if (status.contains("success", ignoreCase = true)) {
                true to null
            } else {
                ErrorParser.defaultErrorForFailedValidation
            }
        } ?: ErrorParser.defaultErrorForFailedValidation
    }
}
