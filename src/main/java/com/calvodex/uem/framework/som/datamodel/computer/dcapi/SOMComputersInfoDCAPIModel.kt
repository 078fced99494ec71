/*
 * Wraps computer records that SomComputersInfoSerializer decodes from a bare JSON array, not from
 * a keyed object.
 */
package com.calvodex.uem.framework.som.datamodel.computer.dcapi

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable(with = SomComputersInfoSerializer::class)
data class SOMComputersInfoDCAPIModel(
    val items: List<ComputersInfo>,
) : APIModelParser {
    /**
     * Accepts every decoded model and returns no error.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        return Pair(true, null)
    }
}
