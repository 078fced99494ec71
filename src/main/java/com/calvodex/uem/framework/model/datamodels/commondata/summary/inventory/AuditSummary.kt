/*
 * Holds the counts of machines not scanned, failed and successfully scanned, each as a string with
 * a default so missing keys still decode.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.summary.inventory

import kotlinx.serialization.Serializable

@Serializable
data class AuditSummary(
    val not_scanned: String = "",
    val scan_failed: String = "",
    val scan_success: String = ""
)
