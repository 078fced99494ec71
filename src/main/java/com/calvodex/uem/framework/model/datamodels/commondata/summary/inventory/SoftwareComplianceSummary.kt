/*
 * Serializable holder of four software license compliance values, each kept as a string.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.summary.inventory

import kotlinx.serialization.Serializable

/**
 * Defaults make every key optional when decoding; any absent key yields an empty string.
 */
@Serializable
data class SoftwareComplianceSummary(
    val expired_license: String = "",
    val license_in_compliance: String = "",
    val over_licensed: String = "",
    val under_licensed: String = ""
)
