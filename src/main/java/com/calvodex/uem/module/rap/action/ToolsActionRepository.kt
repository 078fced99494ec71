/*
 * Sends remote-action tool requests (shutdown and wake-on-LAN) to the server. Each method takes
 * its endpoint, HTTP method and default headers from a RapAPIModels model. It builds the URL as
 * the versioned server base plus that endpoint, merges the caller's headers with the model's
 * headers, and passes the call to APIServiceModelHandler. Shutdown goes through
 * fetchDataFromServer with a typed parser. Wake-on-LAN goes through sendAPIRequestToServer with a
 * listener and has two overloads, so callers holding either an ApiResponse or an
 * ApiResponseListener can use it.
 */
package com.calvodex.uem.module.rap.action

import com.calvodex.uem.framework.core.ServerDataHandler
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser.toErrorHandler
import com.calvodex.uem.framework.model.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.network.APIServiceModelHandler
import com.calvodex.uem.framework.network.apimodels.CommonAPIModels
import com.calvodex.uem.module.rap.actionmodels.response.ShutdownRelatedActionDCAPIModel
import com.calvodex.uem.module.rap.apimodels.RapAPIModels

object ToolsActionRepository {
    /**
     * One shared empty map serves as the default for params and headers, and replaces a null model
     * header map, so combineMap is never handed null.
     */
    private val dummyMap = mapOf<String, String>()

    suspend fun shutdownToolsAction(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<ShutdownRelatedActionDCAPIModel>,
        jsonObjectAsString: String,
    ) {
        val shutdownNowAPIModel = RapAPIModels.getShutdownNowAPIModel()
        // The DC API version is added to the server URL first and the endpoint is appended after
        // it, so the endpoint follows the versioned base.
        val url = CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(
            ServerDataHandler.getServerUrl(apiResponseParser)
        ) + shutdownNowAPIModel.endpoint
        APIServiceModelHandler.fetchDataFromServer(
            httpMethod = shutdownNowAPIModel.httpMethod,
            url = url,
            params = params,
            headers = Utilities.combineMap(headers, shutdownNowAPIModel.headers ?: dummyMap),
            modelToFetch = ShutdownRelatedActionDCAPIModel(),
            apiResponseParser = apiResponseParser,
            jsonBodyAsString = jsonObjectAsString,
        )
    }

    /**
     * Overload for callers that hold an ApiResponse; it is used both to look up the server URL and
     * to receive the wrapped results.
     */
    suspend fun wakeOnLan(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponse: ApiResponse,
        jsonObjectAsString: String,
    ) {
        val wakeOnLanAPIModel = RapAPIModels.getWakeOnLanAPIModel()
        val url = CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(
            ServerDataHandler.getServerUrl(apiResponse)
        ) + wakeOnLanAPIModel.endpoint
        APIServiceModelHandler.sendAPIRequestToServer(
            httpMethod = wakeOnLanAPIModel.httpMethod,
            url = url,
            params = params,
            headers = Utilities.combineMap(headers, wakeOnLanAPIModel.headers ?: dummyMap),
            // Forwards the listener callbacks to the given ApiResponse
            apiResponseListener = object : ApiResponseListener {
                override fun onSuccess(successResponse: SuccessResponse) {
                    apiResponse.onSuccess(successResponse)
                }

                override fun onFailure(errorModel: ErrorModel) {
                    // ApiResponse.onFailure receives the result of toErrorHandler rather than the
                    // raw ErrorModel.
                    apiResponse.onFailure(errorModel.toErrorHandler())
                }
            },
            jsonBodyAsString = jsonObjectAsString,
        )
    }

    /**
     * Overload that passes the caller's listener through unchanged and also uses it to look up the
     * server URL.
     */
    suspend fun wakeOnLan(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponse: ApiResponseListener,
        jsonObjectAsString: String,
    ) {
        val wakeOnLanAPIModel = RapAPIModels.getWakeOnLanAPIModel()
        val url = CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(
            ServerDataHandler.getServerUrl(apiResponse)
        ) + wakeOnLanAPIModel.endpoint
        APIServiceModelHandler.sendAPIRequestToServer(
            httpMethod = wakeOnLanAPIModel.httpMethod,
            url = url,
            params = params,
            headers = Utilities.combineMap(headers, wakeOnLanAPIModel.headers ?: dummyMap),
            apiResponseListener = apiResponse,
            jsonBodyAsString = jsonObjectAsString,
        )
    }
}
