/*
 * Holds a decoded JSON task-list response with all six fields defaulted, so keys missing from the
 * payload still decode, and reports itself valid through the parser interface.
 */
package com.calvodex.uem.module.pmp.datamodel.dcapi.apd.tasklistmodel

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import com.calvodex.uem.module.pmp.datamodel.dcapi.common.Links
import com.calvodex.uem.module.pmp.datamodel.dcapi.common.Metadata
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The links key is matched as capitalised "Links", and totalRecords decodes from a string while
 * totalPages decodes from an integer.
 */
@Serializable
data class ListTaskDCAPIModel(
    @SerialName("metadata")
    val metadata: Metadata = Metadata(),
    @SerialName("totalRecords")
    val totalRecords: String = "",
    @SerialName("messageResponse")
    val messageResponse: List<MessageResponseItem> = listOf(),
    @SerialName("totalPages")
    val totalPages: Int = 0,
    @SerialName("Links")
    val Links: Links = Links(),
    @SerialName("status")
    val status: String = "",
) : APIModelParser {
    /**
     * Returns true with no error whatever the field contents, so an all-default instance also
     * passes.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        return Pair(true, null)
    }
}
