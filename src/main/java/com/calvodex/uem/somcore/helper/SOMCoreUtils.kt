/*
 * Turns the lifecycle of a SOM device action into analytics events in the "som_computers" group.
 * There are three stages: initiated, succeeded and failed. Each function first checks that the
 * action is a SOMSupportedActions, so other ActionsInterface types are silently ignored. Event
 * names follow one pattern: the initiated stage uses a base name such as "install_agent", success
 * adds "_success", and failure adds "_failure" and also attaches the error message.
 * GET_DEVICE_UNINSTALL_OTP is matched in every stage but records nothing.
 */
package com.calvodex.uem.somcore.helper

import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.apptics.event_tracker.addEventWithErrorMsg
import com.calvodex.uem.framework.coreactions.ActionsInterface
import com.calvodex.uem.framework.som.actionutil.SOMSupportedActions

object SOMCoreUtils {

    /**
     * Records the success event for a completed action. For example, REMOVE_AGENT logs
     * "remove_agent_success".
     */
    fun monitorSuccess(action: ActionsInterface) {

        // The is-check smart-casts action, which lets the when below match the SOMSupportedActions
        // constants directly. Any other ActionsInterface produces no event.
        if (action is SOMSupportedActions) {

            when (action) {

                SOMSupportedActions.INSTALL_AGENT -> {

                    TrackingService.addEvent(
                        eventGroup = "som_computers",
                        eventName = "install_agent_success"
                    )

                }

                SOMSupportedActions.UNINSTALL_AGENT -> {

                    TrackingService.addEvent(
                        eventGroup = "som_computers",
                        eventName = "uninstall_agent_success"
                    )

                }

                SOMSupportedActions.REMOVE_AGENT -> {

                    TrackingService.addEvent(
                        eventGroup = "som_computers",
                        eventName = "remove_agent_success"
                    )

                }

                // Intentionally empty: no success event is recorded for this action.
                SOMSupportedActions.GET_DEVICE_UNINSTALL_OTP -> {

                }

                // Declining a device logs "decline_device_success", which pairs with
                // "decline_device" from monitorInitiated.
                SOMSupportedActions.DEVICE_DECLINE -> {
                    TrackingService.addEvent(
                        eventGroup = "som_computers",
                        eventName = "decline_device_success"
                    )
                }

                SOMSupportedActions.DEVICE_APPROVE -> {
                    TrackingService.addEvent(
                        eventGroup = "som_computers",
                        eventName = "approve_device_success"
                    )
                }
            }

        }

    }

    /**
     * Same mapping as monitorSuccess, but it goes through addEventWithErrorMsg so the failure
     * reason is sent with the event. For example, INSTALL_AGENT with message m logs
     * "install_agent_failure" carrying m.
     */
    fun monitorFailure(action: ActionsInterface, errorMsg: String) {

        if (action is SOMSupportedActions) {

            when (action) {

                SOMSupportedActions.INSTALL_AGENT -> {

                    // errorMsg is forwarded as given; this function does not trim or check it.
                    TrackingService.addEventWithErrorMsg(
                        eventGroup = "som_computers",
                        errorMsg = errorMsg,
                        eventName = "install_agent_failure"
                    )

                }

                SOMSupportedActions.UNINSTALL_AGENT -> {

                    TrackingService.addEventWithErrorMsg(
                        eventGroup = "som_computers",
                        errorMsg = errorMsg,
                        eventName = "uninstall_agent_failure"
                    )

                }

                SOMSupportedActions.REMOVE_AGENT -> {

                    TrackingService.addEventWithErrorMsg(
                        eventGroup = "som_computers",
                        errorMsg = errorMsg,
                        eventName = "remove_agent_failure"
                    )

                }

                // No failure event is recorded for this action, so errorMsg is dropped.
                SOMSupportedActions.GET_DEVICE_UNINSTALL_OTP -> {

                }

                SOMSupportedActions.DEVICE_DECLINE -> {
                    TrackingService.addEventWithErrorMsg(
                        eventGroup = "som_computers",
                        errorMsg = errorMsg,
                        eventName = "decline_device_failure"
                    )
                }

                SOMSupportedActions.DEVICE_APPROVE -> {
                    TrackingService.addEventWithErrorMsg(
                        eventGroup = "som_computers",
                        errorMsg = errorMsg,
                        eventName = "approve_device_failure"
                    )
                }
            }

        }

    }

    /**
     * Records the start of an action, before its outcome is known. The event names here have no
     * suffix. A new action added to SOMSupportedActions needs a branch in all three functions to
     * be tracked at every stage.
     */
    fun monitorInitiated(action: ActionsInterface) {
        if (action is SOMSupportedActions) {
            when (action) {
                SOMSupportedActions.INSTALL_AGENT -> {
                    TrackingService.addEvent(
                        eventGroup = "som_computers",
                        eventName = "install_agent"
                    )
                }

                SOMSupportedActions.UNINSTALL_AGENT -> {
                    TrackingService.addEvent(
                        eventGroup = "som_computers",
                        eventName = "uninstall_agent"
                    )
                }

                SOMSupportedActions.REMOVE_AGENT -> {
                    TrackingService.addEvent(
                        eventGroup = "som_computers",
                        eventName = "remove_agent"
                    )
                }

                // Logs "decline_device"; the outcome then arrives as "decline_device_success" or
                // "decline_device_failure".
                SOMSupportedActions.DEVICE_DECLINE -> {
                    TrackingService.addEvent(
                        eventGroup = "som_computers",
                        eventName = "decline_device"
                    )
                }

                SOMSupportedActions.DEVICE_APPROVE -> {
                    TrackingService.addEvent(
                        eventGroup = "som_computers",
                        eventName = "approve_device"
                    )
                }

                // Nothing is recorded when this action starts, which matches the success and
                // failure handlers.
                SOMSupportedActions.GET_DEVICE_UNINSTALL_OTP -> {

                }
            }
        }
    }

}
