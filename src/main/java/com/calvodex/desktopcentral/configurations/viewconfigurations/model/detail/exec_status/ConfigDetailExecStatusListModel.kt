/*
 * Builds execution-status rows from the status view's table model through
 * ConfigListModel.tableModelRows, one model per table row, in the order of the rows array.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.exec_status

import com.calvodex.desktopcentral.Common.Data.Enums
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.ConfigListModel
import org.json.JSONObject
import java.io.Serializable

/**
 * One target of a configuration with its execution status, read from the status view's table
 * model by column name.
 */
class ConfigDetailExecStatusListModel : Serializable {
    var resourceName = ""
    var domainName = ""
    var status = Enums.ConfigDetailGraphStatus.DEFAULT
    var remarks = ""

    companion object {
        @JvmStatic
        fun parseJSON(json: JSONObject): ArrayList<ConfigDetailExecStatusListModel> {
            val list = ArrayList<ConfigDetailExecStatusListModel>()
            for (cell in ConfigListModel.tableModelRows(json)) {
                list.add(ConfigDetailExecStatusListModel().apply {
                    resourceName = cell("resource.name")
                    domainName = cell("resource.domain_netbios_name")
                    // The status cell is compared against each enum value's apiKey. No match,
                    // including a missing column read as "-", falls back to DEFAULT, while missing
                    // name columns show as "-".
                    status = Enums.ConfigDetailGraphStatus.values().firstOrNull { it.apiKey == cell("status.status_id") }
                        ?: Enums.ConfigDetailGraphStatus.DEFAULT
                    remarks = cell("status.remarks")
                })
            }
            return list
        }
    }
}
