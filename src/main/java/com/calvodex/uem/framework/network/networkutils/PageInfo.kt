/*
 * Parses paging counters from JSON response text into mutable fields. Each parse method catches
 * and logs its own errors, so a field keeps its earlier value when a key is missing or malformed.
 */
package com.calvodex.uem.framework.network.networkutils

import com.calvodex.uem.framework.log.LogMaster
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class PageInfo {
    var limit = 0
    var page = 0
    var total:Int = 0

    fun parseJSON(response: String) {
        try {
            val element = Json.decodeFromString(JsonObject.serializer(), response)
            // Fields are set in order, so a partial response such as {"limit":10} sets limit to
            // 10, then fails casting the missing page and leaves page and total unchanged.
            limit = (element["limit"] as JsonPrimitive).content.toInt()
            page = (element["page"] as JsonPrimitive).content.toInt()
            total = (element["total"] as JsonPrimitive).content.toInt()
        } catch (ex: Exception) {
            LogMaster.error("Error-${this::class.java.simpleName}", "$ex")
        }
    }

    fun parseMDMDevicesJSON(response: String) {
        try {
            val element = Json.decodeFromString(JsonObject.serializer(), response)
            val metaData  = element["metadata"] as JsonObject
            val totalCount = metaData["total_record_count"] as JsonPrimitive
            // total changes only when total_record_count is a quoted string such as "42"; a bare
            // number such as 42 leaves total as it was.
            if(totalCount.isString)
                total = totalCount.content.toInt()
        } catch (ex: Exception) {
            LogMaster.error("Error-${this::class.java.simpleName}", "$ex")
        }
    }
}
