/*
 * Maps each supported action to a tracking event group and its success, failure and initiated
 * event names, then reports those events through TrackingService. Every public monitor method
 * first looks up that mapping and returns silently when the action has none, so actions outside
 * the table produce no events. Failure events carry the error text as a map entry, while
 * confirmations go to LogMaster instead of the tracker, worded by how many resources were chosen.
 */
package com.calvodex.patchmanagerplus.core.tracking.monitor

import com.calvodex.patchmanagerplus.util.action.SupportedAction
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.log.LogMaster

object ActionMonitor {

    /**
     * Event names for one action; group is both the tracker group and the log tag used by
     * monitorConfirmation.
     */
    private data class EventInfo(
        val group: String,
        val successEvent: String,
        val failureEvent: String,
        val initiatedEvent: String? = null
    )

    /**
     * Returns null for any action not listed, which makes every monitor call a no-op for it.
     * PATCH_SCAN and PATCH_SCAN_ALL share group, success and failure names and differ only in the
     * initiated event.
     */
    private fun getEventInfo(action: SupportedAction): EventInfo? {
        return when (action) {
            // Patch actions
            SupportedAction.PATCH_SCAN -> EventInfo("Patch_ScanSystems", "patch_scan_success", "patch_scan_failure", "patch_scan")
            SupportedAction.PATCH_SCAN_ALL -> EventInfo("Patch_ScanSystems", "patch_scan_success", "patch_scan_failure", "patch_scan_all")
            SupportedAction.APPROVE -> EventInfo("patch_approval", "patch_approve_success", "patch_approve_failure", "approved")
            SupportedAction.UN_APPROVE -> EventInfo("patch_approval", "patch_unapproved_success", "patch_unapproved_failure", "not_approved")
            SupportedAction.DECLINE -> EventInfo("patch_approval", "patch_declined_success", "patch_declined_failure", "declined")
            SupportedAction.DOWNLOAD -> EventInfo("patch_approval", "patch_download_success", "patch_download_failure", "download")

            // Tools actions
            SupportedAction.SHUTDOWN -> EventInfo("Tools", "Shutdown_Success", "Shutdown_Failure", "Shutdown_Initiated")
            SupportedAction.RESTART -> EventInfo("Tools", "Restart_Success", "Restart_Failure", "Restart_Initiated")
            SupportedAction.LOCK -> EventInfo("Tools", "Lock_Success", "Lock_Failure", "Lock_Initiated")
            SupportedAction.HIBERNATE -> EventInfo("Tools", "Hibernate_Success", "Hibernate_Failure", "Hibernate_Initiated")
            SupportedAction.STANDBY -> EventInfo("Tools", "StandBy_Success", "StandBy_Failure", "StandBy_Initiated")
            SupportedAction.WAKE_ON_LAN -> EventInfo("Tools", "WakeOnLan_Success", "WakeOnLan_Failure", "WakeOnLan_Initiated")

            // Device management actions
            SupportedAction.DEVICE_DECLINE -> EventInfo("som_computers", "decline_device_success", "decline_device_failure", "decline_device")
            SupportedAction.DEVICE_APPROVE -> EventInfo("som_computers", "approve_device_success", "approve_device_failure", "approve_device")
            SupportedAction.UNINSTALL_AGENT -> EventInfo("som_computers", "uninstall_agent_success", "uninstall_agent_failure", "uninstall_agent")
            SupportedAction.REMOVE_AGENT -> EventInfo("som_computers", "remove_agent_success", "remove_agent_failure", "remove_agent")

            else -> null
        }
    }

    fun monitorSuccess(action: SupportedAction, list: List<String>) {
        val eventInfo = getEventInfo(action) ?: return
        TrackingService.addEvent(eventInfo.group, eventInfo.successEvent)
    }

    fun monitorFailure(action: SupportedAction, list: List<String>, errorMsg: String) {
        val eventInfo = getEventInfo(action) ?: return
        TrackingService.addErrorEvent(eventInfo.group, eventInfo.failureEvent, errorMsg)
    }

    fun monitorInitiated(action: SupportedAction, list: List<String>) {
        val eventInfo = getEventInfo(action) ?: return
        // initiatedEvent is nullable, so an EventInfo built without it sends nothing here even
        // though the action is mapped.
        eventInfo.initiatedEvent?.let { 
            TrackingService.addEvent(eventInfo.group, it)
        }
    }

    fun monitorConfirmation(action: SupportedAction, list: List<String>) {
        val eventInfo = getEventInfo(action) ?: return
        // Chooses the log text by resource count: with group Tools and three ids the message is
        // Tools_Action_Confirmed_For_Multiple_Resources, while one id or an empty list gives
        // Tools_Action_Confirmed.
        if (list.size > 1) {
            LogMaster.info(eventInfo.group, "${eventInfo.group}_Action_Confirmed_For_Multiple_Resources")
        } else {
            LogMaster.info(eventInfo.group, "${eventInfo.group}_Action_Confirmed")
        }
    }

    /**
     * Declared as an extension inside the object, so it is only in scope within ActionMonitor; a
     * null errorMsg is sent as Unknown error under the Error key.
     */
    fun TrackingService.addErrorEvent(eventGroup: String, eventName: String, errorMsg: String?) {
        addEventWithMap(eventGroup, eventName, hashMapOf("Error" to (errorMsg ?: "Unknown error")))
    }
}
