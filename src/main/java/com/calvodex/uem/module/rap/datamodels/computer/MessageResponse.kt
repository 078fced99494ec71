/*
 * Serializable paged result: total, limit and page counters alongside the list of Computers
 * entries.
 */
package com.calvodex.uem.module.rap.datamodels.computer

import com.calvodex.uem.module.rap.datamodels.computer.remoteShutdown.Computers
import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(
    var total: Long,
    var limit: Int,
    var page: Int,
    val computers: List<Computers>

)
