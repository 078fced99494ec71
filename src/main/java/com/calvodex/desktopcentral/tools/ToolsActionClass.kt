/*
 * Starts remote power actions and Wake-on-LAN on a set of computers by building a prompt text and
 * handing it, with an endpoint path, the resource IDs and a callback handler, to
 * PostActionBuilder.buildConfirmationDialog. Each entry point records an analytics event when
 * called, before any outcome is known. The handler then records a success or failure event, and
 * failure events carry the error's actual error and message. Shutdown and restart successes also
 * call the in-app rating check.
 */
package com.calvodex.desktopcentral.tools

import android.app.Activity
import android.content.Context

import com.calvodex.desktopcentral.Common.Data.Enums
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Interfaces.PostActionHandler
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.Patch.PostActionBuilder
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents

import java.util.HashMap
import java.util.HashSet
import java.util.Locale

import org.json.JSONObject

/**
 *  This class is given to handle tools actions
 **/


object ToolsActionClass {

    /**
     * Perform the specific tools action according to the [action] for resources mentioned in [resIDs].
     */
    fun onToolsAction(context: Activity, action: Enums.ToolsAction, resIDs: HashSet<String>) {

        // Both noun forms are lowercased with the device's default locale so they read naturally
        // after the count in the prompt.
        val computer=context.getString(R.string.dc_mobileapp_common_computer).lowercase(Locale.getDefault())
        val computers=context.getString(R.string.dc_mobileapp_common_computers).lowercase(Locale.getDefault())
        // Each branch differs only in its label resource, start event, path and result events; any
        // other ToolsAction value falls to the empty else and does nothing.
        when (action) {
            Enums.ToolsAction.SHUTDOWN -> {
                // The label comes from the enum constant's own resId, so changing the wording
                // means editing the string resource, not this code.
                val actionName = context.getString(Enums.ToolsAction.SHUTDOWN.resId)
                // Recorded on every invocation, before the prompt is built, so it counts every
                // call whatever the later outcome.
                TrackingService.addEvent(ZAEvents.remote_shutdown.shutdown)
                // The same path is passed twice along with the key resource_ids; for three IDs the
                // prompt reads as the label, then 3 computers?, while one or zero IDs both give
                // the singular form because only a size above 1 chooses the plural.
                PostActionBuilder.buildConfirmationDialog(context, resIDs, "remoteshutdown/computers/shutdown",
                        "$actionName ${resIDs.size} ${if (resIDs.size > 1) "$computers?" else "$computer?"}",
                        "remoteshutdown/computers/shutdown", "resource_ids",
                        object : PostActionHandler {
                            // Runs only through the handler; a success event is logged and the
                            // rating check is given the REMOTE_SHUTDOWN action.
                            override fun onSuccess(json: JSONObject) {
                                TrackingService.addEvent(ZAEvents.Tools.Shutdown_Success)
                                Utilities.checkAndShowInAppRating(context, Enums.InAppRatingActions.REMOTE_SHUTDOWN)
                            }

                            override fun onError(error: ErrorObject) {
                                // A fresh map per error holds the raw error under actual_error and
                                // the message under error_message, attached to the failure event.
                                val map = HashMap<String, String>()
                                map["actual_error"] = error.actualError
                                map["error_message"] = error.message
                                TrackingService.addEvent(ZAEvents.Tools.Shutdown_Failure, map)
                            }
                        })
            }
            // Mirrors the shutdown branch with the restart path, restart events and the
            // REMOTE_RESTART rating action.
            Enums.ToolsAction.RESTART -> {
                val actionName = context.getString(Enums.ToolsAction.RESTART.resId)
                TrackingService.addEvent(ZAEvents.remote_shutdown.restart)
                PostActionBuilder.buildConfirmationDialog(context, resIDs, "remoteshutdown/computers/restart",
                        "$actionName ${resIDs.size} ${if (resIDs.size > 1) "$computers?" else "$computer?"}",
                        "remoteshutdown/computers/restart", "resource_ids",
                        object : PostActionHandler {
                            override fun onSuccess(json: JSONObject) {
                                TrackingService.addEvent(ZAEvents.Tools.Restart_Success)
                                Utilities.checkAndShowInAppRating(context, Enums.InAppRatingActions.REMOTE_RESTART)
                            }

                            override fun onError(error: ErrorObject) {
                                val map = HashMap<String, String>()
                                map["actual_error"] = error.actualError
                                map["error_message"] = error.message
                                TrackingService.addEvent(ZAEvents.Tools.Restart_Failure, map)
                            }
                        })
            }
            // Hibernate, standby and lock follow the same pattern, but their success callbacks log
            // an event only, with no rating check.
            Enums.ToolsAction.HIBERNATE -> {
                val actionName = context.getString(Enums.ToolsAction.HIBERNATE.resId)
                TrackingService.addEvent(ZAEvents.remote_shutdown.hibernate)
                PostActionBuilder.buildConfirmationDialog(context, resIDs, "remoteshutdown/computers/hibernate",
                        "$actionName ${resIDs.size} ${if (resIDs.size > 1) "$computers?" else "$computer?"}",
                        "remoteshutdown/computers/hibernate", "resource_ids",
                        object : PostActionHandler {
                            override fun onSuccess(json: JSONObject) {
                                TrackingService.addEvent(ZAEvents.Tools.Hibernate_Success)
                            }

                            override fun onError(error: ErrorObject) {
                                val map = HashMap<String, String>()
                                map["actual_error"] = error.actualError
                                map["error_message"] = error.message
                                TrackingService.addEvent(ZAEvents.Tools.Hibernate_Failure, map)
                            }
                        })
            }
            // Standby uses stand_by for the start event and StandBy_ prefixed result events.
            Enums.ToolsAction.STANDBY -> {
                val actionName = context.getString(Enums.ToolsAction.STANDBY.resId)
                TrackingService.addEvent(ZAEvents.remote_shutdown.stand_by)
                PostActionBuilder.buildConfirmationDialog(context, resIDs, "remoteshutdown/computers/standby",
                        "$actionName ${resIDs.size} ${if (resIDs.size > 1) "$computers?" else "$computer?"}",
                        "remoteshutdown/computers/standby", "resource_ids",
                        object : PostActionHandler {
                            override fun onSuccess(json: JSONObject) {
                                TrackingService.addEvent(ZAEvents.Tools.StandBy_Success)
                            }

                            override fun onError(error: ErrorObject) {
                                val map = HashMap<String, String>()
                                map["actual_error"] = error.actualError
                                map["error_message"] = error.message
                                TrackingService.addEvent(ZAEvents.Tools.StandBy_Failure, map)
                            }
                        })
            }
            // Lock shares the remoteshutdown/computers base path with the other power actions.
            Enums.ToolsAction.LOCK -> {
                val actionName = context.getString(Enums.ToolsAction.LOCK.resId)
                TrackingService.addEvent(ZAEvents.remote_shutdown.lock)
                PostActionBuilder.buildConfirmationDialog(context, resIDs, "remoteshutdown/computers/lock",
                        "$actionName ${resIDs.size} ${if (resIDs.size > 1) "$computers?" else "$computer?"}",
                        "remoteshutdown/computers/lock", "resource_ids",
                        object : PostActionHandler {
                            override fun onSuccess(json: JSONObject) {
                                TrackingService.addEvent(ZAEvents.Tools.Lock_Success)
                            }

                            // Lock failures carry the same two error fields as the other branches.
                            override fun onError(error: ErrorObject) {
                                val map = HashMap<String, String>()
                                map["actual_error"] = error.actualError
                                map["error_message"] = error.message
                                TrackingService.addEvent(ZAEvents.Tools.Lock_Failure, map)
                            }
                        })
            }
            else -> {

            }
        }
    }

    /**
     * Perform the WakeOnLan action for resources mentioned in [resIDs].
     */
    fun onWolAction(context: Context, resIDs: HashSet<String>) {
        // Wake-on-LAN takes a plain Context rather than an Activity, and its label comes from its
        // own string resource instead of a ToolsAction.
        val wolText = context.getString(R.string.dc_mobileapp_wol)
        val computer=context.getString(R.string.dc_mobileapp_common_computer).lowercase(Locale.getDefault())
        val computers=context.getString(R.string.dc_mobileapp_common_computers).lowercase(Locale.getDefault())
        // Logged before the prompt, like the tools actions, so every call is counted.
        TrackingService.addEvent(ZAEvents.wake_on_lan.wake_on_lan)
        // Targets the wakeonlan/computers/wake path; the prompt count and plural rule match
        // onToolsAction, so two IDs give the plural noun.
        PostActionBuilder.buildConfirmationDialog(context, resIDs, "wakeonlan/computers/wake",
                "$wolText ${resIDs.size} ${if (resIDs.size > 1) "$computers?" else "$computer?"}",
                "wakeonlan/computers/wake", "resource_ids",
                object : PostActionHandler {
                    // Only a success event is recorded; there is no rating check here.
                    override fun onSuccess(json: JSONObject) {
                        TrackingService.addEvent(ZAEvents.Tools.WakeOnLan_Success)
                    }

                    // Failure tracking copies actual_error and error_message into the event the
                    // same way as the power actions.
                    override fun onError(error: ErrorObject) {
                        val map = HashMap<String, String>()
                        map["actual_error"] = error.actualError
                        map["error_message"] = error.message
                        TrackingService.addEvent(ZAEvents.Tools.WakeOnLan_Failure, map)
                    }
                })
    }
}
