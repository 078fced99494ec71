/*
 * Holds one page of task details plus paging counts, each defaulting to empty or zero when absent.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.apd.listtaskmodel

import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(
    val apdtasklistdetails: List<Apdtasklistdetails> = listOf(),
    val limit: Int = 0,
    val page: Int = 0,
    val total: Int = 0
)
