/*
 * Adds the OS name and the last power action to the fields shared by the tools' computer lists.
 * parseJSON passes its constructor to computersOf. That helper sets the shared fields on each new
 * instance and then runs this block on it with the same JSON object.
 */
package com.calvodex.desktopcentral.tools.remoteshutdown.data

import android.content.Context
import com.calvodex.desktopcentral.Common.Data.Enums
import com.calvodex.desktopcentral.tools.ToolsComputerData
import org.json.JSONObject

/** A computer of the remote shutdown list (remoteshutdown/computers) and its last power action. */
class RemoteShutdownComputersData : ToolsComputerData() {
    var osName = ""
    var lastOperation = Enums.ShutdownOperations.shutdown
    var lastActionInitiatedOn = 0L
    var shutdownStatus = Enums.ShutDownStatus.DEFAULT

    fun parseJSON(json: JSONObject, context: Context): ArrayList<RemoteShutdownComputersData> =
        computersOf(json, ::RemoteShutdownComputersData) { item ->
            osName = item.optString("os_name")
            // A missing "last_operation" passes 0 to getValue.
            lastOperation = Enums.ShutdownOperations.shutdown.getValue(item.optInt("last_operation"))
            lastActionInitiatedOn = item.optLong("last_action_initiated_on")
            // A missing status is passed as -1 rather than 0, so setShutDownStatus can tell
            // absence from a status of 0.
            shutdownStatus = Enums.ShutDownStatus.setShutDownStatus(item.optInt("shutdown_status", -1))
        }
}
