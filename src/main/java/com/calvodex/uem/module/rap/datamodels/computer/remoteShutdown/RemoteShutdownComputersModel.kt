/*
 * Serializable response envelope whose defaults let missing fields decode as empty strings or a
 * null payload; validateModel judges success from status alone.
 */
package com.calvodex.uem.module.rap.datamodels.computer.remoteShutdown

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable
data class RemoteShutdownComputersModel(
    val message_type: String = "",
    var message_response: MessageResponse? = null,
    val message_version: String = "",
    val status: String = ""
) : APIModelParser {

    override fun validateModel(): Pair<Boolean, ErrorModel?> {

        // Case-insensitive substring match, so any status containing "success" (e.g. "Success" or
        // "SUCCESS") passes, while the empty default status fails.
        if (this.status.contains("success", ignoreCase = true)) {
            return Pair(true, null)
        } else {
            return ErrorParser.getDefaultErrorForFailedValidation()
        }

    }
}
