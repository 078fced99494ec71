/*
 * Serializable API model holding domain, custom group and remote office filter lists, each with a
 * separate size string; validation accepts every parsed instance.
 */
package com.calvodex.uem.module.rap.datamodels.common

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

/**
 * Size strings are stored apart from their lists, so nothing here keeps them equal to the list
 * lengths.
 */
@Serializable
data class RAPFilterDetailsModel(
    var domainListSize: String = "",
    var domainList: List<DomainInfo> = emptyList(),

    var customGroupListSize: String = "",
    var customGroupList: List<CustomGroupData> = emptyList(),

    var remoteOfficeListSize: String = "",
    var remoteOfficeList: List<RemoteOfficeData> = emptyList()
) : APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        return true to null
    }
}
