/*
 * Decodes a patch action response and checks it through validateModel, which judges it only by its
 * status field.
 */
package com.calvodex.uem.module.pmp.datamodel.dcapi.actions.patch

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlin.Pair
import kotlinx.serialization.Serializable

@Serializable
data class PatchActionDCAPIModel(
    val message: String = "",
    val status: String? = null,
    val errorCode: String? = null,
    val errorDescription: String? = null
) : APIModelParser {

    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // A null status fails too, and values such as "FAILED" or "partial_fail" count as failures
        // because the match ignores case.
        return if (status != null && status.contains("fail", true).not()) {
            true to null
        } else {
            ErrorParser.defaultErrorForFailedValidation
        }
    }
}
