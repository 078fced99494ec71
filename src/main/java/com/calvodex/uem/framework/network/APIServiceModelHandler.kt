/*
 * Wraps APIServiceWrapper.sendNetworkRequest so that raw success and failure callbacks come back
 * as parsed models or ErrorModel values, and each failure is logged through addErrorLog before it
 * reaches the caller. Model requests go through fetchApiModel, which uses the model's parseJSON,
 * or fetchDataFromServer, which uses kotlinx serialization plus validateModel. Requests with no
 * model go through sendAPIRequestToServer, which passes the SuccessResponse through unchanged. The
 * authenticated paths merge headers and query params from AppDataRetriever's app data first, and a
 * null header result fails the call with APPDATA_PROVIDER_NOT_IMPLEMENTED_AUTH_KEY instead of
 * sending it. The deprecated background variants launch fetchApiModel on Dispatchers.Default and
 * run an optional callback once that coroutine completes.
 */
package com.calvodex.uem.framework.network

import com.calvodex.uem.framework.core.ServerDataHandler
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.helper.Enums.RequestMethod
import com.calvodex.uem.framework.helper.URLParser
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiModelResponse
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiModelResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.HttpError
import com.calvodex.uem.framework.model.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.network.authentication.AppDataRetriever
import com.calvodex.uem.framework.network.networkutils.isDeviceConnectedToNetwork
import com.calvodex.uem.framework.sharedmodule.getDefaultRequestTimeout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer

/**
 * Holds no fields; every method works only on its arguments and on app data read through
 * AppDataRetriever at call time.
 */
object APIServiceModelHandler {
    fun addErrorLog(errorModel: ErrorModel, url: String, params: Map<String, String>) {
        // Builds the log event name from the endpoint, then "_ERR_", then the server error code.
        // For example, if getEndpoint returns "devices" and the code is 401, the name is
        // "devices_ERR_401".
        val endpoint = Utilities.getEndpoint(url) + "_ERR_" + errorModel.serverError.errorCode
        val sanitizedURL = if (!url.startsWith("http")) "https://$url" else url
        val urlPath = URLParser.getUrlPath(sanitizedURL)

        // Replaces each digit in the path with X so that URLs differing only by IDs share one
        // value. For example, "/devices/123/apps" becomes "/devices/XXX/apps". When no path can be
        // parsed, it falls back to the plain endpoint.
        val sanitizedIdEndpoint = urlPath?.replace("\\d".toRegex(), "X") ?: Utilities.getEndpoint(url)

        // Keeps at most the first 5000 characters of the server error for the "actual_error"
        // field.
        val errorLogToReport = if (errorModel.serverError.actualError.length > 5000) {
            errorModel.serverError.actualError.take(5000)
        } else {
            errorModel.serverError.actualError
        }.let {
            // The checks run in order: empty first, then HTML, then the 2999 model-parse status.
            // So an empty body on a parse failure is reported as the empty-string label.
            if (it.isEmpty()) {
                "Unknown actual error found due to empty string"
            } else if (Utilities.containsHtml(it)) {
                "Unknown actual error found due to HTML response"
            } else if (errorModel.httpError.statusCode == 2999) {
                "Unknown actual error found due to Model_Parse_Error"
            } else {
                it
            }
        }

        // The map is turned into a string before logging. "error_log" still carries the full,
        // untruncated actualError, so only "actual_error" is shortened or replaced.
        LogMaster.customApiError(
            endpoint,
            hashMapOf(
                "url" to sanitizedURL,
                "endpoint" to sanitizedIdEndpoint,
                "params" to params.toString(),
                "http_status_code" to errorModel.httpError.statusCode,
                "actual_error" to errorLogToReport,
                "error_log" to errorModel.serverError.actualError
            ).toString()
        )
    }

    /**
     * Adapts an ApiModelResponse to the ApiModelResponseListener overload by forwarding both
     * callbacks unchanged.
     */
    @Deprecated("This method is deprecated.", replaceWith = ReplaceWith("fetchApiModel"))
    fun fetchApiModelInBackgroundThread(
        httpMethod: RequestMethod,
        url: String,
        params: Map<String, String>,
        headers: Map<String, String>,
        apiModelResponse: ApiModelResponse,
        jsonBodyAsString: String = "",
        requestTimeoutInMs: Long = getDefaultRequestTimeout(),
        modelToFetch: APIModel,
        cb: (() -> Unit)?=null
    ) {
        fetchApiModelInBackgroundThread(
            httpMethod, url, params, headers,
            object : ApiModelResponseListener {
                override fun onSuccess(model: APIModel) {
                    apiModelResponse.onSuccess(model)
                }

                override fun onFailure(errorModel: ErrorModel) {
                    apiModelResponse.onFailure(errorModel)
                }
            },
            jsonBodyAsString, requestTimeoutInMs, modelToFetch,cb
        )
    }

    @Deprecated("This method is deprecated.", replaceWith = ReplaceWith("fetchApiModel"))
    fun fetchApiModelInBackgroundThread(
        httpMethod: RequestMethod,
        url: String,
        params: Map<String, String>,
        headers: Map<String, String>,
        apiModelResponse: ApiModelResponseListener,
        jsonBodyAsString: String = "",
        requestTimeoutInMs: Long = getDefaultRequestTimeout(),
        modelToFetch: APIModel,
        cb: (() -> Unit)?=null
    ) {
        // Creates a new scope on each call, not tied to any lifecycle. The invokeOnCompletion
        // callback fires when the coroutine ends, whether it finished normally, threw, or was
        // cancelled.
        CoroutineScope(Dispatchers.Default).launch {
            fetchApiModel(
                httpMethod, url, params, headers,
                apiModelResponse, jsonBodyAsString, requestTimeoutInMs, modelToFetch
            )
        }
            .invokeOnCompletion { cb?.invoke() }

    }

    /**
     * Unlike fetchDataFromServer, this performs no connectivity check and merges no app data. The
     * headers and params are sent exactly as given.
     */
    suspend fun fetchApiModel(
        httpMethod: RequestMethod,
        url: String,
        params: Map<String, String>,
        headers: Map<String, String>,
        apiModelResponse: ApiModelResponseListener,
        jsonBodyAsString: String = "",
        requestTimeoutInMs: Long = getDefaultRequestTimeout(),
        modelToFetch: APIModel
    ) {
        APIServiceWrapper.sendNetworkRequest(
            httpMethod,
            url,
            params,
            headers,
            object : ApiResponse {
                override fun onSuccess(apiResponse: SuccessResponse) {
                    // A null from parseJSON counts as failure. It is reported with the synthetic
                    // HTTP status 2999, which addErrorLog maps to its model-parse label.
                    val parsedModel = modelToFetch.parseJSON(apiResponse.actualMessage)
                    if (parsedModel != null) {
                        apiModelResponse.onSuccess(parsedModel)
                    } else {
                        val errorModel = ErrorModel(
                            ErrorParser.parseError(apiResponse.actualMessage),
                            HttpError(
                                2999,
                                "ModelParseError"
                            )
                        )
                        addErrorLog(errorModel, url, params)
                        apiModelResponse.onFailure(errorModel)
                    }

                }

                override fun onFailure(errorHandler: ErrorHandler) {
                    // Transport failures keep the handler's own code and description as the
                    // HttpError, with the body parsed into the server error.
                    val errorModel = ErrorModel(
                        ErrorParser.parseError(errorHandler.actualError),
                        HttpError(errorHandler.errorCode, errorHandler.errorDescription)
                    )
                    addErrorLog(errorModel, url, params)
                    apiModelResponse.onFailure(errorModel)
                }

            },
            jsonBodyAsString,
            requestTimeoutInMs
        )
    }


    /**SuspendCoroutine Refer sendNetworkRequest*/
    suspend fun <T : APIModelParser> sendReqWithBaseServerUrl(
        httpMethod: RequestMethod,
        url: String,
        params: Map<String, String>,
        headers: Map<String, String>,
        modelToFetch: T,
        apiResponseParser: APIResponseParser<T>,
        jsonBodyAsString: String = "",
        requestTimeoutInMs: Long = getDefaultRequestTimeout(),
        isMDMService: Boolean = false,
        isMSPCustomerIdNeeded: Boolean = true,
        isProbeIDNeeded: Boolean = true
    ) {
        // Prefixes url with the server URL by plain string concatenation, without adding a
        // separator. The combined URL then goes through the normal authenticated path.
        fetchDataFromServer(
            httpMethod,
            ServerDataHandler.getServerUrl(
                apiResponseParser, isMDMService
            )
                .plus(url),
            params,
            headers,
            modelToFetch,
            apiResponseParser,
            jsonBodyAsString,
            requestTimeoutInMs,
            isMDMService, isMSPCustomerIdNeeded,
            isProbeIDNeeded
        )
    }

    /**SuspendCoroutine Refer sendNetworkRequest*/
    @OptIn(InternalSerializationApi::class)
    suspend fun <T : APIModelParser> fetchDataFromServer(
        httpMethod: RequestMethod,
        url: String,
        params: Map<String, String>,
        headers: Map<String, String>,
        modelToFetch: T,
        apiResponseParser: APIResponseParser<T>,
        jsonBodyAsString: String = "",
        requestTimeoutInMs: Long = getDefaultRequestTimeout(),
        isMDMService: Boolean = false,
        isMSPCustomerIdNeeded: Boolean = true,
        isProbeIDNeeded: Boolean = true
    ) {
        // When offline it fails right away with noInternetError, without calling addErrorLog and
        // without sending the request.
        if (!isDeviceConnectedToNetwork()) {
            apiResponseParser.onFailure(ErrorParser.noInternetError)
            return
        }
        try {
            // Both merges run before the null check. The params result is only used when the
            // headers are non-null.
            val headersWithAppData =
                mergeAppData(url, headers, isMDMService, isMSPCustomerIdNeeded, isProbeIDNeeded)
            val appliedParamsURL = mergeAdditionalParam(url, params, isMDMService, isMSPCustomerIdNeeded)
            if (headersWithAppData != null) {

                // A null params merge becomes an empty map, so the request still goes out without
                // query params.
                APIServiceWrapper.sendNetworkRequest(httpMethod, url, appliedParamsURL ?: mapOf(), headersWithAppData, object : ApiResponse {
                    override fun onSuccess(apiResponse: SuccessResponse) {
                        try {
                            // Invalid JSON throws here and lands in the catch below, which reports
                            // a 2999 parse error.
                            val jsonElement = Utilities.json.decodeFromString<JsonElement>(apiResponse.actualMessage)
                            // The serializer comes from the runtime class of modelToFetch, so that
                            // concrete class must be serializable. The passed instance only picks
                            // the type; a new instance is decoded from the response.
                            val decodedSerializer = modelToFetch::class.serializer()

                            val jsonDecodedModel =
                                Utilities.json.decodeFromJsonElement(decodedSerializer, jsonElement)


                            // Only an exact true in the first slot counts as valid. False or null
                            // sends the decoded body to error extraction instead.
                            val modelValidationResult = jsonDecodedModel.validateModel()
                            if (modelValidationResult.first == true) {
                                apiResponseParser.onSuccess(jsonDecodedModel)

                            } else {
                                // Reads the error out of the response object. A body that is valid
                                // JSON but not an object throws here and is reported by the catch
                                // below as a parse error.
                                val errorModel = ErrorParser.validateResponseForError(jsonElement.jsonObject)
                                addErrorLog(errorModel, url, params)
                                apiResponseParser.onFailure(errorModel)
                            }

                        } catch (e: Exception) {
                            // Appends the exception message to the "ModelParseError" description,
                            // so the logged HTTP error shows why decoding failed.
                            val errorModel = ErrorModel(
                                ErrorParser.parseError(apiResponse.actualMessage),
                                HttpError(
                                    2999,
                                    "ModelParseError\n${e.message}"
                                )
                            )
                            addErrorLog(errorModel, url, params)
                            apiResponseParser.onFailure(errorModel)
                        }


                    }

                    // Same mapping as the model-less path: handler code and description become the
                    // HttpError, then the error is logged and forwarded.
                    override fun onFailure(errorHandler: ErrorHandler) {
                        val errorModel = ErrorModel(
                            ErrorParser.parseError(errorHandler.actualError),
                            HttpError(errorHandler.errorCode, errorHandler.errorDescription)
                        )
                        addErrorLog(errorModel, url, params)
                        apiResponseParser.onFailure(errorModel)
                    }

                }, jsonBodyAsString, requestTimeoutInMs)
            } else {
                // Reached when getAppData returned null or getHeadersWithAuthData returned null.
                // No request is sent and nothing is logged.
                apiResponseParser.onFailure(
                    ErrorModel(
                        Enums.Error.APPDATA_PROVIDER_NOT_IMPLEMENTED_AUTH_KEY
                    )
                )
            }

        } catch (e: Exception) {
            // Catches exceptions that escape the merges or the sendNetworkRequest call itself. The
            // exception's string form is parsed as the server error, with no HttpError and no
            // addErrorLog.
            apiResponseParser.onFailure(
                ErrorModel(
                    ErrorParser.parseError(e.toString())
                )
            )
        }
    }

    /**SuspendCoroutine Refer sendNetworkRequest*/
    suspend fun sendAPIRequestWithNoModel(
        httpMethod: RequestMethod,
        urlPath: String,
        params: Map<String, String>,
        headers: Map<String, String>,
        apiResponseListener: ApiResponseListener,
        jsonBodyAsString: String = "",
        requestTimeoutInMs: Long = getDefaultRequestTimeout(),
        isMDMService: Boolean = false,
        isMSPCustomerIdNeeded: Boolean = true,
        isProbeIDNeeded: Boolean = true
    ) {
        // The string-body overload resolves the server URL from the listener alone, without
        // isMDMService, and then prepends it to urlPath.
        sendAPIRequestToServer(
            httpMethod, ServerDataHandler.getServerUrl(apiResponseListener)
                .plus(urlPath),
            params,
            headers,
            apiResponseListener,
            jsonBodyAsString,
            requestTimeoutInMs,
            isMDMService, isMSPCustomerIdNeeded,
            isProbeIDNeeded
        )
    }

    /**SuspendCoroutine Refer sendNetworkRequest*/
    suspend fun sendAPIRequestWithNoModel(
        httpMethod: RequestMethod,
        urlPath: String,
        params: Map<String, String>,
        headers: Map<String, String>,
        apiResponseListener: ApiResponseListener,
        requestTimeoutInMs: Long = getDefaultRequestTimeout(),
        isMDMService: Boolean = false,
        isMSPCustomerIdNeeded: Boolean = true,
        json: JsonElement? = null,
        isProbeIDNeeded: Boolean = true
    ) {
        // The JsonElement overload differs from the one above only in taking a parsed body. Its
        // parameter order differs too, so positional calls past apiResponseListener bind
        // differently.
        sendAPIRequestToServer(
            httpMethod, ServerDataHandler.getServerUrl(apiResponseListener)
                .plus(urlPath),
            params,
            headers,
            apiResponseListener,
            requestTimeoutInMs,
            isMDMService, isMSPCustomerIdNeeded,
            isProbeIDNeeded,
            json
        )
    }

    /**SuspendCoroutine Refer sendNetworkRequest*/
    suspend fun sendAPIRequestToServer(
        httpMethod: RequestMethod,
        url: String,
        params: Map<String, String>,
        headers: Map<String, String>,
        apiResponseListener: ApiResponseListener,
        jsonBodyAsString: String = "",
        requestTimeoutInMs: Long = getDefaultRequestTimeout(),
        isMDMService: Boolean = false,
        isMSPCustomerIdNeeded: Boolean = true,
        isProbeIDNeeded: Boolean = true
    ) {
        // An empty string is sent as no body (null). Any other string is converted with
        // Utilities.convertStringToJSON before sending.
        sendAPIRequestToServer(httpMethod,url,params,headers,apiResponseListener,requestTimeoutInMs,isMDMService,isMSPCustomerIdNeeded,isProbeIDNeeded,
            if(jsonBodyAsString.isNotEmpty()) Utilities.convertStringToJSON(jsonBodyAsString) else null)
    }

    suspend fun sendAPIRequestToServer(
        httpMethod: RequestMethod,
        url: String,
        params: Map<String, String>,
        headers: Map<String, String>,
        apiResponseListener: ApiResponseListener,
        requestTimeoutInMs: Long = getDefaultRequestTimeout(),
        isMDMService: Boolean = false,
        isMSPCustomerIdNeeded: Boolean = true,
        isProbeIDNeeded: Boolean = true,
        json: JsonElement? = null
    ) {
        // This path has no connectivity check and no outer try. Exceptions from sendNetworkRequest
        // propagate to the caller, though the merges catch their own.
        val headersWithAppData =
            mergeAppData(url, headers, isMDMService, isMSPCustomerIdNeeded, isProbeIDNeeded)
        val appliedParamsURL = mergeAdditionalParam(url, params, isMDMService, isMSPCustomerIdNeeded)
        if (headersWithAppData != null) {
            APIServiceWrapper.sendNetworkRequest(httpMethod, url, appliedParamsURL ?: mapOf(), headersWithAppData, object : ApiResponse {
                override fun onSuccess(apiResponse: SuccessResponse) {
                    // Success is handed on unparsed; the listener gets the raw SuccessResponse.
                    apiResponseListener.onSuccess(apiResponse)
                }

                override fun onFailure(errorHandler: ErrorHandler) {
                    val errorModel =
                        ErrorModel(
                            ErrorParser.parseError(errorHandler.actualError),
                            HttpError(errorHandler.errorCode, errorHandler.errorDescription)
                        )
                    addErrorLog(errorModel, url, params)
                    apiResponseListener.onFailure(errorModel)
                }

            }, requestTimeoutInMs, json)
        } else {
            // Fails without logging, matching fetchDataFromServer's handling of missing app data.
            apiResponseListener.onFailure(
                ErrorModel(
                    Enums.Error.APPDATA_PROVIDER_NOT_IMPLEMENTED_AUTH_KEY
                )
            )
        }
    }

    private suspend fun mergeAppData(
        url: String,
        headers: Map<String, String>,
        isMDMService: Boolean,
        isMSPCustomerIdNeeded: Boolean,
        isProbeIDNeeded: Boolean = true
    ): Map<String, String>? {
        // On any exception this returns an empty map, not null. The caller then sends the request
        // with no headers instead of reporting the missing-provider error.
        return try {
            val urlWithoutServerName = url.removePrefix(
                AppDataRetriever.getAppData()?.getServerName(
                    isMDMService
                ) ?: ""
            )
            // The auth headers come first and the caller's headers second in combineMap; which one
            // wins on a duplicate key depends on combineMap. Null app data or null auth headers
            // make the whole result null.
            AppDataRetriever.getAppData()?.getHeadersWithAuthData(
                urlWithoutServerName, isMDMService,
                checkIfUrlIsLegacy(
                    url
                ),
                isMSPCustomerIdNeeded,
                isProbeIDNeeded
            )?.let { Utilities.combineMap(it, headers) }
        } catch (e: Exception) {
            LogMaster.error("mergeAppDataException", e.message.toString())
            return mapOf()
        }
    }

    private fun mergeAdditionalParam(
        url: String,
        params: Map<String, String>,
        isMDMService: Boolean,
        isMSPCustomerIdNeeded: Boolean
    ): Map<String, String>? {
        return try {
            // Uses the same server-name stripping as mergeAppData, so both lookups see the same
            // relative path.
            val urlWithoutServerName = url.removePrefix(
                AppDataRetriever.getAppData()?.getServerName(
                    isMDMService
                ) ?: ""
            )
            // Missing app data or null additional params merge as an empty map. The caller's
            // params still go out, so this never returns null on the normal path.
            Utilities.combineMap(
                params,
                AppDataRetriever.getAppData()?.getAdditionalParams(
                    urlWithoutServerName, isMDMService,
                    checkIfUrlIsLegacy(url), isMSPCustomerIdNeeded
                )
                    ?: mapOf()
            )
        } catch (e: Exception) {
            // An exception returns an empty map, which drops the caller's own params as well.
            LogMaster.error("mergeAdditionalParamException", e.message.toString())
            return mapOf()
        }
    }

    private fun checkIfUrlIsLegacy(url: String): Boolean {
        // Only the 1.3 and 1.4 API paths count as legacy. For example, "/api/1.5/x" or "/api/1.4x"
        // returns false, because the trailing slash is part of the match.
        return url.contains("/api/1.3/") || url.contains("/api/1.4/")
    }
}
