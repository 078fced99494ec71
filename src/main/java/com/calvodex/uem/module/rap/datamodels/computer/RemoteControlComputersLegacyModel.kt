/*
 * Parses a legacy remote-control computers response, and validateModel judges it only by its
 * status field.
 */
package com.calvodex.uem.module.rap.datamodels.computer

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable
data class RemoteControlComputersLegacyModel(
    val message_type: String = "",
    val message_response: MessageResponse? = null,
    val message_version: String = "",
    val status : String? = null
) : APIModelParser{
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // Any status containing "success" in any case, such as "SUCCESS" or "partial_success",
        // passes with no error.
        status?.let{
            return  if (it.contains("success", ignoreCase = true)) Pair(true, null)
                    else ErrorParser.getDefaultErrorForFailedValidation()
        }
        // A null status, the default when the field is absent, also fails.
        return ErrorParser.getDefaultErrorForFailedValidation()
    }
}
