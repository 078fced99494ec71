/*
 * A JUnit rule and helpers for repository tests. Before each test the rule starts a StandInServer
 * on the stubs data folder and installs an AppDataProvider that points at the server's port, sends
 * a fixed Authorization header and reports a build number the test can set. After the test it
 * clears the provider and stops the server. parsed and listened turn callback-style repository
 * calls into a Result: the first callback completes a CompletableDeferred, and the wait is capped
 * at twenty seconds.
 */
package com.calvodex.uem.module

import com.calvodex.standin.StandInServer
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.network.authentication.AppDataProvider
import com.calvodex.uem.framework.network.authentication.AppDataRetriever
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeout
import org.junit.rules.ExternalResource
import java.io.File

/** Starts the stand-in server on a free port and points the app's server settings at it. */
class StandInServerRule(var serverBuild: String = "113242401") : ExternalResource() {
    /**
     * Set in before(); reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var server: StandInServer

    override fun before() {
        // Port 0 lets the server take a free port. getServerName reads server.port each time it is
        // called.
        server = StandInServer(0, File("stubs/server/data")).start()
        AppDataRetriever.setAppData(object : AppDataProvider {
            override fun getAdditionalParams(endpoint: String, isMDMService: Boolean, isLegacyAPI: Boolean,
                                             isMSPCustomerIdNeeded: Boolean): Map<String, String> = mapOf()
            override suspend fun getHeadersWithAuthData(endpoint: String, isMDMService: Boolean, isLegacyAPI: Boolean,
                                                        isMSPCustomerIdNeeded: Boolean, isProbeIDNeeded: Boolean) =
                mapOf("Authorization" to "test-token")
            override fun getServerName(isMDMService: Boolean) = "http://127.0.0.1:${server.port}"
            override fun isCloudServer() = false
            // serverBuild is read on each call, so a test can change it mid-test.
            // SOMRepositoryTest shows builds from 113242401 up select DC_API.
            override fun getServerBuildNumber() = serverBuild
        })
    }

    override fun after() {
        // The provider is cleared before the server stops, so nothing after this test is pointed
        // at a server that has gone.
        AppDataRetriever.setAppData(null)
        server.stop()
    }

    /**
     * last() throws NoSuchElementException if no request has reached the server yet.
     */
    fun lastRequest() = server.received.last()

    /** Answers a route with a fixed status and body. */
    fun answer(method: String, path: String, status: Int, body: String) =
        server.route(method, path) { StandInServer.Reply(status, body) }
}

/**
 * Carries the ErrorModel inside a failed Result so that errorModel() can get it back.
 */
class RequestFailed(val errorModel: ErrorModel) : Exception(errorModel.toString())

/** Runs a repository call and returns what its parser received. */
suspend fun <T> parsed(call: suspend (APIResponseParser<T>) -> Unit): Result<T> {
    /**
     * A CompletableDeferred completes only once, so a second callback is ignored and the first
     * answer wins.
     */
    val result = CompletableDeferred<Result<T>>()
    call(object : APIResponseParser<T> {
        override fun onSuccess(response: T) { result.complete(Result.success(response)) }
        override fun onFailure(errorModel: ErrorModel) { result.complete(Result.failure(RequestFailed(errorModel))) }
    })
    /**
     * If neither callback runs within 20 s, withTimeout throws TimeoutCancellationException.
     */
    return withTimeout(20_000) { result.await() }
}

/** Runs a repository call that reports to an ApiResponseListener. */
suspend fun listened(call: suspend (ApiResponseListener) -> Unit): Result<SuccessResponse> {
    val result = CompletableDeferred<Result<SuccessResponse>>()
    call(object : ApiResponseListener {
        override fun onSuccess(successResponse: SuccessResponse) { result.complete(Result.success(successResponse)) }
        override fun onFailure(errorModel: ErrorModel) { result.complete(Result.failure(RequestFailed(errorModel))) }
    })
    return withTimeout(20_000) { result.await() }
}

/**
 * Meant only for failed results: on a success exceptionOrNull() is null, and the cast throws.
 */
fun <T> Result<T>.errorModel() = (exceptionOrNull() as RequestFailed).errorModel
