/*
 * Top-level helpers that read the cached build number and make the two server calls, discover and
 * server info. doServerAPICall sends the discover request and parses the response with
 * ServerDiscoverData. It saves the login data, saves the server data only when a discover key is
 * present, and reports each step to TrackingService. On an API version error it calls itself again
 * with the other version flag. doServerInfoApiCall requests desktop/serverinfo, saves the parsed
 * ServerData and applies its tracking and SGS flags before it notifies the caller.
 */
@file:JvmName("ServerDiscoverDataKt")

package com.calvodex.desktopcentral.Common.Data.LogIn

import android.content.Context
import com.calvodex.desktopcentral.Common.Data.Enums
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.desktopcentral.Common.SharedPrefHelper
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents
import java.util.HashMap
import org.json.JSONObject

private const val DISCOVER_KEY = "discover"
private const val LOGIN_DATA_KEY = "login_data"
private const val SERVER_DATA_KEY = "server_data"

/**
 * Gives null when no build number is stored, so a stored "11" gives 11, while a non-numeric value
 * throws NumberFormatException.
 */
fun getBuildNumber(context: Context): Int? = SharedPrefHelper.getInstance(context).getString(context.getString(R.string.build_number), "")
    ?.let { buildNumber ->
        if (buildNumber.isNotEmpty()) {
            buildNumber.toInt()
        }
        else null
    }

fun isBuildNumberAvailable(context: Context): Boolean = getBuildNumber(context) != null


fun doServerAPICall(context: Context, success: ((ServerDiscoverData) -> Unit)?, failure: ((ErrorObject) -> Unit)?,  serverDataNotFound: (() -> Unit)?, useLatestApiVersion: Boolean = true){
    val networkConnection = NetworkConnection.getInstance(context)
    TrackingService.addEvent(ZAEvents.server_settings.server_discover_api_called)
    networkConnection.getRequestServerSettings(object : API {
        override fun success(jsonObject: JSONObject) {
            val serverDiscoverData = ServerDiscoverData(jsonObject)
            serverDiscoverData.loginData?.saveLoginData(context)

            // Without a discover key both parsed parts are null, so nothing was saved above.
            // serverDataNotFound fires, and success still follows with that empty object.
            if (!jsonObject.has(DISCOVER_KEY)){
                serverDataNotFound?.invoke()
                TrackingService.addEvent(ZAEvents.server_settings.server_data_not_found)
            } else {
                serverDiscoverData.serverData?.saveServerData(context)
                TrackingService.addEvent(ZAEvents.server_settings.server_data_saved)
                // Missing server data falls back to tracking enabled.
                TrackingService.setTrackingStatus(context, serverDiscoverData.serverData?.serverAnalyticsTrackingStatus ?: true)
            }
            TrackingService.addEvent(ZAEvents.server_settings.server_discover_api_success)
            success?.invoke(serverDiscoverData)
        }

        override fun error(errorObject: ErrorObject) {
            // On an API version mismatch, retry the discover call with the other API version
            when(errorObject){
                // The retry passes null for serverDataNotFound, so a retried response that lacks
                // discover reaches only success.
                ErrorObject.API_ERROR_VERSION_ABOVE_SUPPORTED -> doServerAPICall(context, success, failure, null, false)
                ErrorObject.API_VERSION_NOT_SUPPORTED -> doServerAPICall(context, success, failure, null, true)
                else -> failure?.invoke(errorObject)
            }

            // The failure event is recorded even when a retry started above, so one call can log
            // several failures.
            val eventProperty = HashMap<String, String>()
            eventProperty["error_code"] = errorObject.errorCode
            eventProperty["error_msg"] = errorObject.message
            if (errorObject.actualError != null) {
                eventProperty["actual_error_response"] = errorObject.actualError
            }
            TrackingService.addEvent(ZAEvents.server_settings.server_discover_api_failed, eventProperty)

        }

    }, useLatestApiVersion)

}

fun doServerInfoApiCall(context: Context, success: ((ServerData) -> Unit)?, failure: ((ErrorObject) -> Unit)?) {
    TrackingService.addEvent(ZAEvents.server_settings.server_info_api_called)
    val requestMap = HashMap<String, String>()

    NetworkConnection.getInstance(context).sendActionRequest(Enums.RequestMethod.GET,
        object: API {
            override fun success(jsonObject: JSONObject) {
                // Requires a serverinfo object in the response, because calling optJSONObject on a
                // null result throws.
                val serverInfo = jsonObject.optJSONObject("serverinfo")
                val serverData = ServerData(serverInfo.optJSONObject(SERVER_DATA_KEY))
                serverData.saveServerData(context)
                Utilities.trackSgsAndServerAnalyticsTrackingStatus(context,
                    serverData.isSGSConfigured,
                    serverData.serverAnalyticsTrackingStatus)
                TrackingService.setTrackingStatus(context, serverData.serverAnalyticsTrackingStatus)
                // The caller is notified before the success event is tracked, while
                // doServerAPICall tracks first.
                success?.invoke(serverData)
                TrackingService.addEvent(ZAEvents.server_settings.server_info_api_success)
            }

            override fun error(errorObject: ErrorObject) {
                // The caller's failure handler runs before the failure is tracked, and this call
                // makes no version retry.
                failure?.invoke(errorObject)
                val eventProperty = HashMap<String, String>()
                eventProperty["error_code"] = errorObject.errorCode
                eventProperty["error_msg"] = errorObject.message
                if (errorObject.actualError != null) {
                    eventProperty["actual_error"] = errorObject.actualError
                }
                TrackingService.addEvent(ZAEvents.server_settings.server_info_api_failure, eventProperty)
            }

        }, "desktop/serverinfo", requestMap, false, false)
}
