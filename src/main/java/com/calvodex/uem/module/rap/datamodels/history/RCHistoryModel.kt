package com.calvodex.uem.module.rap.datamodels.history

import kotlinx.serialization.Serializable

/**
 * One remote control session of the history list.
 */
@Serializable
data class RCHistoryModel(
    val resource_name: String = "",
    val technician: String = "",
    val start_time: String = "",
    val end_time: String = ""
)
