/*
 * Holds a paged list of downloaded patches, decoded by kotlinx.serialization from the JSON key
 * downloadedpatches.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.downloadedpatches

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If limit, page or total is absent from the input, it decodes as 0.
 */
@Serializable
data class MessageResponse(
    @SerialName("downloadedpatches")
    val downloadedPatches: List<DownloadedPatches>,
    val limit: Int = 0,
    val page: Int = 0,
    val total: Int = 0
)
