/*
 * Models the decoded initiate response with optional gateway, session and user details; defaults
 * let absent JSON keys decode.
 */
package com.calvodex.uem.module.rap.datamodels.sysmgr.dcApi

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable
data class SystemManagerInitiateModel(
    val gatewayDetails: GatewayDetails? = null,
    val isSuccess: Boolean = false,
    val sessionDetails: SessionDetails? = null,
    val ticket: String = "",
    val userDetails: UserDetails? = null
): APIModelParser {
    /**
     * Reports the model valid with no error whatever the field values, including a false isSuccess
     * or empty ticket.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        return Pair(true, null)
    }
}
