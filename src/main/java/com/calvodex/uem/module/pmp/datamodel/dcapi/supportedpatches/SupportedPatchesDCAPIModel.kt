/*
 * Holds a deserialized supported-patches response with paging totals and links, and reports
 * whether it is valid from its status text alone.
 */
package com.calvodex.uem.module.pmp.datamodel.dcapi.supportedpatches

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import com.calvodex.uem.module.pmp.datamodel.dcapi.common.Links
import com.calvodex.uem.module.pmp.datamodel.dcapi.common.Metadata
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing JSON keys leave null or zero; the "Links" and
 * "messageResponse" keys map to links and response.
 */
@Serializable
data class SupportedPatchesDCAPIModel(
    @SerialName("Links")
    val links: Links? = null,

    @SerialName("messageResponse")
    val response: List<SupportedPatch>? = null,

    val metadata: Metadata? = null,
    val status: String? = null,
    val totalPages: Int = 0,
    val totalRecords: Int = 0

) : APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        return status?.let {
            // The match ignores case and accepts any substring, so "Success" or "partial_success"
            // both pass.
            if (it.contains("success",true)) {
                Pair(true, null)
            } else {
                ErrorParser.getDefaultErrorForFailedValidation()
            }
        } ?: run {
            ErrorParser.getDefaultErrorForFailedValidation()
        }
    }
}
