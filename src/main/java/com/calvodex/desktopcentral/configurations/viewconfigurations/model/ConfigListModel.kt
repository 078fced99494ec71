/*
 * Turns a view's table-model JSON into configuration list rows. tableModelRows gives each row as a
 * lookup by column name, and parseJSON here, like the execution-status model, fills its fields
 * from that lookup.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.model

import com.calvodex.desktopcentral.Common.Data.Enums
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigurationCategoryConstants
import org.json.JSONObject
import java.io.Serializable

/**
 * One row of the configuration list (or its trash), read from the view's table model by column
 * name.
 */
class ConfigListModel : Serializable {
    var collectionId = ""
    var collectionName = ""
    var isSingleConfig = true
    var collectionCategory = ConfigurationCategoryConstants.DEFAULT
    var collectionStatus = Enums.ConfigurationStatus.DEFAULT
    var collectionPlatform = Enums.ConfigurationPlatform.DEFAULT
    var collectionType = Enums.ConfigurationType.DEFAULT
    var collectionTypeDisplayValue = ""
    var modifiedTime = ""

    companion object {
        /**
         * Rows of a view's {"TableModel": {"columnNames": [...], "tableModelRows": [[...], ...]}},
         * each as a lookup of its cells by column name ("-" for a missing column).
         */
        @JvmStatic
        fun tableModelRows(json: JSONObject): List<(String) -> String> {
            // A missing TableModel, columnNames or tableModelRows gives an empty list rather than
            // an error.
            val table = json.optJSONObject("TableModel") ?: return listOf()
            val columnsArr = table.optJSONArray("columnNames") ?: return listOf()
            val columns = (0 until columnsArr.length()).map { columnsArr.optString(it) }
            val rows = table.optJSONArray("tableModelRows") ?: return listOf()
            // A missing column gives index -1, which optString answers with the fallback, as it
            // does for a row shorter than the columns. With columns [ID, NAME] and row ["12",
            // "Wifi"], cell(NAME) is "Wifi" and cell(TYPE) is "-". Entries that are not arrays are
            // dropped.
            return (0 until rows.length()).mapNotNull { rows.optJSONArray(it) }.map { row -> { name: String -> row.optString(columns.indexOf(name), "-") } }
        }

        @JvmStatic
        fun parseJSON(json: JSONObject): ArrayList<ConfigListModel> {
            val list = ArrayList<ConfigListModel>()
            for (cell in tableModelRows(json)) {
                list.add(ConfigListModel().apply {
                    collectionId = cell("Collection.COLLECTION_ID")
                    collectionName = cell("Collection.COLLECTION_NAME")
                    // toBoolean is true only for "true" in any letter case, so a missing column
                    // ("-") marks the row as a collection and its category becomes COLLECTION.
                    isSingleConfig = cell("Collection.IS_SINGLE_CONFIG").toBoolean()
                    collectionCategory = if (isSingleConfig) ConfigurationCategoryConstants.setCategory(cell("Collection.CATEGORY"))
                        else ConfigurationCategoryConstants.COLLECTION
                    collectionStatus = Enums.setConfigurationStatusById(cell("Collection.STATUS_ID"))
                    collectionPlatform = Enums.setConfigurationPlatform(cell("Collection.PLATFORM"))
                    collectionType = Enums.setConfigurationType(cell("Collection.TYPE"))
                    collectionTypeDisplayValue = "${collectionCategory.displayValue} (${collectionType.value})"
                    // A missing or non-numeric time becomes 0 before it is formatted.
                    modifiedTime = Utilities.dateStamp(cell("Collection.MODIFIED_TIME").toLongOrNull() ?: 0)
                })
            }
            return list
        }
    }
}
