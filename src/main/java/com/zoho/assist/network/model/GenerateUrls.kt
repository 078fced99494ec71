/*
 * Builds and caches Retrofit clients and hands out AssistApi services, either for the default API
 * base URL or for a per-data-center URL. Each OkHttpClient gets a User-Agent interceptor and then
 * the shared logging interceptor. When isClient is true, it also adds an Authorization header
 * taken from ApiUtil.oauthToken. The default instance is built once, but client calls rebuild it.
 * The data-center instance is rebuilt whenever its URL or client flag changes. Callers reach it
 * through INSTANCE, and IamUtils.initIamSdk must run before any request made with isClient true.
 */
package com.zoho.assist.network.model

import android.util.Log

import com.zoho.asissttechnician.AssistTechnician
import com.zoho.asissttechnician.assistutils.GeneralUtils
import com.zoho.asissttechnician.util.logDebug
import com.zoho.asissttechnician.util.logInfo
import com.zoho.assist.extensions.getUserAgentString
import com.zoho.assist.network.iam.IamUtils
import com.zoho.assist.network.remote.ApiUtil

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class GenerateUrls {

    companion object{
        private var generateUrls: GenerateUrls? = null

        // Creates the shared instance on first access.
        @JvmStatic
        val INSTANCE: GenerateUrls
            get() {
                try {
                    // While the field is null the cast throws, so the catch creates and stores the
                    // instance; after that the cast succeeds and returns it.
                    return generateUrls as GenerateUrls
                } catch (e: Exception) {
                    generateUrls = GenerateUrls()
                    return generateUrls as GenerateUrls
                }
            }
        private val logging = HttpLoggingInterceptor()
        private const val JPROXY_HOME = "https://jproxy.assist.example"
        internal val ASSIST_LIVE_HOME = "com"
        internal val EU_ASSIST_LIVE_HOME = "eu"
        internal val IN_ASSIST_LIVE_HOME = "in"
        internal val AU_ASSIST_LIVE_HOME = "au"
        internal val CN_ASSIST_LIVE_HOME = "cn"
        internal val JP_ASSIST_LIVE_HOME = "jp"
        internal val CA_ASSIST_LIVE_HOME = "ca"
        internal val UK_ASSIST_LIVE_HOME = "uk"
        internal val ASSIST_LOCAL_HOME = "com"

    }

    private var jproxyRetrofit: Retrofit? = null

    private var dcAssistRetrofit: Retrofit? = null
    /**
     * Client flag the cached data-center instance was built with; checked together with the URL to
     * decide whether to rebuild.
     */
    private var dcAssistIsClient: Boolean = false
    private var assistRetrofit: Retrofit? = null

    fun setBaseDomain(baseDomain: String) {
        logDebug("----->>>API BASE URL:$baseDomain")
        ApiUtil.API_BASE_URL=baseDomain
    }

    private fun getClient(isClient: Boolean = false): OkHttpClient {
        val builder = OkHttpClient.Builder()
        Log.i("HTTP","isClient : "+isClient)
        if (isClient) {
            // On each request, a set ApiUtil.oauthToken goes out unchanged as Authorization, along
            // with an app User-agent; reading IamUtils.applicationContext here throws if
            // initIamSdk has not run.
            builder.addInterceptor { chain: Interceptor.Chain ->
                var request = chain.request()
                ApiUtil.oauthToken
                    ?.let {
                        request = request.newBuilder().addHeader("Authorization", it).
                        addHeader("User-agent", IamUtils.applicationContext.getUserAgentString("ZohoAssist")).build()
                    } ?: run {
                    // With no token the request still proceeds, carrying only the SDK User-Agent.
                    request = request.newBuilder().header("User-Agent",getUserAgentString()).build()
                    Log.i("HTTP","OAuthToken is null")
                }
                chain.proceed(request)
            }
        } else {
            builder.addInterceptor { chain: Interceptor.Chain ->
                var request = chain.request()
                request = request.newBuilder().header("User-Agent",getUserAgentString()).build()
                chain.proceed(request)
            }
        }
        // Added after the header interceptor, so logged requests show the headers it added.
        builder.addInterceptor(logging)
        return builder.build()
    }


    private fun getUserAgentString(): String
    {
        // If AssistTechnician.context is null, the version renders as the text null, giving
        // AssistTechSDK/null (Android ...).
        return "AssistTechSDK/${AssistTechnician.context?.let { GeneralUtils.getAppVersionName(it).toString() }} " +
                "(Android ${GeneralUtils.getAndroidVersion()}; ${GeneralUtils.getDeviceName()})"
    }

    private fun getJproxyRetrofit(): Retrofit {
        if (jproxyRetrofit == null) {
            val client = getClient()
            jproxyRetrofit = Retrofit.Builder()
                .baseUrl(JPROXY_HOME)
                .client(client)
                .build()
        }
        return jproxyRetrofit!!
    }

    private fun getAssistInstance(isClient: Boolean = false): Retrofit {
        // Built on first use and reused afterwards, but isClient true rebuilds and replaces the
        // cache on every call; the base URL is read only at build time.
        if (assistRetrofit == null || isClient) {
            assistRetrofit = Retrofit.Builder()
                .client(getClient(isClient = isClient))
                .baseUrl(ApiUtil.getApiBaseURL())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        return assistRetrofit!!
    }

    private fun getDCAssistRetrofit(dcUrl : String,isClient: Boolean): Retrofit {
        logInfo("RS:==>>>getDCAssistRetrofit::--->>"+dcUrl+ " : "+getClient())
        // Builds when nothing is cached or when the cached baseUrl or client flag differs; calling
        // with (url A, false) and then (url A, true) rebuilds.
        if (dcAssistRetrofit != null) {
            // The cache is keyed on URL and isClient; Retrofit normalizes baseUrl, so a URL
            // differing only in form (e.g. missing trailing slash) rebuilds every time.
            if (dcAssistRetrofit!!.baseUrl().toString() != dcUrl || dcAssistIsClient != isClient) {
                dcAssistRetrofit = Retrofit.Builder()
                    .baseUrl(dcUrl)
                    .client(getClient(isClient))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
        } else {
            dcAssistRetrofit = Retrofit.Builder()
                .baseUrl(dcUrl)
                .client(getClient(isClient))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        // Set after either branch, so the stored flag matches the cached instance for the next
        // comparison.
        dcAssistIsClient = isClient
        return dcAssistRetrofit!!
    }

    fun getAssistApiService(isClient: Boolean = false): AssistApi {
        // Each call creates a new service proxy from the possibly rebuilt Retrofit.
        return (getAssistInstance(isClient).create(AssistApi::class.java))
    }


    fun getDCAssistApiService(dcUrl: String,isClient: Boolean): AssistApi {
        return ((getDCAssistRetrofit(dcUrl,isClient)).create(AssistApi::class.java))
    }
}
