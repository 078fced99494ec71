package com.calvodex.uem.framework.som.datamodel.waitingforapproval

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

/**
 * Whether new computers must be approved before they are managed; a missing flag fails
 * validation.
 */
@Serializable
data class SomApprovalSettings(
    val somApprovalEnabled: Boolean? = null
) : APIModelParser {
    /**
     * Only a missing flag fails. False passes like true, so the check is for null, not for the
     * value.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        return somApprovalEnabled?.let { Pair(true, null) }
            ?: ErrorParser.getDefaultErrorForFailedValidation()
    }
}
