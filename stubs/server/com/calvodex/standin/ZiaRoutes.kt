// The voice assistant's chat bot service as the stand-in server answers it (not the real service):
// chatbot/query matches the question against the intents of data/zia_intents.json (every word of an
// intent in the question, the first such intent wins) and answers from the data file the intent names;
// chatbot/confirmaction carries out a confirmed action on the computer named in the question.
package com.calvodex.standin

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

fun StandInServer.addZiaRoutes() {
    for (version in listOf("1.3", "1.4")) {
        route("GET", "/api/$version/chatbot/query") { r -> legacy("query", ziaAnswer(r.query["input"].orEmpty())) }
        route("GET", "/api/$version/chatbot/confirmaction") { r -> legacy("confirmaction", ziaConfirm(r.query)) }
    }
}

private fun StandInServer.ziaIntents() = data("zia_intents").jsonArray.map { it.jsonObject }

private fun StandInServer.ziaComputer(words: String) =
    data("devices").jsonArray.map { it.jsonObject }.firstOrNull { words.contains(it.text("ComputerName").lowercase()) }

private fun ziaNode(intent: JsonObject, viewModel: String, view: JsonObject) = buildJsonObject {
    put("module", intent.text("module")); put("action", intent.text("action")); put("view_model", viewModel); put("view", view)
}

private fun ziaMessage(description: String, type: String) =
    buildJsonObject { put("description", description); put("message_type", type) }

/** The answer to a question: {"query": node}, or no node when no intent matches (an unsupported question). */
private fun StandInServer.ziaAnswer(input: String): JsonObject {
    val words = input.lowercase()
    val intent = ziaIntents().firstOrNull { i -> i["words"]!!.jsonArray.all { words.contains(it.jsonPrimitive.content) } }
        ?: return buildJsonObject { }
    val computer = ziaComputer(words)
    val description = intent.text("description")
    val node = when (intent.text("kind")) {
        "confirm", "remote" -> when {
            computer == null -> ziaNode(intent, "message", ziaMessage("Which computer? Name one of the managed computers.", "failure"))
            intent.text("kind") == "remote" -> ziaNode(intent, "message", buildJsonObject { put("description", viewerUri(computer, false)) })
            else -> ziaNode(intent, "confirmation", buildJsonObject {
                put("description", description.format(computer.text("ComputerName")))
                put("action_json", buildJsonObject {
                    put("input", input); put("action", intent.text("action")); put("computer", computer.text("ComputerName"))
                })
            })
        }
        "count" -> ziaNode(intent, "count", buildJsonObject {
            put("description", description); put("count", data(intent.text("data")).jsonArray.size)
        })
        "graph" -> ziaNode(intent, "graph", buildJsonObject {
            put("description", description)
            put("chart", JsonArray(data(intent.text("data")).jsonObject[intent.text("object")]!!.jsonObject
                .filterKeys { it.endsWith("_count") && it != "total_count" }
                .map { (key, value) -> buildJsonObject { put("title", key.removeSuffix("_count")); put("value", value) } }))
        })
        else -> {
            val rows = data(intent.text("data")).jsonArray.map { it.jsonObject }
                .filter { row -> intent["nonzero"]?.let { row.text(it.jsonPrimitive.content) != "0" } ?: true }
            val value = intent.text("value")
            ziaNode(intent, if (value.isEmpty()) "list" else "list_with_column", buildJsonObject {
                put("description", description)
                intent["title"]?.let { put("title", it) }
                put("list", JsonArray(rows.map { row ->
                    if (value.isEmpty()) JsonPrimitive(row.text(intent.text("key")))
                    else buildJsonObject { put("key", row.text(intent.text("key"))); put("value", row.text(value)) }
                }))
            })
        }
    }
    return buildJsonObject { put("query", node) }
}

/** A confirmed action ({"action", "computer"} as the confirmation's action_json gave them): {"confirmaction": node}. */
private fun StandInServer.ziaConfirm(params: Map<String, String>): JsonObject {
    val intent = ziaIntents().first { it.text("action") == params["action"] }
    val computer = ziaComputer(params["computer"].orEmpty().lowercase())
    val view = if (computer == null) ziaMessage("No managed computer is named ${params["computer"]}", "failure")
        else ziaMessage(intent.text("done").format(computer.text(intent.text("count")), computer.text("ComputerName")), "success")
    return buildJsonObject { put("confirmaction", ziaNode(intent, "message", view)) }
}
