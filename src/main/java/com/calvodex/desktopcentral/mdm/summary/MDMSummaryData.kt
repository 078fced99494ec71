/*
 * Reads the Android and iOS device counts from a JSON object into two public fields, and returns
 * the same instance so the call can be chained.
 */
package com.calvodex.desktopcentral.mdm.summary

import android.util.Log
import com.calvodex.desktopcentral.Common.Utilities
import org.json.JSONObject

class MDMSummaryData{
    @JvmField var androidDevices:Int=0
    @JvmField var iOSDevices:Int=0

    fun parseJSON(jsonObject: JSONObject): MDMSummaryData {
        try {
            // A value that Utilities.isParsableInt rejects leaves the count at 0.
            androidDevices=if (Utilities.isParsableInt(jsonObject.optString("Android"))) jsonObject.optString("Android").toInt()  else 0
            iOSDevices =if (Utilities.isParsableInt(jsonObject.optString("iOS")))  jsonObject.optString("iOS").toInt() else  0
        }
        catch (e:Exception){
            Log.d("Exc-MDMSummaryData",e.toString())
        }
        return this
    }
}
