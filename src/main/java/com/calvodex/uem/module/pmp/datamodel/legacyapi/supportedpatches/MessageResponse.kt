/*
 * Holds one page of a supported-patches listing; limit, page and total default to 0, but decoding
 * fails if the supportedpatches list is absent.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.supportedpatches

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(
    val limit: Int = 0,
    val page: Int = 0,
    @SerialName("supportedpatches")
    val supportedPatches: List<SupportedPatches>,
    val total: Int = 0
)
