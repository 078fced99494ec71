/*
 * Turns the targets part of a configuration-detail JSON response into a list of scope models, one
 * for each entry in the "allTargets" array. For each entry, every "singleTargetComponent" row is
 * read for a type, its joined display values and two flags. Each row with a type other than
 * DEFAULT then goes into exactly one of the main, exclude or include lists. Any failure stops the
 * whole parse, and only the scopes finished before it are returned.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail

import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums
import com.zoho.assist.util.Log
import java.io.Serializable
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONObject

class TargetScopeModel : Serializable{

    var includeItems : ArrayList<Target> = ArrayList()
    var excludeItems : ArrayList<Target> = ArrayList()
    var mainTarget : ArrayList<Target> = ArrayList()

    companion object {

        @JvmStatic
        fun parseJSON(targetDataJSON: JSONObject): ArrayList<TargetScopeModel> {

            val targetData = ArrayList<TargetScopeModel>()

            try {
                val targetTableModelRows = targetDataJSON.getJSONArray("allTargets")
                for (i in 0 until targetTableModelRows.length()) {
                    val targetScope = TargetScopeModel()
                    val singleTargetComponentArr = targetTableModelRows.getJSONObject(i).getJSONArray("singleTargetComponent")
                    for (j in 0 until singleTargetComponentArr.length()) {
                        val singleTarget = singleTargetComponentArr.getJSONObject(j).getJSONObject("singleTargetRow")
                        val properties = singleTarget.getJSONObject("rowProperties")
                        // A missing targetType is passed to the enum lookup as -1.
                        val type = ConfigDetailEnums.TargetType.setTargetType(properties.optInt("targetType", -1))
                        val value = StringBuilder()
                        val rowValues = singleTarget.getJSONArray("rowValues")
                        for (k in 0 until rowValues.length()){
                            // Computer and user targets show the typed value, and other types show
                            // the display text. A missing key gives "-".
                            if (type == ConfigDetailEnums.TargetType.COMPUTER || type == ConfigDetailEnums.TargetType.USER)
                                value.append(rowValues.getJSONObject(k).optString("enteredValue", "-"))
                            else
                                value.append(rowValues.getJSONObject(k).optString("targetDisplayText", "-"))
                            // A comma goes after every value except the last, so values A and B
                            // give "A, B". Nothing is added while the builder is still empty.
                            if (value.isNotEmpty() && k != rowValues.length() - 1)
                                value.append(", ")
                        }
                        val isMainTarget = properties.optBoolean("isMainTarget", false)
                        val isExclude = properties.optBoolean("isExclude", false)

                        // Rows of DEFAULT type are dropped. A row flagged both main and exclude
                        // goes to mainTarget, because that check comes first.
                        if (type != ConfigDetailEnums.TargetType.DEFAULT)
                            if (isMainTarget) {
                                targetScope.mainTarget.add(Target(type, (value.toString())))
                            } else if (isExclude) {
                                targetScope.excludeItems.add(Target(type, (value.toString())))
                            } else {
                                targetScope.includeItems.add(Target(type, (value.toString())))
                            }
                    }
                    targetData.add(targetScope)
                }
            } catch (e: Exception) {
                Log.d("Err-TargetScopeModel", e.toString())
            }
            return targetData
        }

    }

}
