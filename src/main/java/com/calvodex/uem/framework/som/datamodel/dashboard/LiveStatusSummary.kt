/*
 * Holds down, live and unknown Int values, serialized by kotlinx.serialization under the same JSON
 * key names.
 */
package com.calvodex.uem.framework.som.datamodel.dashboard

import kotlinx.serialization.Serializable

@Serializable
data class LiveStatusSummary(
    val down: Int,
    val live: Int,
    val unknown: Int
)
