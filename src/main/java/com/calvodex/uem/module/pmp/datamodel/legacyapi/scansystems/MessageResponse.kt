/*
 * Carries one page of decoded scan details, and any paging count missing from the JSON defaults to
 * zero.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.scansystems

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(
    val limit: Int = 0,
    val page: Int = 0,
    @SerialName("scandetails")
    val scanDetails: List<ScanDetail>,
    val total: Int = 0
)
