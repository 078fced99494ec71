/*
 * Three serializable holders: a session's and resource's ids, a user's name and id, and whether a
 * user prompt is enabled with its message.
 */
package com.calvodex.uem.module.rap.datamodels.sysmgr.dcApi

import kotlinx.serialization.Serializable

@Serializable
data class SessionDetails(
    val sessionId: String = "",
    val resourceId: String = ""
)

@Serializable
data class UserDetails(
    val userName: String = "",
    val userId: String = ""
)

@Serializable
data class UserPromptDetails(
    val isUserPromptEnabled: Boolean = false,
    val promptMessage: String = ""
)
