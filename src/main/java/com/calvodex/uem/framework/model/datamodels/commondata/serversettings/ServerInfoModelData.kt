/*
 * Models a serializable reply: a nested response object plus message type, version, status and
 * error strings.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.serversettings

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input missing any field still decodes.
 */
@Serializable
data class ServerInfoModelData(
    val message_response: ServerInfoMessageResponse=ServerInfoMessageResponse(),
    val message_type: String="",
    val message_version: String="",
    val status: String="",
    val error_description: String="",
    val error_code: String="",
)
