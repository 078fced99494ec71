/*
 * Serializable holder of four software category values, each stored as a string rather than a
 * number.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.summary.inventory

import kotlinx.serialization.Serializable

@Serializable
data class SoftwareSummary(
    val commercial_software: String = "",
    val non_commercial_software: String = "",
    val prohibited_software: String = "",
    val total_software: String = ""
)
