/*
 * Holds a dashboard API reply decoded by kotlinx.serialization; validateModel accepts it only when
 * status is present and contains "success" in any letter case.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.summary.dashboard

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DashboardDataModel(
    @SerialName("message_response") val response: MessageResponse? = null,
    val message_type: String = "",
    val message_version: String = "",
    val status:String? = null
):APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // A null status, or text without that word such as "failed", yields ErrorParser's default
        // validation error, while "SUCCESS" gives Pair(true, null).
        status?.let { message ->
            return if (message.contains("success", true)) {
                Pair(true, null)
            } else {
                ErrorParser.defaultErrorForFailedValidation
            }
        } ?: return ErrorParser.defaultErrorForFailedValidation
    }
}
