/*
 * Bundles the inventory's audit, per-OS, software compliance, software and warranty summaries into
 * one object that kotlinx.serialization can encode and decode.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.summary.inventory

import com.calvodex.uem.framework.helper.serialize.StringMapSerializer
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input missing any key still decodes. The per-OS map is handled
 * by StringMapSerializer rather than the built-in map serializer.
 */
@Serializable
data class AllSummary(
    val audit_summary: AuditSummary = AuditSummary(),
    @Serializable(with = StringMapSerializer::class)
    val computer_by_os: Map<String, String> = emptyMap(),
    val software_compliance_summary: SoftwareComplianceSummary = SoftwareComplianceSummary(),
    val software_summary: SoftwareSummary = SoftwareSummary(),
    val warranty_summary: WarrantySummary = WarrantySummary()
)
