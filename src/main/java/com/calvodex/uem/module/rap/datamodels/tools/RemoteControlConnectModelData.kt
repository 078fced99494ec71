/*
 * Describes a remote-control connect reply: a nested message response plus type, version, status
 * and error strings.
 */
package com.calvodex.uem.module.rap.datamodels.tools

import kotlinx.serialization.Serializable

/**
 * Each field has a default, so decoding still succeeds when a key is absent.
 */
@Serializable
data class RemoteControlConnectModelData(
    val message_response: MessageResponse = MessageResponse(),
    val message_type: String = "",
    val message_version: String = "",
    val status: String = "",
    val error_description: String = "",
    val error_code: String = ""
)
