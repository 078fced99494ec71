/*
 * Decodes a legacy API message whose downloadpatch object may be absent.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.dowloadpatch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(
    @SerialName("downloadpatch")
    val downloadPatch: DownloadPatch? = null
)
