package com.calvodex.uem.framework.som.datamodel.computer.api1_3

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The legacy computers list: message_response holds the computers and their total.
 */
@Serializable
data class SOMComputersLegacyApi(
    @SerialName("message_response") val response: ComputersResponse? = null,
    val message_type: String? = null,
    val message_version: String? = null,
    val status: String? = null,
    val error_code: String? = null,
    val error_description: String? = null
) : APIModelParser {
    /**
     * Only the envelope status is checked.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // The status is compared ignoring case, and a null status counts as a failure.
        return if (status.equals("success", true)) {
            Pair(true, null)
        } else {
            // The error is built from the reply's own error_code and error_description, either of
            // which may be null.
            ErrorParser.appendErrorDescForDefaultError(error_code, error_description)
        }
    }
}

/**
 * A missing list decodes as empty, and total, limit and page decode as 0. A 0 therefore cannot be
 * told from a key the server left out.
 */
@Serializable
data class ComputersResponse(
    val computers: List<Computer> = emptyList(),
    val total: Int = 0,
    val limit: Int = 0,
    val page: Int = 0
)
