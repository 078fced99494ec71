/*
 * Orders JSON objects ascending by the integer field named by key.
 */
package com.calvodex.desktopcentral.mdm.common

import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.zoho.apptics.analytics.ZAEvents
import java.util.Comparator
import org.json.JSONObject

class SortJSONArray(key: String) : Comparator<JSONObject> {
    var key: String = key
    override fun compare(firstObj: JSONObject?, secondObj: JSONObject?): Int {
        return try {
            // A result of 1 returns 1; otherwise the values are re-read, so 3 vs 5 gives -1 and 5
            // vs 5 gives 0.
            when (firstObj!!.getInt(key).compareTo(secondObj!!.getInt(key))) {
                1 -> {
                    1
                }
                else -> {
                    if (firstObj.getInt((key)) < secondObj.getInt(key)){
                        -1
                    }else{
                        0
                    }
                }
            }
        }catch (e : Exception){
            TrackingService.addEvent(ZAEvents.MDM.device_command_history_fetch_failure, hashMapOf<String, Any>("SortJSONArray-Ex" to e.toString()))
            0
        }

    }
}
