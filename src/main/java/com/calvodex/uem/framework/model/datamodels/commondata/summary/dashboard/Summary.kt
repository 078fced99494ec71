/*
 * Holds a dashboard summary for kotlinx.serialization, grouping patch, scan, system and
 * vulnerability database summaries into one object.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.summary.dashboard

import kotlinx.serialization.Serializable

/**
 * Only apd_summary has a default, so input may omit it; leaving out any other field makes decoding
 * fail.
 */
@Serializable
data class Summary(
    val apd_summary: ApdSummary? = null,
    val missing_patch_severity_summary: MissingPatchSeveritySummary,
    val patch_scan_summary: PatchScanSummary,
    val patch_summary: PatchSummary,
    val system_summary: SystemSummary,
    val vulnerability_db_summary: VulnerabilityDbSummary
)
