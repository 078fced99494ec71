/*
 * Decodes a check-status reply and judges it valid only when status contains success, otherwise
 * returning the shared default validation error.
 */
package com.calvodex.uem.module.rap.datamodels.tools

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so keys missing from the reply decode to empty values instead of
 * failing.
 */
@Serializable
data class CloudAgentCheckStatusModel(
    @SerialName("message_response")
    val messageResponse: CheckStatusMessageResponse = CheckStatusMessageResponse(),
    @SerialName("message_type")
    val messageType: String = "",
    @SerialName("message_version")
    val messageVersion: String = "",
    val status: String = "",
    @SerialName("error_description")
    val errorDescription: String = "",
    @SerialName("error_code")
    val errorCode: String = ""
) : APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // Case-insensitive substring match: "SUCCESS" passes, while an absent status stays empty
        // and fails.
        return if (status.contains("success", true)){
            Pair(true, null)
        }else{
            ErrorParser.defaultErrorForFailedValidation
        }
    }
}
