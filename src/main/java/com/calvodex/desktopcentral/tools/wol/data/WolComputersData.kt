package com.calvodex.desktopcentral.tools.wol.data

import com.calvodex.desktopcentral.tools.ToolsComputerData
import org.json.JSONObject

/** A computer of the wake on LAN list (wakeonlan/computers): the network details a magic packet is sent with. */
class WolComputersData : ToolsComputerData() {
    var macAddress = ""
    var ipAddress = ""
    var subnetMask = ""
    var broadcastAddress = ""
    var statusUpdateTime = 0L

    fun parseJSON(json: JSONObject): ArrayList<WolComputersData> =
        computersOf(json, ::WolComputersData) { item ->
            macAddress = item.optString("mac_address")
            ipAddress = item.optString("ip_address")
            subnetMask = item.optString("subnet_mask")
            broadcastAddress = item.optString("broadcast_address")
            // A missing time reads as 0.
            statusUpdateTime = item.optLong("computer_status_update_time")
        }
}
