/*
 * Decodes an API payload that holds a list of AppAccounts entries.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.multipleappaccounts

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable
data class MAAInstanceItemParseModel(
    var APPACCOUNTS: List<AppAccounts>
) : APIModelParser {
    /**
     * Returns true with no ErrorModel for every instance, even when the list is empty.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        return Pair(true, null)
    }
}
