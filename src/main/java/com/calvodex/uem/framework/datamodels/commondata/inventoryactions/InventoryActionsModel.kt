/*
 * Turns an inventory-actions JSON response into a list of action groups, one for each
 * resourceActions entry. The device ID read from resourceMeta is copied into every group, and each
 * group's actions are built from its actionList. Any exception during parsing is logged, and the
 * groups collected so far are still returned, so callers can get a partial or empty list.
 */
package com.calvodex.uem.framework.datamodels.commondata.inventoryactions

import co.touchlab.kermit.Logger
import kotlin.text.contentEquals
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class InventoryActionsModel {

    companion object {
        private val _instance: InventoryActionsModel? = null

        fun getInstance(): InventoryActionsModel {
            return _instance ?: InventoryActionsModel()
        }
    }

    /**
     * Returns an empty list when the text isn't a JSON object or has no resourceActions. A
     * reportsAction group, matched ignoring case, is dropped unless isReportsActionNeeded is true.
     */
    fun parseJsonAndGetActionsGrouped(actionsResponseJson: String, isReportsActionNeeded: Boolean = false): List<ActionGroupModel> {
        val groupedActions = mutableListOf<ActionGroupModel>()
        try {
            val jsonObject: JsonObject = Json.decodeFromString(actionsResponseJson)
            // Null when resourceMeta or deviceID is absent.
            val deviceIds = jsonObject["resourceMeta"]?.jsonObject?.get("deviceID")?.jsonPrimitive?.content
            val resourceActions = jsonObject["resourceActions"]?.jsonArray

            resourceActions?.let { actions ->
                for (actionsGrp in actions) {
                    // A non-object entry throws here, which ends parsing but keeps the earlier
                    // groups.
                    val actionJsonObject = actionsGrp as JsonObject
                    // A group without actionName gets an empty name instead of being skipped.
                    val actionName = if (actionJsonObject.containsKey("actionName")) {
                        actionJsonObject["actionName"]?.jsonPrimitive!!.content
                    } else {
                        ""
                    }

                    if (!isReportsActionNeeded && actionName.contentEquals("reportsAction", ignoreCase = true)) {
                        //Skip adding reports group if reports action is disabled
                        continue
                    }
                    val actionListSubArr: MutableList<ActionModel> = mutableListOf()
                    val actions = actionJsonObject["actionList"]?.jsonArray
                    actions?.let {
                        for (firstAction in it) {
                            val actionObject = firstAction.jsonObject
                            // An action that lacks either displayName or actionName is silently
                            // left out.
                            val displayName = if (actionObject.containsKey("displayName")) actionObject["displayName"]?.jsonPrimitive?.content else null
                            val actionEndpoint = if (actionObject.containsKey("actionName")) actionObject["actionName"]?.jsonPrimitive?.content else null
                            // A missing isEnabled counts as true, unlike ActionModel's default of
                            // false. A non-boolean value throws and stops parsing.
                            val actionEnabled =
                                if (actionObject.containsKey("isEnabled")) actionObject["isEnabled"]?.jsonPrimitive!!.boolean else true
                            displayName?.let { _displayName ->
                                actionEndpoint?.let { _actionEndpoint ->
                                    actionListSubArr.add(ActionModel(_displayName, actionEnabled, _actionEndpoint, actionName))
                                }
                            }
                        }
                    }
                    // Groups are added even when none of their actions survived.
                    groupedActions.add(ActionGroupModel(actionName, actionListSubArr, deviceIds))
                }
            }
        } catch (e: Exception) {
            Logger.e("Exception in parsing actions list", e)
        }
        return groupedActions
    }
}
