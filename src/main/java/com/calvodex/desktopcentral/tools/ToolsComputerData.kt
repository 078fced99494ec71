package com.calvodex.desktopcentral.tools

import com.calvodex.desktopcentral.Common.Data.Enums
import org.json.JSONObject

/**
 * What the tools' computer lists (remote shutdown, wake on LAN) tell of each computer, with the
 * keys of uem.module.rap's Computers; "managedcomputer.friendly_name" is the name that remote
 * access servers show.
 */
open class ToolsComputerData {
    var resId: String? = null
    var resourceName = ""
    var rapResName = ""
    var domainNetbiosName = ""
    var computerLiveStatus = Enums.ComputerLiveStatus.UNKNOWN
    var remarks = "--"

    /** The computers of a list answer, each read by [read] after the shared fields. */
    protected fun <T : ToolsComputerData> computersOf(json: JSONObject, create: () -> T, read: T.(JSONObject) -> Unit): ArrayList<T> =
        json.rowsOf("computers") { item ->
            create().apply {
                // The shared fields are set before read runs, so a subclass can override any of
                // them.
                resId = item.optString("resource_id")
                resourceName = item.optString("resource_name")
                // Without a friendly name, rapResName falls back to resourceName, so resourceName
                // must be read first.
                rapResName = item.optString("managedcomputer.friendly_name", resourceName)
                domainNetbiosName = item.optString("domain_netbios_name")
                computerLiveStatus = Enums.setComputerStatus(item.optString("computer_live_status"))
                // "--" only when the key is absent. An empty string stays empty.
                remarks = item.optString("remarks", "--")
                read(item)
            }
        }
}

/** Each object of the array under [key] (none when there is no such array), as [read] makes it a row. */
fun <T> JSONObject.rowsOf(key: String, read: (JSONObject) -> T): ArrayList<T> {
    val rows = ArrayList<T>()
    val array = optJSONArray(key) ?: return rows
    // Entries that are not objects are skipped, so there can be fewer rows than array entries.
    for (i in 0 until array.length()) array.optJSONObject(i)?.let { rows.add(read(it)) }
    return rows
}
