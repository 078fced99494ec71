/*
 * Holds a decoded legacy all-systems reply and judges it through validateModel; the inner response
 * is optional and defaults to null.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.allsystems

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AllSystemsLegacyAPIModel(
    @SerialName("message_response") val response : MessageResponse? = null,
    val message_type : String? = null,
    val message_version : String? = null,
    val status : String? = null
)  : APIModelParser{
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        return status?.run {
            // Case-insensitive substring match, so "SUCCESS" or "partial_success" both pass; a
            // null status skips run and falls to the elvis default.
            if(contains("success", true))
                Pair(true, null)
            else
                ErrorParser.defaultErrorForFailedValidation
        } ?: ErrorParser.defaultErrorForFailedValidation
    }
}
