/*
 * Holds compliance flags, a disabled-tool list and port details decoded with
 * kotlinx.serialization; any property missing from the input takes its default.
 */
package com.calvodex.uem.module.rap.datamodels.sysmgr.dcApi

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import com.calvodex.uem.module.rap.datamodels.chat.PortDetails
import kotlinx.serialization.Serializable

@Serializable
data class SystemManagerComplianceModel(
    val disabledTools: List<String> = arrayListOf(),
    val isNioGatewayEnabled: Boolean = false,
    val isPMTools: Boolean = false,
    val portDetails: PortDetails = PortDetails(),
    val serverRestartRequired: Boolean = false,
    val showFeatureBanner: Boolean = false
) : APIModelParser {
    /**
     * Accepts every instance regardless of field values: the result is always true paired with a
     * null error.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        return true to null
    }
}
