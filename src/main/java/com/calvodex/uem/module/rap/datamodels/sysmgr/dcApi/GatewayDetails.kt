/*
 * Serializable pair of gateway status flags, each false when absent from the input.
 */
package com.calvodex.uem.module.rap.datamodels.sysmgr.dcApi

import kotlinx.serialization.Serializable

@Serializable
data class GatewayDetails(
    val isGatewayStarted: Boolean = false,
    val isNioGatewayEnabled: Boolean = false
)
