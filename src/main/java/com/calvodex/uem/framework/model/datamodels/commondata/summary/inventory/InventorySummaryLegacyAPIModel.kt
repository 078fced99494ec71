/*
 * Legacy API response envelope carrying an InventorySummary payload, with validation that looks
 * only at the status field and ignores the message fields.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.summary.inventory

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import kotlinx.serialization.Serializable

@Serializable
data class InventorySummaryLegacyAPIModel(
    val message_response: InventorySummary = InventorySummary(),
    val message_type: String = "",
    val message_version: String = "",
    val status: String = ""
):com.calvodex.uem.framework.network.APIModelParser{
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // Case is ignored, so "SUCCESS" also passes, while the empty default status fails.
        return when (status.lowercase()){
            "success" -> {
                Pair(true, null)
            }
            else -> {
               // Any other status returns ErrorParser's default failed-validation result.
               ErrorParser.defaultErrorForFailedValidation
            }
        }
    }

}
