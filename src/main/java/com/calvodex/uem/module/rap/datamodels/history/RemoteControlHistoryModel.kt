/*
 * Carries a parsed remote-control history response and judges its validity from the status text
 * alone; error_code and error_description play no part in that check.
 */
package com.calvodex.uem.module.rap.datamodels.history

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteControlHistoryModel(
    @SerialName("message_response")
    var history: History? = null,
    val message_type: String? = null,
    val message_version: String? = null,
    val error_description: String = "",
    val error_code: String = "",
    val status: String? = null,

    ): APIModelParser{
    override fun validateModel(): Pair<Boolean, ErrorModel?> {

        // Case-insensitive substring match: "SUCCESS" and "partial_success" both pass, while a
        // null status fails.
        return if (status?.contains("success", true) == true)  {
            Pair(true, null)
        } else {
            ErrorParser.getDefaultErrorForFailedValidation()
        }
    }

}
