/*
 * Holds the patch page nested under message_response. The allpatches list must be present, while
 * limit, page and total default to zero when missing.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.allpatches

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(
    @SerialName("allpatches") val allPatches: List<AllPatches>,
    val limit: Int = 0,
    val page: Int = 0,
    val total: Int = 0
)
