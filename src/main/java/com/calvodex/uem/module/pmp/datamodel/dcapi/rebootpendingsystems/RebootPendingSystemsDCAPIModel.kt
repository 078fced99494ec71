/*
 * Parses the reboot-pending-systems response, with defaults on every field so absent keys still
 * decode, then judges the response valid from its status text alone.
 */
package com.calvodex.uem.module.pmp.datamodel.dcapi.rebootpendingsystems

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import com.calvodex.uem.module.pmp.datamodel.dcapi.common.Links
import com.calvodex.uem.module.pmp.datamodel.dcapi.common.Metadata
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RebootPendingSystemsDCAPIModel(
    @SerialName("Links")
    val links: Links? = null,
    @SerialName("messageResponse")
    val response: List<RebootPendingSystem> = emptyList(),
    val metadata: Metadata? = null,
    val status: String? = null,
    val totalPages: Int = 0,
    val totalRecords: Int = 0
) : APIModelParser {
    /**
     * A null status falls through the elvis to the default failed-validation error.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        return status?.run {
            // The match ignores case and accepts any substring, so "SUCCESS" and "partial_success"
            // both pass; this return exits validateModel directly.
            return if (contains("success", true)) true to null
            else ErrorParser.defaultErrorForFailedValidation
        } ?: ErrorParser.defaultErrorForFailedValidation
    }
}
