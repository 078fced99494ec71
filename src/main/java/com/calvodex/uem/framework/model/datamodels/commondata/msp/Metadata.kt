/*
 * Serializable metadata that keeps the total record count as a string, empty when absent.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.msp

import kotlinx.serialization.Serializable

@Serializable
data class Metadata(
    val total_record_count: String = "",
)
