package com.calvodex.uem.module.rap.datamodels.chat

import kotlinx.serialization.Serializable

/** Encryption params — public key and whether encryption is enabled. */
@Serializable
data class EncryptionParams(
    val publicKey           : String  = "",
    val isEncryptionEnabled : Boolean = false
)
