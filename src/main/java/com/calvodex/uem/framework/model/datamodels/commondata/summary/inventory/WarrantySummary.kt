/*
 * Holds three warranty-status fields as strings, each defaulting to empty so absent keys still
 * deserialize.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.summary.inventory

import kotlinx.serialization.Serializable

@Serializable
data class WarrantySummary(
    val expired_warranty: String = "",
    val unidentified: String = "",
    val warranty_in_compliance: String = "",
)
