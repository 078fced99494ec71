package com.calvodex.uem.module.pmp.datamodel.dcapi.allpatches

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import com.calvodex.uem.module.pmp.datamodel.dcapi.common.Links
import com.calvodex.uem.module.pmp.datamodel.dcapi.common.Metadata
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*
 * This data class defines the structure to receive json response
 * for the list of all patches.
 */

@Serializable
data class AllPatchesDCAPIModel(
    @SerialName("Links")
    val links: Links? = null,
    @SerialName("messageResponse")
    val patchesList: List<Patch>? = null,
    val metadata: Metadata? = null,
    val status: String? = null,
    val totalPages: Int = 0,
    val totalRecords: Int = 0,
) : APIModelParser {
    /**
     * Common function to all response model to check whether api call was successful or not
     * @return [Pair]
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // A null status is treated as a failure, so a response without a status field never
        // validates as successful.
        return status?.let {
            // The match is case-insensitive and accepts any status that contains "success", not
            // only an exact match.
            if (status.contains("success", true)) {
                Pair(true, null)
            } else {
                // A non-success status also returns the shared default error instead of an error
                // parsed from this response.
                ErrorParser.defaultErrorForFailedValidation
            }
        } ?: ErrorParser.defaultErrorForFailedValidation
    }
}
