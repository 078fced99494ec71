/*
 * Builds the notification register and unregister URLs from a server base URL and sets a
 * call-specific Accept media type on the caller's header map. It then hands a POST with the JSON
 * body to APIServiceWrapper, and the result comes back through the supplied ApiResponse.
 */
package com.calvodex.uem.framework.notifications

import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.network.APIServiceWrapper
import com.calvodex.uem.framework.network.networkutils.HeaderConstants

object NetworkHandler {
    private const val NOTIFICATION_REGISTER_NEW_ENDPOINT = "emsapi/notification/register"
    private const val NOTIFICATION_UNREGISTER_NEW_ENDPOINT = "emsapi/notification/unregister"
    suspend fun registerDeviceTokenWithServer(serverUrl: String, headers: HashMap<String, String>, apiResponse: ApiResponse, params: Map<String, String> = emptyMap(),
                                              jsonBodyAsString: String) {
        // The base URL is joined with a slash, so a base of "srv" gives
        // "srv/emsapi/notification/register"; a trailing slash on the base would produce a double
        // slash.
        val modifiedUrl = "$serverUrl/$NOTIFICATION_REGISTER_NEW_ENDPOINT"
        // This writes into the caller's own map, replacing any earlier Accept entry, and the value
        // stays there after the call returns.
        headers[HeaderConstants.primitiveHeaders.Accept] = "application/registrationResponse.v1+json"
        APIServiceWrapper.sendNetworkRequest(Enums.RequestMethod.POST, modifiedUrl, params, headers, apiResponse, jsonBodyAsString)
    }

    suspend fun unregisterDeviceTokenWithServer(serverUrl: String, headers: HashMap<String, String>, apiResponse: ApiResponse,
                                                params: Map<String, String> = emptyMap(), jsonBodyAsString: String) {
        val modifiedUrl = "$serverUrl/$NOTIFICATION_UNREGISTER_NEW_ENDPOINT"
        headers[HeaderConstants.primitiveHeaders.Accept] = "application/unRegistrationResponse.v1+json"
        APIServiceWrapper.sendNetworkRequest(Enums.RequestMethod.POST, modifiedUrl, params, headers, apiResponse, jsonBodyAsString)
    }
}
