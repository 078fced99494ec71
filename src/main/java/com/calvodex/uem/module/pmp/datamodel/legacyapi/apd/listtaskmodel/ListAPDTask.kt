/*
 * Holds a decoded APD task list reply, with empty defaults for absent fields, and lets callers
 * check it through APIModelParser validation before reading the nested response.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.apd.listtaskmodel

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable
data class ListAPDTask(
    val message_response: MessageResponse = MessageResponse(),
    val message_type: String = "",
    val message_version: String = "",
    val status: String = ""
) : APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // The status check ignores case, so "SUCCESS" passes; an empty or missing status fails and
        // returns the default validation error.
        return if (status.lowercase() == "success" ) Pair(true, null) else ErrorParser.getDefaultErrorForFailedValidation()
    }
}
