// Stand-in server routes of the older version's start, dashboard and MSP jobs (DCApplication):
// the inventory summary of the dashboard and the MSP customers list, answered from
// data/older1_*.json, the demo request and feedback web forms and the demo sign-in. Login, server info and the patch summary are
// the routes the program uses too.
package com.calvodex.standin

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

fun StandInServer.addOlder1Routes() {
    for (version in listOf("1.3", "1.4")) {
        // A customer id (MSP) picks that customer's summary; without one the first is answered.
        route("GET", "/api/$version/inventory/allsummary") { r ->
            val summaries = data("older1_inventory").jsonObject
            val summary = summaries[r.query["customerid"] ?: ""] ?: summaries.values.first()
            legacy("allsummary", buildJsonObject { put("allsummary", summary) })
        }
    }
    // The customers of an MSP server; a search matches the customer's name.
    route("GET", "/dcapi/customers") { r ->
        val customers = data("older1_customers").jsonArray.filter { c ->
            r.query["searchValue"]?.let { c.jsonObject["customerName"]!!.jsonPrimitive.content.contains(it, true) } ?: true
        }
        StandInServer.Reply(200, buildJsonObject { put("customers", JsonArray(customers)) }.toString())
    }
    // The demo request web form of the older version (its creatorUrl pointed here): a form with an
    // email is taken, and the answer says so in words as well as in its code.
    route("POST", "/publishapi/v2/desktopcentral1/patchmanagerplus/form/Demo") { r ->
        if (!Regex("name=\"?Email\\b").containsMatchIn(r.body)) StandInServer.Reply(400, error("3001", "Email is required"))
        else StandInServer.Reply(200, buildJsonObject { put("code", 3000); put("message", "Data Added Successfully") }.toString())
    }
    // The feedback form of the older version's contact us (the address the system property dc.feedback.form gives it):
    // a form with a feedback type and an email is taken as a new record, whose number the answer gives.
    var feedbackRecords = 0
    route("POST", "/publishapi/v2/example-account/example-app/form/feedback-form") { r ->
        if (listOf("Feedback_Type", "Email").any { !Regex("name=\"?$it\\b").containsMatchIn(r.body) }) StandInServer.Reply(400, error("3001", "Feedback type and email are required"))
        else StandInServer.Reply(200, buildJsonObject { put("code", 3000); put("message", "Data Added Successfully"); put("data", buildJsonObject { put("ID", "${++feedbackRecords}") }) }.toString())
    }
    // The older version's demo sign-in asks with GET, its fields in the query; the sign-in route answers it.
    for (version in listOf("1.3", "1.4")) {
        route("GET", "/api/$version/desktop/authentication") { r -> routes["POST /api/$version/desktop/authentication"]!!(r) }
    }
}
