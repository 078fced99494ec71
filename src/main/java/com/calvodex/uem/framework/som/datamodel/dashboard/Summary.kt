/*
 * Groups the three dashboard summaries into one serializable object whose snake_case property
 * names are the serialized keys.
 */
package com.calvodex.uem.framework.som.datamodel.dashboard

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Summary(val last_contact_time_summary : LastContactTimeSummary,val installation_status_summary : InstallationStatusSummary,
val live_status_summary : LiveStatusSummary)
