/*
 * Serializable port settings: ports are kept as strings, and absent fields decode to empty or
 * false.
 */
package com.calvodex.uem.module.rap.datamodels.chat

import kotlinx.serialization.Serializable

@Serializable
data class PortDetails(
    val webClientPort: String = "",
    val gatewayPort: String = "",
    val useSsl: Boolean = false
)
