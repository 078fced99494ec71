/*
 * Wraps the reply's "installpatch" object, which has no default, so decoding fails when the key is
 * absent.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.installpatch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(
    @SerialName("installpatch")
    val installPatch: InstallPatch
)
