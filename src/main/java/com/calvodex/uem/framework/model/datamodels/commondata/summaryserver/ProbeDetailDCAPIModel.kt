/*
 * Decodes one probe's details, with every field optional; validateModel requires an IP address or
 * FQDN, and resolvedHost then picks between them.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.summaryserver

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable
data class ProbeDetailDCAPIModel(
    val probeName: String? = null,
    val probeIPAddress: String? = null,
    val probeFqdnName: String? = null,
    val probeAgentName: String? = null,
    val probeAgentPort: Int? = null,
    val probeAgentProtocol: String? = null,
    val probeID: String? = null,
    val status: Int? = null,
    val computersManaged: String? = null,
    val mobileDevicesManaged: String? = null
    ) : APIModelParser{
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // Fails only when both are null or empty, so an IP of "" with an FQDN of "probe.local"
        // passes.
        if (probeIPAddress.isNullOrEmpty() && probeFqdnName.isNullOrEmpty()) {
            return ErrorParser.getDefaultErrorForFailedValidation()
        }
        return Pair(true, null)
    }

    fun resolvedHost(): String? {
        // A non-empty IP wins; an empty IP falls through to the FQDN, giving null only in the case
        // validation rejects.
        return probeIPAddress?.takeIf { it.isNotEmpty() } ?: probeFqdnName?.takeIf { it.isNotEmpty() }
    }
}
