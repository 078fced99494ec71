/*
 * Reads connection details from the "rcp" object of a JSON response; every property is null when
 * the JSON or that object is missing. Absent keys fall back to an empty string unless another
 * default is given.
 */
package com.calvodex.desktopcentral.tools.commandprompt.data

import org.json.JSONObject

class CmdPromptConnectData(json : JSONObject?) {
    private val primaryDataObj = json?.optJSONObject("rcp")
    val server = primaryDataObj?.optString("server")
    val port = primaryDataObj?.optString("port")
    val wsProtocol = primaryDataObj?.optString("ws_protocol")
    val sessionId = primaryDataObj?.optString("session_id")
    val clientId = primaryDataObj?.optString("client_id")
    val portStatus = primaryDataObj?.optString("port_status","GW_PORT_FINE")
    val userPromptSetting = primaryDataObj?.optString("userPromptSetting","-")
    val userPromptTimeout = primaryDataObj?.optString("userPromptTimeout","-")
    val ticket = primaryDataObj?.optString("ticket","")

    /**
     * Port status values to compare with portStatus; Fine equals its default.
     */
    companion object{
        @JvmStatic
        val Fine = "GW_PORT_FINE"
        @JvmStatic
        val Blocked = "GW_PORT_BLOCKED"
        @JvmStatic
        val InUse = "GW_PORT_IN_USE"
    }
}
