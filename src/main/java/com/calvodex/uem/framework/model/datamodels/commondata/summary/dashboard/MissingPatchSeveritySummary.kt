/*
 * Holds zero-defaulted counts of missing patches for each severity, plus a total.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.summary.dashboard

import kotlinx.serialization.Serializable

/**
 * Because every property has a default, any key missing from decoded input becomes zero.
 */
@Serializable
data class MissingPatchSeveritySummary(
    val critical_count: Int = 0,
    val important_count: Int = 0,
    val low_count: Int = 0,
    val moderate_count: Int = 0,
    val total_count: Int = 0,
    val unrated_count: Int = 0
)
