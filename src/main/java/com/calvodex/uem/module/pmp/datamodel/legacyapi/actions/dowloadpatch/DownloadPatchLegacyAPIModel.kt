/*
 * Deserializes a legacy download-patch response and reports through validateModel whether it
 * succeeded, pairing a success flag with an error model for the caller.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.dowloadpatch

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable
data class DownloadPatchLegacyAPIModel(
    val message_response: MessageResponse? = null,
    val message_type: String = "",
    val message_version: String = "",
    val status:String?=null,
    val error_code:String?=null,
    val error_description:String?=null
):
    APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        status?.let {
            // The match is by substring and ignores case, so "SUCCESS" or "partial success" both
            // pass.
            return if(status.contains("success",true)){
                true to null
            }else{
                // Any other status fails, with an error built from error_code and
                // error_description.
                ErrorParser.appendErrorDescForDefaultError(error_code, error_description)
            }
        }
        // Reached only when status is null.
        return ErrorParser.getDefaultErrorForFailedValidation()
    }
}
