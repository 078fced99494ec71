/*
 * Holds one decoded page of system reports, read from the "systemreport" key; limit, page and
 * total may be absent.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.systemreport

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(
    val limit: Int? = null,
    val page: Int? = null,
    @SerialName("systemreport")
    val systemReport: List<SystemReport>,
    val total: Int? = null
)
