/*
 * Serializable request body for starting a chat, with three of its fields defaulted to fixed
 * strings.
 */
package com.calvodex.uem.module.rap.datamodels.chat

import kotlinx.serialization.Serializable

@Serializable
data class ChatInitiateBodyModel(
    val loggedOnUserName: String,
    val chatInitiatedFrom: String = "mobileremotecontrol",
    val initAgentFlag: String = "true",
    val chatType: String = "1"
)
