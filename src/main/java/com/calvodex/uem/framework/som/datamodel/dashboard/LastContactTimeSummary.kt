/*
 * Holds Int values for ranges of days since last contact, decoded from JSON with
 * kotlinx.serialization.
 */
package com.calvodex.uem.framework.som.datamodel.dashboard

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the JSON keys that start with digits onto legal Kotlin property names.
 */
@Serializable
data class LastContactTimeSummary(
    val equal_3_day: Int,
    @SerialName("8_day_to_15_day")
    val eight_day_to_15_day: Int,
    @SerialName("16_day_to_30_day")
    val sixteen_day_to_30_day: Int,
    val greater_30_day: Int,
    @SerialName("4_day_to_7_day")
    val four_day_to_7_day: Int
)
