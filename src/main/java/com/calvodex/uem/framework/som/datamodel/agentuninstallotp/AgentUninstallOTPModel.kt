package com.calvodex.uem.framework.som.datamodel.agentuninstallotp

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

/**
 * The one-time password that lets an agent be uninstalled, and the epoch milliseconds until
 * which it holds.
 */
@Serializable
data class AgentUninstallOTPModel(
    val otp: String? = null,
    val validUntil: String? = null
) : APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // Only otp is checked; an empty or missing otp fails, while validUntil may still be null.
        return if (!otp.isNullOrEmpty()) Pair(true, null)
        else ErrorParser.getDefaultErrorForFailedValidation()
    }
}
