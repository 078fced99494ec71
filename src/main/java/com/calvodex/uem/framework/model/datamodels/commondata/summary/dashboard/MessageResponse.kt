/*
 * Wraps the dashboard Summary that DashboardDataModel decodes from its message_response field.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.summary.dashboard

import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse (
    val summary: Summary
)
