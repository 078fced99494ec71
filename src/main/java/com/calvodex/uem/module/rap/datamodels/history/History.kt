/*
 * Serializable wrapper for a list of RCHistoryModel entries.
 */
package com.calvodex.uem.module.rap.datamodels.history

import kotlinx.serialization.Serializable

/**
 * The empty default lets decoding succeed without a history key.
 */
@Serializable
data class History(
    var history: List<RCHistoryModel> = listOf()
)
