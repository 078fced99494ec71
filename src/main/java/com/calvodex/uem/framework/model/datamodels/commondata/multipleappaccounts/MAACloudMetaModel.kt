/*
 * Holds the multi-app-account cloud metadata decoded through kotlinx.serialization; when a field
 * is absent, the two flags default to false and the nested objects default to null.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.multipleappaccounts

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable
data class MAACloudMetaModel(
    var isMultiAppAccountSupported: Boolean = false,
    var isSummaryEnableForOrg: Boolean = false,
    var currentInstance: CurrentInstance? = null,
    var multiAppAccountInfo: MultiAppAccountInfo? = null
): APIModelParser {

    /**
     * Accepts every instance by returning true with no error, so null nested objects never fail
     * validation.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        return Pair(true, null)
    }
}
