/*
 * Builds the rows of a device's command history from the server answer, one new model per command
 * entry, with the time formatted and the status code turned into an action history value.
 */
package com.calvodex.desktopcentral.mdm.inventory.devices.model

import com.calvodex.desktopcentral.mdm.MDMUtility
import com.calvodex.desktopcentral.mdm.common.MDMEnumTypes
import com.calvodex.desktopcentral.tools.rowsOf
import org.json.JSONObject

/**
 * One command sent to a mobile device, as mdm/devices/{id}/commandhistory lists them:
 * {"commands": [{"command_name", "executed_time" (ms), "status" (MDMActionHistory code)}]}.
 */
class DeviceCommandsHistoryDataModel {
    var actionName = ""
    var actionTime = ""
    var mdmActionHistory: MDMEnumTypes.MDMActionHistory? = null

    fun parseJSON(json: JSONObject): ArrayList<DeviceCommandsHistoryDataModel> = json.rowsOf("commands") { item ->
        DeviceCommandsHistoryDataModel().apply {
            actionName = item.optString("command_name")
            // A missing executed_time reads as 0 and is passed to timeStamp unchanged.
            actionTime = MDMUtility.timeStamp(item.optLong("executed_time"))
            mdmActionHistory = MDMEnumTypes.MDMActionHistory.setActionHistory(item.optInt("status", -1))
        }
    }
}
