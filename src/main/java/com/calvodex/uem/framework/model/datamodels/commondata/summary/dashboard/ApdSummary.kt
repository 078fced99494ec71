/*
 * Carries a serializable summary of apd tasks: the last and next task, their scheduled times and a
 * count.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.summary.dashboard

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when any field is absent.
 */
@Serializable
data class ApdSummary(
    val last_executed_task: String? = null,
    val last_task_scheduled_time: Long? = null,
    val next_task: String? = null,
    val next_task_scheduled_time: Long? = null,
    val number_of_apd_tasks: Int? = null
)
