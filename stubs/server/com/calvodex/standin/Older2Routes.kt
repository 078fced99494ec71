// Stand-in routes of the older version's agent (SOM) summary and computers and its configurations
// (list, trash, detail, execution status, actions). They answer from devices.json and
// older2_configurations.json; configuration actions change an in-memory copy of the configurations.
package com.calvodex.standin

import com.calvodex.standin.StandInServer.Reply
import com.calvodex.standin.StandInServer.Request
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** A field of a row as text ("" when the row has none); the older version's route files share it. */
internal fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.content.orEmpty()

/**
 * The computers of [rows] that a list request of the older version matches: the list filters of
 * [StandInServer.matching], and the search that the older lists send under the searched column's own
 * key ("resource_name"; older remote access servers: "name").
 */
internal fun StandInServer.computersMatching(rows: List<JsonElement>, r: Request): List<JsonObject> {
    val search = r.query["resource_name"] ?: r.query["name"]
    return matching(rows, r, "resource_name").filter { row -> search?.let { row.text("resource_name").contains(it, true) } ?: true }
}

fun StandInServer.addOlder2Routes() {
    val devices = { data("devices").jsonArray.map { it.jsonObject } }
    // Days since a computer's agent last contacted the server, null when it never did.
    val contactDays = { d: JsonObject -> d.text("agent_last_contact_time").toLongOrNull()?.let { (System.currentTimeMillis() - it) / 86_400_000L } }
    val contactBuckets = mapOf<String, (Long) -> Boolean>("equal_3_day" to { it <= 3 }, "4_day_to_7_day" to { it in 4..7 },
        "8_day_to_15_day" to { it in 8..15 }, "16_day_to_30_day" to { it in 16..30 }, "greater_30_day" to { it > 30 })
    for (version in listOf("1.3", "1.4")) {
        // The agent summary counts the computers by installation status and by days since last contact.
        route("GET", "/api/$version/som/summary") {
            val status = devices().groupingBy { it.text("installation_status") }.eachCount()
            val days = devices().mapNotNull(contactDays)
            legacy("summary", buildJsonObject {
                put("summary", buildJsonObject {
                    put("total_computers", devices().size); put("installed", status["22"] ?: 0)
                    put("yet_to_install", status["21"] ?: 0); put("uninstalled", status["23"] ?: 0)
                    put("installation_failed", status["29"] ?: 0); put("uninstallation_failed", status["31"] ?: 0)
                    contactBuckets.forEach { (bucket, within) -> put(bucket, days.count(within)) }
                })
            })
        }
        // The agent computer list, for the program and the older version: the program's list
        // filters, and the older version's search and last-contact filter.
        route("GET", "/api/$version/som/computers") { r ->
            legacyList("computers", "computers", computersMatching(data("devices").jsonArray, r).filter { d ->
                r.query["agentcontactfilter"]?.let { bucket -> contactDays(d)?.let { contactBuckets[bucket]?.invoke(it) } == true } ?: true
            })
        }
    }

    // ---- configurations ----
    val configs by lazy { data("older2_configurations").jsonArray.map { it.jsonObject.toMutableMap() }.toMutableList() }
    val config = { id: String -> configs.firstOrNull { JsonObject(it).text("collectionId") == id } }
    val table = { columns: List<String>, rows: List<List<String>> ->
        Reply(200, buildJsonObject {
            put("TableModel", buildJsonObject {
                put("columnNames", JsonArray(columns.map { JsonPrimitive(it) }))
                put("tableModelRows", JsonArray(rows.map { row -> JsonArray(row.map { JsonPrimitive(it) }) }))
            })
            put("totalRecords", rows.size)
        }.toString())
    }
    // The list and the trash match the search on the name, the category and type filters, and the
    // software deployment tab (SW_TAB) lists software deployments only.
    fun configList(r: Request, deleted: Boolean) = table(
        listOf("Collection.COLLECTION_ID", "Collection.COLLECTION_NAME", "Collection.IS_SINGLE_CONFIG", "Collection.CATEGORY",
            "Collection.STATUS_ID", "Collection.PLATFORM", "Collection.TYPE", "Collection.MODIFIED_TIME"),
        configs.map { JsonObject(it) }.filter { c ->
            c["deleted"]!!.jsonPrimitive.boolean == deleted &&
                (r.query["Collection.COLLECTION_NAME"]?.let { c.text("collectionName").contains(it, true) } ?: true) &&
                (r.query["category"]?.let { c.text("category") == it } ?: true) &&
                (r.query["SW_TAB"] != "true" || c.text("category") == "software_deployment") &&
                (r.query["configurationType"]?.let { c.text("configurationType") == mapOf("1" to "Computer", "2" to "User")[it] } ?: true)
        }.map { c ->
            listOf(c.text("collectionId"), c.text("collectionName"), c.text("isSingleConfig"), c.text("category"), c.text("statusId"),
                c.text("platform"), c.text("configurationType"), c.text("modifiedTime"))
        })
    route("GET", "/ConfigView.ec") { r -> configList(r, false) }
    route("GET", "/TrashView.ec") { r -> configList(r, true) }
    route("GET", "/dcapi/dcLiteFilters") { ok("domain" to JsonArray(listOf()), "branchOffice" to JsonArray(listOf())) }
    route("GET", "/dcapi/dcGraphs/execution_status_summary") { r ->
        val c = config(r.query["collectionID"].orEmpty()) ?: return@route Reply(404, error("10404", "No such configuration"))
        Reply(200, buildJsonObject {
            put("graphData", JsonArray(c["targets"]!!.jsonArray.groupingBy { it.jsonObject.text("status") }.eachCount()
                .map { (status, count) -> buildJsonObject { put("status", status); put("count", count) } }))
        }.toString())
    }
    // The execution status of each target (all four status views), filtered by the status id.
    for (view in listOf("UserConfig", "CompConfig", "UserCollection", "CompCollection")) {
        route("GET", "/${view}StatusDetailView.ec") { r ->
            val c = config(r.query["collectionID"].orEmpty()) ?: return@route Reply(404, error("10404", "No such configuration"))
            table(listOf("resource.name", "resource.domain_netbios_name", "status.status_id", "status.remarks"),
                c["targets"]!!.jsonArray.map { it.jsonObject }.filter { t -> r.query["status"]?.let { t.text("status") == it } ?: true }
                    .map { t ->
                        val device = devices().first { it.text("resource_id") == t.text("resourceId") }
                        listOf(device.text("resource_name"), device.text("domain_netbios_name"), t.text("status"), t.text("remarks"))
                    }.filter { row -> r.query["resource.name"]?.let { row[0].contains(it, true) } ?: true })
        }
    }
    // Actions name their configurations in the path or in collectionIDs; unknown ones are refused.
    fun action(message: String, change: (MutableMap<String, JsonElement>) -> Unit): (Request) -> Reply = { r ->
        val ids = r.query["collectionIDs"]?.split(",") ?: listOf(r.path.split("/").dropLast(1).last())
        val targets = ids.mapNotNull { config(it) }
        if (targets.isEmpty() || targets.size != ids.size) Reply(400, error("10002", "Invalid configuration id"))
        else { targets.forEach(change); ok("message" to JsonPrimitive(message)) }
    }
    route("POST", "/dcapi/configuration/deploy", action("Configuration deployed") { it["statusId"] = JsonPrimitive("2") })
    route("PUT", "/dcapi/configuration/moveToTrash", action("Moved to trash") { it["deleted"] = JsonPrimitive(true) })
    route("PUT", "/dcapi/configuration/restore", action("Restored") { it["deleted"] = JsonPrimitive(false) })
    route("DELETE", "/dcapi/configuration/delete", action("Deleted") { configs.remove(it) })
    route("DELETE", "/dcapi/configuration/emptyTrash") {
        configs.removeAll { it["deleted"]!!.jsonPrimitive.boolean }
        ok("message" to JsonPrimitive("Trash emptied"))
    }
    route("PUT", "/dcapi/configuration/*") { r ->
        when (r.path.substringAfterLast("/")) {
            "suspend" -> action("Suspended") { it["statusId"] = JsonPrimitive("5") }(r)
            "resume" -> action("Resumed") { it["statusId"] = JsonPrimitive("3") }(r)
            else -> Reply(404, error("10404", "No such action"))
        }
    }
    route("POST", "/dcapi/configuration/*") { r ->
        val c = config(r.path.split("/").dropLast(1).last())
        if (!r.path.endsWith("/saveAsTemplate") || c == null) Reply(400, error("10002", "Invalid configuration id"))
        else ok("templateName" to JsonPrimitive("${JsonObject(c).text("collectionName")} Template"))
    }
    // The detail: the configuration's fields, its settings, and its targets as one scope of computers.
    route("GET", "/dcapi/configuration/*") { r ->
        val c = config(r.path.substringAfterLast("/"))?.let { JsonObject(it) } ?: return@route Reply(404, error("10404", "No such configuration"))
        val names = c["targets"]!!.jsonArray.map { t -> devices().first { it.text("resource_id") == t.jsonObject.text("resourceId") }.text("resource_name") }
        Reply(200, JsonObject(c - "targets" - "details" - "category" + mapOf(
            "configurations" to buildJsonArray { add(buildJsonObject { put("category", c.text("category")); put("details", c["details"]!!) }) },
            "targets" to buildJsonObject {
                put("allTargets", buildJsonArray { add(buildJsonObject { put("singleTargetComponent", buildJsonArray { add(buildJsonObject {
                    put("singleTargetRow", buildJsonObject {
                        put("rowProperties", buildJsonObject { put("targetType", 5); put("isMainTarget", true) })
                        put("rowValues", JsonArray(names.map { n -> buildJsonObject { put("enteredValue", n) } }))
                    })
                }) }) }) })
            })).toString())
    }
}
