package com.calvodex.desktopcentral.tools.wol.data

import com.calvodex.desktopcentral.Common.Data.Enums
import org.json.JSONObject

/**
 * A computer of the wake on LAN list (wakeonlan/computers): its names and the network details a
 * magic packet is sent with.
 */
class WolComputersData {
    var resId: String? = null
    var resourceName = ""
    var rapResName = ""
    var domainNetbiosName = ""
    var computerLiveStatus: Enums.ComputerLiveStatus? = null
    var macAddress = ""
    var ipAddress = ""
    var subnetMask = ""
    var broadcastAddress = ""
    var statusUpdateTime = 0L
    var remarks = "--"

    fun parseJSON(json: JSONObject): ArrayList<WolComputersData> {
        val computers = ArrayList<WolComputersData>()
        val array = json.optJSONArray("computers") ?: return computers
        for (i in 0 until array.length()) {
            val item = array.optJSONObject(i) ?: continue
            computers.add(WolComputersData().apply {
                resId = item.optString("resource_id")
                resourceName = item.optString("resource_name")
                rapResName = item.optString("managedcomputer.friendly_name", resourceName)
                domainNetbiosName = item.optString("domain_netbios_name")
                computerLiveStatus = Enums.setComputerStatus(item.optString("computer_live_status"))
                macAddress = item.optString("mac_address")
                ipAddress = item.optString("ip_address")
                subnetMask = item.optString("subnet_mask")
                broadcastAddress = item.optString("broadcast_address")
                statusUpdateTime = item.optLong("computer_status_update_time")
                remarks = item.optString("remarks", "--")
            })
        }
        return computers
    }
}
