package com.calvodex.uem.module.rap.datamodels.chat

import kotlinx.serialization.Serializable

/**
 * Chat connection details.
 */
@Serializable
data class ConnectionDetails(
    val resourceID: String = "",
    val isSdpEnabled: Boolean = false,
    val ticket: String = "",
    val sessionId: String = "",
    val userID: String = "",
    val nativeMemberID: String = "",
    val chatJoinedName: String = "",
    val chatInitiatedBy: String = "",
    val webClientMemberID: String = "",
    val computerName: String = "",
    val domainName: String = "",
    val clientIP: String = "",
    val customerID: String = "",
    val serverLogLevel: String = "",
    val relayIP: String = "",
    val chatType: String = "",
    val encryptionParams: EncryptionParams? = null
)
