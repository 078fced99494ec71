/*
 * Holds a paged list of patch view configurations, decoded by kotlinx.serialization.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.patchConfig

import kotlinx.serialization.Serializable

/**
 * None of the four fields has a default, so each must be present when decoding.
 */
@Serializable
data class MessageResponse(
    val limit: Int,
    val page: Int,
    val total: Int,
    val viewconfig: List<Viewconfig>
)
