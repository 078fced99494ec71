package com.calvodex.uem.framework.som.datamodel.waitingforapproval

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

/**
 * The computers waiting for approval, one page of them with the total count.
 */
@Serializable
data class ComputersForApprovalModel(
    val computers: List<ComputerInfo> = emptyList(),
    val total: Int = 0
) : APIModelParser {
    /**
     * Always valid: missing computers become an empty list and total becomes 0.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        return Pair(true, null)
    }
}
