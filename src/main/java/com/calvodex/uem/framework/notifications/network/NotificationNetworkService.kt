package com.calvodex.uem.framework.notifications.network

import com.calvodex.uem.framework.core.ServerDataHandler
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.helper.extension.JSONExtension
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.network.APIServiceModelHandler
import com.calvodex.uem.framework.notifications.persistence.NotificationPersistenceHelper

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * Network service for handling push notification device token operations.
 *
 * Responsible for sending:
 * - Device token registration requests to the EMS server
 * - Device token unregistration requests to the EMS server
 *
 * Results are communicated back through the provided [ApiResponseListener] callback.
 */
internal object NotificationNetworkService {
    /**
     * Sends a device token registration request to the EMS server.
     *
     * @param additionalHeaders Optional additional headers to be included in the request
     * @param params Optional additional query parameters to be included in the request
     * @param jsonBodyString The JSON payload containing device information and token
     * @param apiResponseHandler The listener to handle success or failure callbacks
     */
    suspend fun sendDeviceTokenRegisterReq(
        additionalHeaders: Map<String, String> = mapOf(),
        params: Map<String, String> = mapOf(),
        jsonBodyString: String,
        apiResponseHandler: ApiResponseListener
    ) {
        // Both endpoints use the same "/emsapi/" prefix joined to the server URL, so an endpoint
        // constant must not start with a slash.
        val api = NotificationAPIRequestModel.registerAPI
        val serverUrl: String = ServerDataHandler.getServerUrl(apiResponseHandler)
        val registerEndPoint = serverUrl + "/emsapi/" + api.endpoint
        APIServiceModelHandler.sendAPIRequestToServer(
            api.httpMethod,
            registerEndPoint,
            params,
            Utilities.combineNullableMap(additionalHeaders,api.headers),
            object : ApiResponseListener {
                // Success from the transport layer only means a response arrived; the body is
                // parsed here before the caller hears of it.
                override fun onSuccess(successResponse: SuccessResponse) {
                    try {
                        val responseObj: JsonObject = Json.parseToJsonElement(successResponse.actualMessage).jsonObject
                        // Status is compared case-insensitively; a missing or non-success status
                        // skips storing insid but still marks the token registered below.
                        if (JSONExtension.optStringValue(
                                responseObj, "status"
                            ).equals("success", true)
                        ) {
                            // Both a present key and a non-null value are required, so a JSON null
                            // never overwrites a stored insid.
                            if (responseObj.containsKey(NotificationAPIConstants.INSID_KEY) &&
                                !JSONExtension.isNull(responseObj, NotificationAPIConstants.INSID_KEY)) {
                                val serviceId =
                                    JSONExtension.optStringValue(responseObj, NotificationAPIConstants.INSID_KEY)
                                // An empty insid is ignored, keeping whatever value was stored
                                // before.
                                if (serviceId.isNotEmpty()) {
                                    NotificationPersistenceHelper.insId = serviceId
                                }
                            }
                        }
                        // Mark token as registered on success
                        NotificationPersistenceHelper.deviceTokenRegistered = true
                        // The caller sees the fetch-success code on the same response object it
                        // would otherwise receive unchanged.
                        successResponse.additionalStatusCode =
                            NotificationAPIConstants.NOTIFICATION_TOKEN_FETCH_SUCCESS
                        apiResponseHandler.onSuccess(successResponse)
                    } catch (e: Exception) {
                        // Any exception in parsing or persisting is reported as a failure, so the
                        // caller never gets both callbacks.
                        val error = Enums.Error.NOTIFICATION_SUCCESS_RESPONSE_PARSE_FAILURE
                        error.actualError = "Actual Exception:  $e"
                        apiResponseHandler.onFailure(ErrorModel(error))
                    }
                }

                // Transport and server errors are passed through untouched.
                override fun onFailure(errorModel: ErrorModel) {
                    apiResponseHandler.onFailure(errorModel)
                }
            },
            jsonBodyString
        )
    }

    /**
     * Sends a device token unregistration request to the EMS server.
     *
     * @param additionalHeaders Optional additional headers to be included in the request
     * @param params Optional additional query parameters to be included in the request
     * @param jsonBodyString The JSON payload containing device information for unregistration
     * @param apiResponseHandler The listener to handle success or failure callbacks
     */
    suspend fun sendDeviceTokenUnregisterReq(
        additionalHeaders: Map<String, String> = mapOf(),
        params: Map<String, String> = mapOf(),
        jsonBodyString: String,
        apiResponseHandler: ApiResponseListener
    ) {
        // Mirrors the register flow but reads no fields from the response body.
        val api = NotificationAPIRequestModel.unregisterAPI
        val serverUrl: String = ServerDataHandler.getServerUrl(apiResponseHandler)
        val unregisterEndPoint = serverUrl + "/emsapi/" + api.endpoint
        APIServiceModelHandler.sendAPIRequestToServer(
            api.httpMethod,
            unregisterEndPoint,
            params,
            Utilities.combineMap(additionalHeaders,api.headers ?: mapOf()),
            object : ApiResponseListener {
                override fun onSuccess(successResponse: SuccessResponse) {
                    try {
                        // Parsing still runs so that a non-JSON body is reported as a parse
                        // failure rather than success.
                        val responseObj: JsonObject = Json.parseToJsonElement(successResponse.actualMessage).jsonObject
                        val status = JSONExtension.optStringValue(
                            responseObj, "status"
                        )
                        // Mark token as unregistered on success
                        NotificationPersistenceHelper.deviceTokenRegistered = false

                        successResponse.additionalStatusCode =
                            NotificationAPIConstants.NOTIFICATION_TOKEN_FETCH_SUCCESS
                        apiResponseHandler.onSuccess(successResponse)
                    } catch (e: Exception) {
                        val error = Enums.Error.NOTIFICATION_SUCCESS_RESPONSE_PARSE_FAILURE
                        error.actualError = "Actual Exception:  $e"
                        apiResponseHandler.onFailure(ErrorModel(error))
                    }
                }

                override fun onFailure(errorModel: ErrorModel) {
                    apiResponseHandler.onFailure(errorModel)
                }
            },
            jsonBodyString
        )
    }
}
