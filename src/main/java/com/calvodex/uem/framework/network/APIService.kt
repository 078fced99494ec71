package com.calvodex.uem.framework.network

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.statement.HttpResponse
import io.ktor.serialization.kotlinx.json.json
import com.calvodex.uem.framework.helper.Utilities

/**
 * Sends the requests that Utilities builds; a non-2xx status is returned, not thrown, and JSON
 * bodies are written with the framework's JSON settings.
 */
internal object APIService {

    /**
     * Created on the first request and shared by all later ones.
     */
    private val client by lazy {
        HttpClient(OkHttp) {
            // Callers must read the status themselves, because error codes raise no exception.
            expectSuccess = false
            // Installed so that timeout settings on a request builder take effect.
            install(HttpTimeout)
            install(ContentNegotiation) {
                json(Utilities.json)
            }
        }
    }

    suspend fun sendGetReq(builder: HttpRequestBuilder): HttpResponse = client.get(builder)

    /**
     * isFormRequest marks the multipart feedback and demo forms; they go through the same client.
     */
    suspend fun sendPostReq(builder: HttpRequestBuilder, isFormRequest: Boolean = false): HttpResponse =
        client.post(builder)

    suspend fun sendPutReq(builder: HttpRequestBuilder): HttpResponse = client.put(builder)

    suspend fun sendDeleteReq(builder: HttpRequestBuilder): HttpResponse = client.delete(builder)
}
