/*
 * Serializable page of results holding a total count, a limit, a page number and a mutable list of
 * Computers entries.
 */
package com.calvodex.uem.module.rap.datamodels.computer.remoteShutdown

import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(
    var total: Long,
    var limit: Int,
    var page: Int,
    var computers: MutableList<Computers>
)
