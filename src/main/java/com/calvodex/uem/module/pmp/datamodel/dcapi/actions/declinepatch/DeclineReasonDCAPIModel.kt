/*
 * Holds the decoded list of decline reasons. validateModel accepts every response, and a missing
 * reasons key decodes to an empty list.
 */
package com.calvodex.uem.module.pmp.datamodel.dcapi.actions.declinepatch

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

/**
 * Lists the reasons offered when declining a patch.
 */
@Serializable
data class DeclineReasonDCAPIModel(
    val reasons: List<DeclineReason> = listOf()
) : APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> = Pair(true, null)
}
