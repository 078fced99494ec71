package com.calvodex.uem.framework.model.actionmodel.common.legacyactions

import kotlinx.serialization.Serializable

/**
 * message_response of a legacy action: the status of the action on the computers.
 */
@Serializable
data class MessageResponse(
    val computers: ComputersActionStatus? = null
)

/**
 * status is null when the reply omits it.
 */
@Serializable
data class ComputersActionStatus(
    val status: String? = null
)
