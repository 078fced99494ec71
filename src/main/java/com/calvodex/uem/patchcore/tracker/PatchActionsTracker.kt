/*
 * Maps some patch actions to analytics event names and reports when each action starts, succeeds
 * or fails through TrackingService. Each public monitor method looks up the action's EventInfo and
 * sends one event under that group. An action with no mapping sends nothing. A failure also
 * carries its message in a map under the key Error, through the addErrorEvent extension.
 */
package com.calvodex.uem.patchcore.tracker

import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.module.pmp.actions.PMPSupportedActions

object PatchActionsTracker {

    private data class EventInfo(
        val group: String,
        val initiatedEvent: String,
        val successEvent: String,
        val failureEvent: String
    )

    /**
     * Returns null for every action that is not listed, so the monitor methods stay silent for it.
     * Both scan actions share a group and the same success and failure names, so only their
     * initiated events tell them apart.
     */
    private fun getEventInfo(action: PMPSupportedActions): EventInfo? = when (action) {
        PMPSupportedActions.PATCH_SCAN ->
            EventInfo("Patch_ScanSystems", "patch_scan", "patch_scan_success", "patch_scan_failure")
        PMPSupportedActions.PATCH_SCAN_ALL ->
            EventInfo("Patch_ScanSystems", "patch_scan_all", "patch_scan_success", "patch_scan_failure")
        PMPSupportedActions.APPROVE ->
            EventInfo("patch_approval", "approved", "patch_approve_success", "patch_approve_failure")
        PMPSupportedActions.UN_APPROVE ->
            EventInfo("patch_approval", "not_approved", "patch_unapproved_success", "patch_unapproved_failure")
        PMPSupportedActions.DOWNLOAD ->
            EventInfo("patch_approval", "download", "patch_download_success", "patch_download_failure")
        PMPSupportedActions.DECLINE ->
            EventInfo("patch_approval", "declined", "patch_declined_success", "patch_declined_failure")
        else -> null
    }

    fun monitorSuccess(action: PMPSupportedActions, list: List<String?> = ArrayList()) {
        getEventInfo(action)?.let {
            TrackingService.addEvent(it.group, it.successEvent)
        }
    }

    fun monitorFailure(action: PMPSupportedActions, errorMsg: String, list: List<String?> = ArrayList()) {
        getEventInfo(action)?.let {
            TrackingService.addErrorEvent(it.group, it.failureEvent, errorMsg)
        }
    }

    fun monitorInitiated(action: PMPSupportedActions, list: List<String?> = ArrayList()) {
        getEventInfo(action)?.let {
            TrackingService.addEvent(it.group, it.initiatedEvent)
        }
    }

    fun TrackingService.addErrorEvent(
        eventGroup: String,
        eventName: String,
        errorMsg: String?
    ) {
        // A null message is stored as Unknown error, so the Error entry always has a value.
        this.addEventWithMap(eventGroup, eventName, hashMapOf("Error" to (errorMsg ?: "Unknown error")))
    }
}
