/*
 * Holds zero-defaulted patch scan counts and a Long report generation time.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.summary.dashboard

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys decode as zero.
 */
@Serializable
data class PatchScanSummary(
    val scan_failure_count: Int = 0,
    val scan_success_count: Int = 0,
    val scan_summary_report_generation_time: Long = 0,
    val scanned_systems: Int = 0,
    val unscanned_system_count: Int = 0
)
