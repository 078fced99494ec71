/*
 * Holds patch counts and a report generation time, all defaulting to zero.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.summary.dashboard

import kotlinx.serialization.Serializable

/**
 * Serialized keys match the snake_case property names, and absent keys decode to zero.
 */
@Serializable
data class PatchSummary(
    val applicable_patches: Int = 0,
    val installed_patches: Int = 0,
    val missing_patches: Int = 0,
    val new_patches: Int = 0,
    val patch_summary_report_generation_time: Long = 0
)
