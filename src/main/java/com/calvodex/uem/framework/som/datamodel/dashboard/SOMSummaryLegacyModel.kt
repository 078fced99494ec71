/*
 * Deserializes a legacy summary response whose fields are all nullable with null defaults, then
 * validates it by its status string, handing failures to ErrorParser.
 */
package com.calvodex.uem.framework.som.datamodel.dashboard

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable
data class SOMSummaryLegacyModel(
    val message_type: String? = null,
    val message_response: MessageResponse? = null,
    val message_version: String? = null,
    val status: String? = null,
    val error_code: String? = null,
    val error_description: String? = null,
):APIModelParser{
    override fun validateModel():  Pair<Boolean, ErrorModel?> {
        // Case-insensitive match, so "SUCCESS" also passes; a null or missing status fails the
        // check and takes the error path.
        return if(status.equals("success",true)){
            Pair(true,null)
        }else{
            ErrorParser.appendErrorDescForDefaultError(error_code,error_description)
        }
    }
}
