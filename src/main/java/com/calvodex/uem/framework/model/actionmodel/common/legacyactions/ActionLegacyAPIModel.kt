/*
 * Serializable legacy action reply whose message_response JSON key fills response, with success
 * judged from the status text.
 */
package com.calvodex.uem.framework.model.actionmodel.common.legacyactions

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlin.Pair
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActionLegacyAPIModel(
    @SerialName("message_response")
    val response: MessageResponse? = null,
    val message_type: String = "",
    val message_version: String = "",
    val error_code: String? = null,
    val error_description: String? = null,
    val status:String? = null
) : APIModelParser {
    /**
     * A status containing "success" in any letter case passes with no error. Any other status
     * builds an error from error_code and error_description. A null status gives the default
     * validation-failure error.
     */
    override fun validateModel(): Pair<Boolean,ErrorModel?> {
        return status?.let {
            if(it.contains("success", true)) Pair(true,null)
            else ErrorParser.appendErrorDescForDefaultError(error_code,error_description)
        }?:ErrorParser.getDefaultErrorForFailedValidation()
    }
}
