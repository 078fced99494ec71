/*
 * Models a probe server list response with optional metadata, record count and status, and
 * implements APIModelParser so validity is judged through validateModel.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.summaryserver

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable
data class AllProbesDCAPIModel(
    val messageResponse: List<ProbeServerInfo> = listOf(),
    val metadata: ProbeMetadata?=null,
    val totalRecords:String?=null,
    val status:String?=null
) : APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> =
        if (status == "success") {
            true to null
        } else ErrorParser.defaultErrorForFailedValidation
}
