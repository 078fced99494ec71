package com.calvodex.uem.module.pmp.datamodel.dcapi.actions.declinepatch

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

/**
 * Lists the custom groups a patch can be declined for.
 */
@Serializable
data class PatchDeclineCustomGroupsDCAPIModel(
    val customGroups: List<CustomGroup> = listOf()
) : APIModelParser {
    /**
     * This is always valid. A missing list decodes as empty, so the reply shows no groups rather
     * than an error.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> = Pair(true, null)
}
