/*
 * Builds the option lists for the MDM group filter from a server JSON response and stores them in
 * the shared Enums.Filters.MDM_GROUP filter model. parseJSON fills two parallel lists from the
 * "groups" array. setGroupFilterValues then copies both lists as arrays into that shared model, so
 * it reads whatever parseJSON produced.
 */
package com.calvodex.desktopcentral.mdm.common.filter

import android.util.Log

import com.calvodex.desktopcentral.Common.Data.Enums
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.zoho.apptics.analytics.ZAEvents

import org.json.JSONObject

class MDMGroupsFilterModel {
    private val groupAPIValueList = ArrayList<String>()
    /**
     * The display list starts with one extra entry, so display index n+1 pairs with API index n;
     * three parsed groups give three API values and four display values.
     */
    private val groupDisplayValueList = arrayListOf("Select")

    fun getGroupAPIValues(): Array<String> {
        return groupAPIValueList.toTypedArray()
    }

    fun getGroupDisplayValues(): Array<String> {
        return groupDisplayValueList.toTypedArray()
    }

    companion object {
        fun parseJSON(jsonObject: JSONObject): MDMGroupsFilterModel {
            val groupsFilterData = MDMGroupsFilterModel()
            try {
                val groupsJsonArray = jsonObject.getJSONArray("groups")
                for (i in 0 until groupsJsonArray.length()) {
                    val groupJson = groupsJsonArray.getJSONObject(i)
                    // optString yields an empty string for a missing key, so a group without an id
                    // or name still adds an entry and keeps the two lists aligned.
                    groupsFilterData.groupAPIValueList.add(groupJson.optString("group_id"))
                    groupsFilterData.groupDisplayValueList.add(groupJson.optString("name"))
                }
            } catch (e: Exception) {
                // On failure the partly filled model is still returned, holding the groups added
                // before the failing entry, or none if "groups" is absent.
                Log.d("Error-MDMGroupsFilter", e.toString())
                TrackingService.addEvent(
                    ZAEvents.MDM.device_group_fetch_failed,
                    hashMapOf<String, String>("Parse Error" to "May be groups json is null. $e")
                )
            }
            return groupsFilterData
        }

        fun setGroupFilterValues(groupsFilterData: MDMGroupsFilterModel) {
            Enums.Filters.MDM_GROUP.filterModel.displayValues = groupsFilterData.getGroupDisplayValues()
            Enums.Filters.MDM_GROUP.filterModel.apiValues = groupsFilterData.getGroupAPIValues()
        }
    }
}
