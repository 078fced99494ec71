/*
 * Sends HTTP requests through APIService and reports each outcome to an ApiResponse callback, so
 * callers never receive a return value or an exception. The sendNetworkRequest overloads fill in
 * the default timeout and an empty body, turn a non-empty body string into JSON, and then reach
 * the overload that takes a JsonElement, which chooses the verb. Feedback and demo requests use
 * their own request builders but report results the same way. When a request throws,
 * checkIfSSLValidationNeedsToBeDone decides whether to retry. The per-URL counts in sslCounterMap
 * limit how many retry rounds a URL can get, and a retry runs on getCoroutineScope, so its result
 * can arrive after the first call has returned.
 */
package com.calvodex.uem.framework.network

import com.calvodex.uem.framework.helper.Enums.ProductName
import com.calvodex.uem.framework.helper.Enums.RequestMethod
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.model.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.model.datamodels.feedback.FeedbackFeed
import com.calvodex.uem.framework.sharedmodule.checkIfSSLError
import com.calvodex.uem.framework.sharedmodule.getDefaultRequestTimeout
import com.calvodex.uem.framework.sharedmodule.sslHandling
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement

@Suppress("TooManyFunctions")
object APIServiceWrapper {

    /**
     * Holds SSL retry rounds per exact URL string, or per feedbackUrl for feedback requests. A
     * count persists across calls and is set back to 0 only after a request hits the limit, so an
     * earlier SSL failure on the same URL uses up part of a later call's allowance.
     */
    private val sslCounterMap = mutableMapOf<String, Int>()

    private const val SSL_HANDSHAKE_ERROR =
        "javax.net.ssl.SSLHandshakeException: java.security.cert.CertPathValidatorException: Trust anchor for certification path not found."
    private const val SSL_TRUST_ANCHOR_ERROR =
        "java.security.cert.CertPathValidatorException: Trust anchor for certification path not found."

    /**
     * A shared scope for retries and late failure reports. Its jobs are not children of the
     * caller's coroutine, so cancelling the caller does not cancel them.
     */
    private val getCoroutineScope by lazy { CoroutineScope(Dispatchers.Default) }

    suspend fun sendNetworkRequest(
        httpMethod: RequestMethod,
        url: String,
        params: Map<String, String>,
        headers: Map<String, String>,
        apiResponse: ApiResponse
    ) {
        // Uses the default timeout and no body. The chain ends at the JsonElement overload.
        sendNetworkRequest(httpMethod, url, params, headers, apiResponse, getDefaultRequestTimeout())
    }

    suspend fun sendNetworkRequest(
        httpMethod: RequestMethod,
        url: String,
        params: Map<String, String>,
        headers: Map<String, String>,
        apiResponse: ApiResponse,
        jsonBodyAsString: String
    ) {
        sendNetworkRequest(httpMethod, url, params, headers, apiResponse, jsonBodyAsString, getDefaultRequestTimeout())
    }

    suspend fun sendNetworkRequest(
        httpMethod: RequestMethod,
        url: String,
        params: Map<String, String>,
        headers: Map<String, String>,
        apiResponse: ApiResponse,
        requestTimeout: Long = getDefaultRequestTimeout()
    ) {
        // An empty string here becomes a null JsonElement in the next overload, so the request is
        // sent without a body.
        sendNetworkRequest(httpMethod, url, params, headers, apiResponse, "", requestTimeout)
    }

    suspend fun sendNetworkRequest(
        httpMethod: RequestMethod,
        url: String,
        params: Map<String, String>,
        headers: Map<String, String>,
        apiResponse: ApiResponse,
        jsonBodyAsString: String,
        requestTimeoutInMs: Long = getDefaultRequestTimeout()
    ) {
        sendNetworkRequest(
            httpMethod,
            url,
            params,
            headers,
            apiResponse,
            requestTimeoutInMs,
            if (jsonBodyAsString.isNotEmpty()) Utilities.convertStringToJSON(jsonBodyAsString) else null
        )
    }

    /**
     * Starts the request without suspending the caller. cb runs once the launched job ends,
     * whether it completed, failed or was cancelled.
     */
    fun sendNetworkRequestInBackgroundThread(
        httpMethod: RequestMethod,
        url: String,
        params: Map<String, String>,
        headers: Map<String, String>,
        apiResponse: ApiResponse,
        jsonBodyAsString: String,
        requestTimeoutInMs: Long = getDefaultRequestTimeout(),
        cb: (() -> Unit)? = null
    ) {
        CoroutineScope(Dispatchers.Default).launch {
            sendNetworkRequest(httpMethod, url, params, headers, apiResponse, jsonBodyAsString, requestTimeoutInMs)
        }.invokeOnCompletion { cb?.invoke() }
    }

    suspend fun sendNetworkRequest(
        httpMethod: RequestMethod,
        url: String,
        params: Map<String, String>,
        headers: Map<String, String>,
        apiResponse: ApiResponse,
        requestTimeoutInMs: Long = getDefaultRequestTimeout(),
        json: JsonElement? = null
    ) {
        try {
            // Only Post, Put and Delete pass the JSON body to the builder. GET, and any other
            // method that falls to else, is sent with no body even if json is non-null.
            val httpResponse: HttpResponse = when (httpMethod.requestMethod) {
                HttpMethod.Post -> APIService.sendPostReq(
                    Utilities.composeHTTPRequestBuilder(
                        url,
                        params,
                        headers,
                        requestTimeoutInMs,
                        json
                    )
                )

                HttpMethod.Put -> APIService.sendPutReq(
                    Utilities.composeHTTPRequestBuilder(
                        url,
                        params,
                        headers,
                        requestTimeoutInMs,
                        json
                    )
                )

                HttpMethod.Delete -> APIService.sendDeleteReq(
                    Utilities.composeHTTPRequestBuilder(
                        url,
                        params,
                        headers,
                        requestTimeoutInMs,
                        json
                    )
                )

                else -> APIService.sendGetReq(
                    Utilities.composeHTTPRequestBuilder(
                        url,
                        params,
                        headers, requestTimeoutInMs
                    )
                )
            }
            // Reading the body is a second suspend step that can throw after a response arrived.
            // It has its own catch, so the status line is still available for the failure report.
            try {
                // Any status that isSuccess accepts (2xx) goes to onSuccess with the raw body
                // text. Every other status goes to onFailure with the server's status, its
                // description and its body.
                if (httpResponse.status.isSuccess()) {
                    val data = httpResponse.bodyAsText()
                    apiResponse.onSuccess(SuccessResponse(httpResponse.status.value, data))
                } else {
                    val data = httpResponse.bodyAsText()
                    apiResponse.onFailure(
                        ErrorHandler(
                            httpResponse.status.value,
                            httpResponse.status.description,
                            data
                        )
                    )
                }
            } catch (e: Exception) {
                // The callback is a plain lambda, so the suspend work in both branches has to be
                // launched on getCoroutineScope rather than run inline.
                checkIfSSLValidationNeedsToBeDone(url, e) { (shouldContinue, message) ->
                    if (shouldContinue) {
                        getCoroutineScope.launch {
                            // Retries with the same arguments. A new SSL failure passes through
                            // the same counter, so there are at most two retry rounds per URL
                            // before the request gives up.
                            sendNetworkRequest(
                                httpMethod,
                                url,
                                params,
                                headers,
                                apiResponse,
                                requestTimeoutInMs,
                                json
                            )
                        }
                    } else {
                        getCoroutineScope.launch {
                            // Reading the body may throw again, so the exception text is reported
                            // in place of the body when it does.
                            val data = runCatching { httpResponse.bodyAsText() }.getOrElse { e.toString() }
                            apiResponse.onFailure(
                                ErrorHandler(
                                    httpResponse.status.value,
                                    message ?: httpResponse.status.description,
                                    data
                                )
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Reached when no response was received at all, for example when the connection or
            // handshake failed.
            checkIfSSLValidationNeedsToBeDone(url, e) { (shouldContinue, message) ->
                if (shouldContinue) {
                    getCoroutineScope.launch {
                        sendNetworkRequest(
                            httpMethod,
                            url,
                            params,
                            headers,
                            apiResponse,
                            requestTimeoutInMs,
                            json
                        )
                    }
                } else {
                    // No HTTP status exists here, so 400 is reported. Because e.message is
                    // nullable, toString() yields "null" when the exception has no message.
                    apiResponse.onFailure(
                        ErrorHandler(
                            400,
                            message ?: e.message.toString(),
                            e.toString()
                        )
                    )
                }
            }
        }
    }

    /**
     * Posts feedback to the product's own endpoint, which the request builder derives from
     * productName and feed. Only failures raised while sending get SSL retry handling.
     */
    suspend fun sendFeedbackRequest(
        productName: ProductName,
        feed: FeedbackFeed,
        apiResponse: ApiResponse,
        params: Map<String, String>,
        headers: Map<String, String>
    ) {
        try {
            val httpResponse: HttpResponse = APIService.sendPostReq(
                Utilities.composeHTTPRequestBuilderForFeedbackRequest(
                    productName,
                    params,
                    headers,
                    feed
                ),
                true
            )
            try {
                if (httpResponse.status.isSuccess()) {
                    val data = httpResponse.bodyAsText()
                    apiResponse.onSuccess(SuccessResponse(httpResponse.status.value, data))
                } else {
                    val data = httpResponse.bodyAsText()
                    apiResponse.onFailure(
                        ErrorHandler(
                            httpResponse.status.value,
                            httpResponse.status.description,
                            data
                        )
                    )
                }
            } catch (e: Exception) {
                // A failure while reading the body is reported with the exception text as the body
                // and is not retried, unlike in sendNetworkRequest.
                apiResponse.onFailure(
                    ErrorHandler(
                        httpResponse.status.value,
                        httpResponse.status.description,
                        e.toString()
                    )
                )
            }
        } catch (e: Exception) {
            // The SSL counter is keyed by productName.feedbackUrl, so all feedback for one product
            // shares a single retry allowance.
            checkIfSSLValidationNeedsToBeDone(productName.feedbackUrl, e) { (shouldContinue, message) ->
                if (shouldContinue) {
                    getCoroutineScope.launch {
                        sendFeedbackRequest(productName, feed, apiResponse, params, headers)
                    }
                } else {
                    apiResponse.onFailure(
                        ErrorHandler(400, message ?: e.message.toString(), e.toString())
                    )
                }
            }
        }
    }

    /**
     * Posts the data map through the demo request builder. Results and send failures are handled
     * the same way as in sendFeedbackRequest.
     */
    suspend fun sendDemoRequest(
        url: String,
        data: Map<String, String>,
        apiResponse: ApiResponse,
        params: Map<String, String>,
        headers: Map<String, String>
    ) {
        try {
            val httpResponse = APIService.sendPostReq(
                Utilities.composeHttpBuilderForDemoRequests(url, params, headers, data),
                true
            )
            try {
                if (httpResponse.status.isSuccess()) {
                    val responseData = httpResponse.bodyAsText()
                    apiResponse.onSuccess(SuccessResponse(httpResponse.status.value, responseData))
                } else {
                    val errorData = httpResponse.bodyAsText()
                    apiResponse.onFailure(
                        ErrorHandler(
                            httpResponse.status.value,
                            httpResponse.status.description,
                            errorData
                        )
                    )
                }
            } catch (e: Exception) {
                apiResponse.onFailure(
                    ErrorHandler(
                        httpResponse.status.value,
                        httpResponse.status.description,
                        httpResponse.bodyAsText()
                    )
                )
            }
        } catch (e: Exception) {
            checkIfSSLValidationNeedsToBeDone(url, e) { (shouldContinue, message) ->
                if (shouldContinue) {
                    getCoroutineScope.launch {
                        // The retry reuses the original data map and headers unchanged.
                        sendDemoRequest(url, data, apiResponse, params, headers)
                    }
                } else {
                    apiResponse.onFailure(
                        ErrorHandler(400, message ?: e.message.toString(), e.toString())
                    )
                }
            }
        }
    }

    /**
     * A URL never seen before counts as 0, which allows the first retry round.
     */
    private fun getCountForURL(url: String): Int {
        return sslCounterMap[url] ?: 0
    }

    private fun setCountForURL(url: String, count: Int) {
        sslCounterMap[url] = count
    }

    private fun resetCountForURL(url: String) {
        setCountForURL(url, 0)
    }

    /**
     * Calls shouldContinueWithAPICall exactly once per outcome, with a pair of retry flag and
     * optional message. For a non-SSL error, or once the limit is reached, the pair is false with
     * the exception message. Otherwise the pair comes from sslHandling.
     */
    private fun checkIfSSLValidationNeedsToBeDone(
        urlString: String,
        exception: Exception,
        shouldContinueWithAPICall: (Pair<Boolean, String?>) -> Unit
    ) {
        if (checkIfSSLError(exception)) {
            // Example trace: first SSL error, count 0→1, then sslHandling. Second error, count
            // 1→2, then sslHandling again. Third error, 2 is not below 2, so the count resets to 0
            // and the request fails.
            if (getCountForURL(urlString) < 2) {
                setCountForURL(urlString, getCountForURL(urlString) + 1)

                // The counter is raised before sslHandling runs. A retry that fails again
                // therefore sees the higher count, even if it starts before this callback returns.
                sslHandling(urlString) { sslValidationResult ->
                    shouldContinueWithAPICall(sslValidationResult)
                }
            } else {
                // The SSL error persists after 2 attempts to address it, so the network request ends here.
                resetCountForURL(urlString)
                shouldContinueWithAPICall(Pair(false, exception.message))
            }
        } else shouldContinueWithAPICall(Pair(false, exception.message))
    }
}
