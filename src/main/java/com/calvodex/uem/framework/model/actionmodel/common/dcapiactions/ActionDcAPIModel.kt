package com.calvodex.uem.framework.model.actionmodel.common.dcapiactions

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

/**
 * The DC API's reply to an agent action; the status text is what the user is shown.
 */
@Serializable
data class ActionDcAPIModel(
    val status: String = ""
) : APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // Any non-empty status counts as success, whatever its text. A missing status defaults to
        // empty and fails.
        return if (status.isNotEmpty()) Pair(true, null)
        else ErrorParser.getDefaultErrorForFailedValidation()
    }
}
