/*
 * Serializable holder for an optional Summary, nested as the legacy model's message_response.
 */
package com.calvodex.uem.framework.som.datamodel.dashboard

import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(
    val summary: Summary? = null
)
