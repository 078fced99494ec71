package com.calvodex.desktopcentral.tools.remoteshutdown.data

import android.content.Context
import com.calvodex.desktopcentral.Common.Data.Enums
import org.json.JSONObject

/**
 * A computer of the remote shutdown list (remoteshutdown/computers), with the keys of
 * uem.module.rap's remote shutdown Computers; "managedcomputer.friendly_name" is the name that
 * remote access servers show.
 */
class RemoteShutdownComputersData {
    var resId: String? = null
    var resourceName = ""
    var rapResName = ""
    var domainNetbiosName = ""
    var computerLiveStatus = Enums.ComputerLiveStatus.UNKNOWN
    var osName = ""
    var lastOperation = Enums.ShutdownOperations.shutdown
    var lastActionInitiatedOn = 0L
    var shutdownStatus = Enums.ShutDownStatus.DEFAULT
    var remarks = "--"

    fun parseJSON(json: JSONObject, context: Context): ArrayList<RemoteShutdownComputersData> {
        val computers = ArrayList<RemoteShutdownComputersData>()
        val array = json.optJSONArray("computers") ?: return computers
        for (i in 0 until array.length()) {
            val item = array.optJSONObject(i) ?: continue
            computers.add(RemoteShutdownComputersData().apply {
                resId = item.optString("resource_id")
                resourceName = item.optString("resource_name")
                rapResName = item.optString("managedcomputer.friendly_name", resourceName)
                domainNetbiosName = item.optString("domain_netbios_name")
                computerLiveStatus = Enums.setComputerStatus(item.optString("computer_live_status"))
                osName = item.optString("os_name")
                lastOperation = Enums.ShutdownOperations.shutdown.getValue(item.optInt("last_operation"))
                lastActionInitiatedOn = item.optLong("last_action_initiated_on")
                shutdownStatus = Enums.ShutDownStatus.setShutDownStatus(item.optInt("shutdown_status", -1))
                remarks = item.optString("remarks", "--")
            })
        }
        return computers
    }
}
