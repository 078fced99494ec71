/*
 * Serializable wrapper holding one AllSummary, defaulting to a freshly constructed instance.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.summary.inventory

import kotlinx.serialization.Serializable

@Serializable
data class InventorySummary(
    val allsummary: AllSummary = AllSummary()

)
