/*
 * Holds fixed dashboard event names, plus three helpers that build a name from a filter value's
 * status and pass it to TrackingService.addEvent. Each helper uses "Dashboard" as the first
 * argument, so only the second argument differs between chart clicks.
 */
package com.calvodex.patchmanagerplus.core.tracking.event

import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.module.pmp.helper.filters.Health
import com.calvodex.uem.module.pmp.helper.filters.ScanStatus
import com.calvodex.uem.module.pmp.helper.filters.Severity

object DashboardEvents {

    const val DASHBOARD_DATA_EMPTY = "Dashboard_Data_Empty"
    const val DASHBOARD_LOAD_SUCCESS = "Dashboard_Load_Success"
    const val DASHBOARD_LOAD_FAILED = "Dashboard_Load_Failed"
    const val DASHBOARD_MISSING_PATCHES_CLICKED = "Dashboard_Missing_Patches_Clicked"
    const val DASHBOARD_INSTALLED_PATCHES_CLICKED = "Dashboard_Installed_Patches_Clicked"
    const val REBOOT_PENDING_DEVICES_CLICKED = "Reboot_Pending_Devices_Clicked"
    const val UPDATE_DB_CLICKED = "Update_DB_Clicked"
    const val UPDATE_DB_SUCCESS = "Update_DB_Success"
    const val UPDATE_DB_FAILED = "Update_DB_Failed"

    /**
     * For example, a severity whose status is Critical produces the event name
     * Critical_Severity_Clicked.
     */
    fun trackPatchSeverityChartClicked(severity: Severity) {
        TrackingService.addEvent("Dashboard", "${severity.status}_Severity_Clicked")
    }

    /**
     * For example, a scan status value of Failed produces Failed_Status_Clicked.
     */
    fun trackPatchScanChartClicked(scanStatus: ScanStatus) {
        TrackingService.addEvent("Dashboard", "${scanStatus.status}_Status_Clicked")
    }

    /**
     * Unlike the other two helpers, it adds no category word, so the name is just the status
     * followed by _Clicked.
     */
    fun trackHealthChartClicked(health: Health) {
        TrackingService.addEvent("Dashboard", "${health.status}_Clicked")
    }

}
