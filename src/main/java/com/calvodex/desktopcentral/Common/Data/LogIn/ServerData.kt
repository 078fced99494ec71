/*
 * Holds server details parsed from a server_data JSON object and moves them into and out of shared
 * preferences. The constructor reads each field with opt lookups, so a missing key gives an empty
 * string or false, except analytics tracking, which defaults to true. saveServerData writes the
 * build number, license type, product type, base language and the MSP and SGS flags, and
 * removeServerData clears that same set. removeServerUrl separately drops the stored server name,
 * port and connection mode.
 */
package com.calvodex.desktopcentral.Common.Data.LogIn

import android.content.Context
import com.calvodex.desktopcentral.Common.Framework.EditionType
import com.calvodex.desktopcentral.Common.SharedPrefHelper
import com.calvodex.patchmanagerplus.R
import java.io.Serializable
import org.json.JSONObject

class ServerData(json: JSONObject): Serializable {

    var productType: String
    var licenseType: String
    var baseLanguage: String
    var buildNo: String
    var isMsp: Boolean
    var productName: String
    var isSGSConfigured: Boolean
    var serverAnalyticsTrackingStatus: Boolean

    companion object {
        @JvmStatic
        fun removeServerUrl(context: Context){
            // Edits the preference file directly instead of through SharedPrefHelper, and apply()
            // writes the change asynchronously.
            val editor = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE).edit()
            editor.remove(context.getString(R.string.server_name))
            editor.remove(context.getString(R.string.port_number))
            editor.remove(context.getString(R.string.connection_mode))
            editor.apply()
        }

        @JvmStatic
        fun getIsMsp(context: Context): Boolean{
            // Reads back the flag written by saveServerData and gives false when it was never
            // saved.
            return SharedPrefHelper.getInstance(context).getBoolean(context.getString(R.string.is_msp), false)
        }
        @JvmStatic
        fun removeServerData(context: Context){
            SharedPrefHelper.putString(context, R.string.build_number, null)
            SharedPrefHelper.putString(context, R.string.server_license_type, null)
            EditionType.removeProductType(context)
            SharedPrefHelper.putString(context, R.string.server_base_language, null)
            SharedPrefHelper.putBoolean(context, R.string.is_msp, false)
            SharedPrefHelper.putBoolean(context, R.string.is_sgs_configured, false)
        }
    }


    /**
     * A null json throws in the first opt call, and ServerDiscoverData's catch absorbs that
     * exception.
     */
    init {
        productType = json.optString("product_type")
        licenseType = json.optString("license_type")
        baseLanguage = json.optString("base_language")
        isMsp = json.optBoolean("is_msp")
        buildNo = json.optString("build_no")
        productName = json.optString("product_name", "")
        // Tracking counts as enabled unless the server explicitly sends false.
        serverAnalyticsTrackingStatus = json.optBoolean("jatracking_enabled", true)
        isSGSConfigured = json.optBoolean("sgs_configured", false)
    }

    fun saveServerData(context: Context){
        SharedPrefHelper.putString(context, R.string.build_number, buildNo)
        SharedPrefHelper.putString(context, R.string.server_license_type, licenseType)
        EditionType.persistProductType(context, productType)
        SharedPrefHelper.putString(context, R.string.server_base_language, baseLanguage)
        SharedPrefHelper.putBoolean(context, R.string.is_msp, isMsp)
        SharedPrefHelper.putBoolean(context, R.string.is_sgs_configured, isSGSConfigured)
    }
}
