package com.calvodex.uem.module.rap.datamodels.tools

import kotlinx.serialization.Serializable

/**
 * The message_response of a legacy remote control request.
 */
@Serializable
data class MessageResponse(
    val status: String = "",
    val session_id: String = "",
    val url: String = ""
)

/**
 * Each field defaults to empty, so a partial reply still decodes.
 */
@Serializable
data class CheckStatusMessageResponse(
    val status: String = "",
    val agent_status: String = ""
)
