/*
 * Serializable record counting systems by health and vulnerability category, with a report
 * generation time; every field defaults to zero.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.summary.dashboard

import kotlinx.serialization.Serializable

/**
 * Serialized keys are the snake_case property names as written, and any key absent from the input
 * keeps its zero default.
 */
@Serializable
data class SystemSummary(
    val health_unknown_systems : Int = 0,
    val healthy_systems : Int = 0,
    val highly_vulnerable_systems : Int = 0,
    val moderately_vulnerable_systems : Int = 0,
    val system_summary_report_generation_time : Long = 0,
    val total_systems : Int = 0
)
