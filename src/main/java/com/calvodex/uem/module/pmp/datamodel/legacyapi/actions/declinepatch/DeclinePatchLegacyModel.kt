/*
 * Holds a parsed legacy decline-patch response, and validateModel reports success or an
 * ErrorModel. Only status decides the result; message_response is not checked.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.declinepatch

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable
data class DeclinePatchLegacyModel(
    val message_response: MessageResponse? = null,
    val message_type: String = "",
    val message_version: String = "",
    val status: String? = null,
    val error_code: String? = null,
    val error_description: String? = null
) : APIModelParser {

    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        if(status != null){
            // Case-insensitive substring match, so a status of "Success" or "SUCCESS" passes.
            if(status.contains("success", true)){
                return Pair(true, null)
            }
            else{

                // A status without "success" passes the server's error code and description,
                // either possibly null, to ErrorParser to build the failure pair.
                return ErrorParser.appendErrorDescForDefaultError(
                    errorCode = error_code,
                    errorDesc = error_description
                )
            }
        }
        else{
            // An absent status gives the generic validation failure.
            return ErrorParser.getDefaultErrorForFailedValidation()
        }
    }
}
