/*
 * Holds a serialized remote-control connect response and, through validateModel, reports whether
 * its status means success, turning any other status into an error model that carries the
 * response's error code and description.
 */
package com.calvodex.uem.module.rap.datamodels.tools

import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable
data class RemoteControlConnectModel(
    val message_response: MessageResponse? = null,
    val message_type: String = "",
    val message_version: String = "",
    val status: String = "",
    val error_description: String = "",
    val error_code: String = ""
): APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // The match is case-insensitive and partial, so "SUCCESS" or "partial_success" passes,
        // while an empty status fails.
        return if (status.contains("success", true))
            Pair(true, null)
        else Pair(
            false, ErrorModel(Enums.Error.UNKNOWN_ERROR.apply {
                errorCode = error_code
                apiErrorDescription = error_description
            })
        )
    }
}
