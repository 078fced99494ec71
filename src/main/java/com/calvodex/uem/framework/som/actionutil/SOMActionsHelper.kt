package com.calvodex.uem.framework.som.actionutil

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Request bodies of the agent actions: the DC API takes {"computers":[...]}, the legacy API
 * {"resourceids":[...]}.
 */
object SOMActionsHelper {

    /**
     * Example: ["12","34"] gives {"computers":["12","34"]}. Ids stay strings, and an empty list
     * gives [].
     */
    fun constructDCApiComputersListAsJsonBody(computersList: List<String>): String =
        JsonObject(mapOf("computers" to JsonArray(computersList.map { JsonPrimitive(it) }))).toString()

    fun constructLegacyComputersListAsJsonBody(computersList: List<String>): String =
        JsonObject(mapOf("resourceids" to JsonArray(computersList.map { JsonPrimitive(it) }))).toString()
}
