package com.zoho.assist.network.domain

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.zoho.assist.extensions.isNetAvailable
import com.zoho.assist.network.model.ConfigError
import com.zoho.assist.network.model.Error
import com.zoho.assist.network.model.SessionConfigResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Checks a session before it is joined: asks the remote-support service for the session's config
 * (its key, the client's token and role, and the gateways to connect to) and reports the answer.
 */
object RemoteSupportLogic {
    /**
     * Added to baseUrl's own path: a base path /x becomes /x/api/v2/session/config.
     */
    const val SESSION_CONFIG_API = "api/v2/session/config"

    /**
     * Built on first use and shared by all checks. Only the connect timeout is raised; read and
     * write timeouts keep OkHttp's 10-second defaults.
     */
    private val client by lazy { OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).build() }

    /** The outcome of [checkForKey], reported on the main thread. */
    interface SessionConfigListener {
        fun onCheckSessionApiStart()
        fun onCheckSessionApiSuccess(sessionKey: String?, sessionGroup: String?, authKey: String?, authType: String?, result: Any?)
        fun onCheckSessionApiSuccess(sessionConfig: SessionConfigResponse)
        fun onCheckSessionApiUnknownError()
        fun handleCheckSessionApiError(error: Error?, msg: String)
        fun handleCheckSessionApiError(error: ConfigError?)
        fun onCheckSessionApiCallStop()
        fun handleCheckSessionApiNetworkError(throwable: Throwable?)
        fun onNoNetwork()
    }

    /**
     * Asks [baseUrl] for the config of the session [sessionKey] (or of a new session when it is
     * null), as the technician [clientName] with [sessionToken], from the app [src] at [version].
     */
    fun checkForKey(context: Context, sessionKey: String?, sessionToken: String?, clientName: String?, src: String,
                    version: String, baseUrl: String, isAuth: Boolean, listener: SessionConfigListener) {
        // Without network, only onNoNetwork is called: no start callback and no request.
        if (!context.isNetAvailable()) {
            listener.onNoNetwork()
            return
        }
        // Called on the caller's thread before the request; every later callback arrives on the
        // main thread.
        listener.onCheckSessionApiStart()
        val url = baseUrl.toHttpUrl().newBuilder().addPathSegments(SESSION_CONFIG_API).apply {
            // A null key or client name is left out of the query, not sent empty.
            sessionKey?.let { addQueryParameter("session_key", it) }
            clientName?.let { addQueryParameter("client_name", it) }
            // addQueryParameter percent-encodes each value.
            addQueryParameter("src", src)
            addQueryParameter("version", version)
            addQueryParameter("is_auth", isAuth.toString())
        }.build()
        val request = Request.Builder().url(url).apply {
            // The Authorization header is only sent when a token is given.
            sessionToken?.let { header("Authorization", "Bearer $it") }
        }.build()
        // OkHttp runs callbacks on its own threads, so each listener call is posted to the main
        // looper.
        val main = Handler(Looper.getMainLooper())
        client.newCall(request).enqueue(object : Callback {
            // Connect timeouts, unreachable hosts and cancellation all arrive here as a network
            // error.
            override fun onFailure(call: Call, e: IOException) {
                main.post { listener.handleCheckSessionApiNetworkError(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use() closes the body even if reading throws. A read failure, malformed JSON or
                // an empty body all yield null.
                val config = response.use {
                    runCatching { Gson().fromJson(it.body?.string(), SessionConfigResponse::class.java) }.getOrNull()
                }
                main.post {
                    // Success needs both a 2xx status and a representation. An error object is
                    // reported even with a 2xx status; anything else is unknown.
                    when {
                        response.isSuccessful && config?.representation != null -> listener.onCheckSessionApiSuccess(config)
                        config?.error != null -> listener.handleCheckSessionApiError(config.error)
                        else -> listener.onCheckSessionApiUnknownError()
                    }
                }
            }
        })
    }
}
