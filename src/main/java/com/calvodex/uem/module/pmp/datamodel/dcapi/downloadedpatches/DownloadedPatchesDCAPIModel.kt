/*
 * Holds a decoded downloaded-patches API response and checks it; JSON keys "Links" and
 * "messageResponse" map to renamed fields, and missing keys default to null or zero.
 */
package com.calvodex.uem.module.pmp.datamodel.dcapi.downloadedpatches

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import com.calvodex.uem.module.pmp.datamodel.dcapi.common.Links
import com.calvodex.uem.module.pmp.datamodel.dcapi.common.Metadata
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DownloadedPatchesDCAPIModel(
    @SerialName("Links")
    val links: Links? = null,
    @SerialName("messageResponse")
    val response: List<DownloadedPatch>? = null,
    val metadata: Metadata? = null,
    val status: String? = null,
    val totalPages: Int = 0,
    val totalRecords: Int = 0
) : APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // A missing status fails with the shared default validation error.
        return if (status == null) ErrorParser.defaultErrorForFailedValidation
        else {
            // The match is a case-insensitive substring test, so "SUCCESS" or "partial_success"
            // both pass and anything else fails.
            if (status.contains("success", true)) Pair(true, null)
            else ErrorParser.defaultErrorForFailedValidation
        }
    }
}
