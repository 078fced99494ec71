/*
 * Holds a deserialized scan-systems reply and judges its validity from the status text alone.
 */
package com.calvodex.uem.module.pmp.datamodel.dcapi.scansystems

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import com.calvodex.uem.module.pmp.datamodel.dcapi.common.Links
import com.calvodex.uem.module.pmp.datamodel.dcapi.common.Metadata
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key messageResponse fills response; missing fields default to null or zero.
 */
@Serializable
data class ScanSystemsDCAPIModel(
    val Links: Links? = null,
    @SerialName("messageResponse") val response: List<System>? = null,
    val metadata: Metadata? = null,
    val status: String? = null,
    val totalPages: Int = 0,
    val totalRecords: Int = 0,
) : APIModelParser {
    /**
     * A null status fails exactly like one that lacks success.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> = if (status != null)
        /**
         * Case-insensitive substring match, so "SUCCESS" and "partial success" both pass with no
         * error.
         */
        if (status.contains("success", true)) true to null else ErrorParser.defaultErrorForFailedValidation
    else ErrorParser.defaultErrorForFailedValidation
}
