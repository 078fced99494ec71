/*
 * Implements the remote side of AssistDataSource: every override hands getResponse a tag string, a
 * lambda that calls one AssistApi endpoint, and isResponseValid, and returns the
 * MutableLiveData<ResponseState<T>> it produces. Each endpoint call builds its service fresh along
 * the chain getAssistApiService, getAssistApi, getRetrofitBuilder, getOkHttpClient, so no OkHttp
 * client or Retrofit instance is reused between calls. Most calls go to the base URL held in
 * TRANSFORMED_URL, which is filled from ApiUtil on first use. File download instead targets a
 * gateway host passed in by the caller, and the contact form targets a fixed public host. Shared
 * interceptors add auth and user-agent headers and turn empty successful bodies into parseable
 * JSON.
 */
package com.zoho.assist.network.remote

import android.os.Build
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.zoho.asissttechnician.AssistTechnician
import com.zoho.asissttechnician.assistutils.GeneralUtils
import com.zoho.assist.extensions.getUserAgentString
import com.zoho.assist.model.remotesupport.RemoteAccessModel
import com.zoho.assist.model.remotesupport.RemoteSupportModel
import com.zoho.assist.model.remotesupport.StartScheduledSessionModel
import com.zoho.assist.model.sessionhistory.DeleteScheduleSessionResponse
import com.zoho.assist.model.sessionhistory.DeleteSessionResponse
import com.zoho.assist.model.sessionhistory.EndSessionResponse
import com.zoho.assist.model.sessionhistory.FavouritesList
import com.zoho.assist.model.sessionhistory.HistoryList
import com.zoho.assist.model.sessionhistory.RemovedFavourite
import com.zoho.assist.model.sessionhistory.ScheduleSession
import com.zoho.assist.model.sessionhistory.ScheduleSessionStringResponse
import com.zoho.assist.model.sessionhistory.SessionDetails
import com.zoho.assist.model.sessionhistory.SessionHistoryCountResponse
import com.zoho.assist.model.sessionhistory.SessionList
import com.zoho.assist.model.settings.ContactUs
import com.zoho.assist.model.unattendedcomputers.DeploymentLink
import com.zoho.assist.model.unattendedcomputers.DummyResponse
import com.zoho.assist.model.unattendedcomputers.FavouriteAction
import com.zoho.assist.model.unattendedcomputers.PowerOn
import com.zoho.assist.model.unattendedcomputers.UnattendedComputers
import com.zoho.assist.model.unattendedcomputers.UnattendedComputersLive
import com.zoho.assist.model.unattendedcomputers.UnattendedGroups
import com.zoho.assist.model.users.UserDetails
import com.zoho.assist.network.AssistDataSource
import com.zoho.assist.network.CustomSSLFactory
import com.zoho.assist.network.iam.IamUtils
import com.zoho.assist.network.model.SessionInfoResponse
import com.zoho.base.BaseDataSource
import com.zoho.base.ResponseState
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Data source class which fetches data from remote*/
class RemoteAssistDataSource private constructor() : BaseDataSource, AssistDataSource {

    /**
     * Base URL for the main API; getAssistApi reads it from ApiUtil.getApiBaseURL only while it is
     * null and keeps it afterwards, and since every call builds a new Retrofit, a value assigned
     * here takes effect on the next request.
     */
    var TRANSFORMED_URL: String? = null
    /**
     * Fixed host for the contact form, assigned in the init block and returned by getContactUsUrl.
     */
    val CREATOR_ZOHOPUBLIC: String
    init {
        CREATOR_ZOHOPUBLIC = "https://creator.zohopublic.com"
    }

    /**
     * Created once per data source and added to every client built by getOkHttpClient; no level is
     * set here, so it logs at the library's default level.
     */
    private val httpLoggingInterceptor by lazy { HttpLoggingInterceptor() }

    companion object {
        private lateinit var remoteDataSource: RemoteAssistDataSource

        /**
         * Each call constructs a new instance and overwrites remoteDataSource, so TRANSFORMED_URL
         * and the logging interceptor belong to the returned instance and are not shared with
         * instances from earlier calls.
         */
        fun getInstance(): RemoteAssistDataSource {
            remoteDataSource = RemoteAssistDataSource()
            return remoteDataSource
        }
    }

    /**
     * Returns the Okhttp client to be used for the network call
     * Use CustomSSLFactory for api level <= 19
     */
    private fun getOkHttpClient(): OkHttpClient {
        // A new client is built on every service lookup, so the timeout and interceptor setup
        // below runs once per API call.
        val client = OkHttpClient.Builder()
        // On KitKat and older the custom socket factory is installed only when
        // CustomSSLFactory.getTrustManager returns non-null; otherwise the platform default is
        // kept.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            CustomSSLFactory.getTrustManager()?.let {
                client.sslSocketFactory(CustomSSLFactory(), it)
            }
        }
        // Only the connect timeout is set; read and write timeouts keep OkHttp defaults.
        // Interceptors run in the order added, so the logging interceptor, added last, sees the
        // request after headers are added and the server response before any empty body is
        // replaced.
        client.connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val original = chain.request()
                // requestBuilder below is either this same builder (let returns the result of the
                // addHeader chain) or null, so headers added inside let already sit on builder.
                val builder = original.newBuilder()

                // Request customization: add request headers
                val requestBuilder =
                    ApiUtil.oauthToken?.let { it1 ->
                        builder
                            .addHeader("Authorization", it1)
                            .addHeader("User-agent",
                                getUserAgentString(IamUtils.applicationContext, "ZohoAssist")
                            )
                    }
                // With no OAuth token only a User-Agent built from SDK version and device is set,
                // using header() so it replaces any existing value; with a token, Authorization
                // and an app user agent are appended with addHeader.
                if (requestBuilder == null) {
                    builder
                        .header("User-Agent", getUserAgentString())
                }
                // Logs once per request sent without a token; the request still proceeds, just
                // without Authorization.
                if (requestBuilder == null) {
                    Log.i("HTTP", "AuthToken is null")
                }

                // Building from builder rather than requestBuilder covers both branches, because
                // both mutate the same builder.
                val request = builder.build()
                chain.proceed(request)
            }.addInterceptor { chain: Interceptor.Chain ->
                val response: Response = chain.proceed(chain.request())
                // Only 2xx responses are examined; errors pass through untouched for the converter
                // and getResponse to handle.
                if (response?.isSuccessful == true) {
                    val originalBody = response.body
                    // An empty successful body is replaced by a placeholder JSON so it can be parsed
                    if (originalBody?.contentLength() == 0L) {
                        // The original content type is carried over and may be null; the
                        // replacement body is the fixed JSON string shown.
                        val newBody = ResponseBody.create(
                            originalBody.contentType(),
                            "{\"response\":\"  \"}"
                        )
                        // Returns the rebuilt response from the lambda, keeping status and headers
                        // but swapping the body.
                        return@addInterceptor response.newBuilder()
                            .body(newBody)
                            .build()
                    }
                }
                // Any other response, successful or not, is returned unchanged.
                response
            }.addInterceptor(httpLoggingInterceptor)
        return client.build()
    }

    /**
     * If AssistTechnician.context is null the safe call yields null, and string concatenation
     * turns it into the text "null", giving "AssistTechSDK/null (Android ...; ...)".
     */
    private fun getUserAgentString(): String {
        return "AssistTechSDK/" + AssistTechnician.context
            ?.let { GeneralUtils.getAppVersionName(it).toString() } + " (Android " + GeneralUtils.getAndroidVersion() + "; " + GeneralUtils.getDeviceName() + ")"
    }

    /**
     * This private method return the retrofitBuilder with AdapterFactory, converter and okhttpclient.
     */
    private fun getRetrofitBuilder(): Retrofit.Builder {
        // Combines the coroutine call adapter, so endpoints can return Deferred results, with a
        // freshly built client and a Gson converter; callers add only the base URL.
        return Retrofit.Builder()
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(getOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
    }

    /**
     * Returns the retrofitObject to invoke calls, taking the base url from ApiUtil when none is set.
     */
    internal fun getAssistApi(): Retrofit {
        // Lazy initialisation: the ApiUtil lookup happens on the first main-API call of this
        // instance and is skipped afterwards.
        if (TRANSFORMED_URL == null) {
            TRANSFORMED_URL = ApiUtil.getApiBaseURL()
        }
        // Retrofit rejects a base URL whose path is non-empty and does not end in "/", so the
        // value from ApiUtil must satisfy that.
        return getRetrofitBuilder().baseUrl(TRANSFORMED_URL).build()
    }

    private fun getGatewayApi(gatewayName: String?): Retrofit = getRetrofitBuilder().baseUrl(gatewayName).build()

    /**
     * Base URL comes from getContactUsUrl, so the contact form never uses TRANSFORMED_URL.
     */
    private fun getContactUsApi(): Retrofit = getRetrofitBuilder().baseUrl(getContactUsUrl()).build()

    fun getContactUsUrl(): String {
        return CREATOR_ZOHOPUBLIC
    }

    /**
     * Public entry to the main API; each call creates a new proxy over a new Retrofit instance.
     */
    fun getAssistApiService(): AssistApi {
        return getAssistApi().create(AssistApi::class.java)
    }

    /**
     * Same AssistApi interface as the main service, only pointed at a different host.
     */
    private fun getGatewayApiService(gatewayName: String?): AssistApi {
        return getGatewayApi(gatewayName).create(AssistApi::class.java)
    }

    private fun getContactUsApiService(): AssistApi {
        return getContactUsApi().create(AssistApi::class.java)
    }

    /**
     * Uses the path string as its tag, unlike the constant-style tags used by the other calls.
     */
    override fun getUserDetails(): MutableLiveData<ResponseState<UserDetails>> =
        getResponse(
            "api/v2/user",
            { getAssistApiService()?.getUserDetails() },
            ::isResponseValid
        )

    /**
     * Lists are sent through List.toString, so listOf("a", "b") reaches the API as "[a, b]" with
     * brackets and a space; compare getRecentComputers, which sends "a,b".
     */
    override fun getFilterUnattendedComputers(
        fetchGroups: Boolean,
        osType: List<String>,
        status: List<String>,
        departmentId: String?,
        index: Int
    ): MutableLiveData<ResponseState<UnattendedComputers>> =
        getResponse(
            "GET_UNATTENDED_COMPUTERS_TAG",
            {
                getAssistApiService()?.getFilterUnattendedComputers(
                    count = index,
                    departmentId = departmentId,
                    status = status.toString(),
                    osType = osType.toString()
                )
            },
            ::isResponseValid
        )

    /**
     * osType is sent as the search_key parameter and index as the page index; status is not part
     * of the request.
     */
    override fun getFilterUnattendedComputersLive(
        fetchGroups: Boolean,
        osType: String,
        status: String,
        departmentId: String?,
        index: Int
    ): MutableLiveData<ResponseState<UnattendedComputersLive>> =
        getResponse(
            "GET_UNATTENDED_COMPUTERS_TAG",
            {
                getAssistApiService()?.getFilterUnattendedComputersLive(
                    search_key = osType,
                    index = index,
                    departmentId = departmentId
                )
            },
            ::isResponseValid
        )
    /**
     * Returns groups for the given department; a null department is passed through as null.
     */
    override fun getUnattendedGroups(departmentId: String?): MutableLiveData<ResponseState<UnattendedGroups>> =
        getResponse(
            "GET_UNATTENDED_GROUPS_TAG",
            {getAssistApiService()?.getUnattendedGroups(departmentId)},
            ::isResponseValid
        )

    /**
     * The tag depends on fetchGroups: true selects the groups tag, false the computers tag, though
     * the same grouped endpoint is called either way.
     */
    override fun getFilterUnattendedComputersWithGroups(
        groups: List<String>,
        fetchGroups: Boolean,
        osType: List<String>,
        status: List<String>,
        departmentId: String?,
        index: Int
    ): MutableLiveData<ResponseState<UnattendedComputers>> =
        getResponse(
            if(fetchGroups)"GET_UNATTENDED_GROUPS_TAG" else "GET_UNATTENDED_COMPUTERS_TAG",
            {
                // groups, osType and status are all flattened with toString, e.g. listOf("g1")
                // becomes "[g1]".
                getAssistApiService()?.getFilterUnattendedComputerGroups(
                    departmentId = departmentId,
                    groupName = groups.toString(),
                    osType = osType.toString(),
                    count = index,
                    status = status.toString(),
                )
            },
            ::isResponseValid
        )

    /**
     * Sends the raw query string; no trimming or encoding is done here beyond what Retrofit
     * applies.
     */
    override fun getSearchedComputers(query: String, departmentId: String?): MutableLiveData<ResponseState<UnattendedComputers>> =
        getResponse("GET_UNATTENDED_COMPUTERS_TAG", { getAssistApiService()?.getSearchedComputers(query, departmentId) }, ::isResponseValid)

    /**
     * osType becomes filters and status becomes sorts, each joined with commas; an empty list
     * becomes an empty string, e.g. listOf("win", "mac") becomes "win,mac".
     */
    override fun getRecentComputers(
        departmentId: String?,
        osType: List<String>,
        status: List<String>
    ): MutableLiveData<ResponseState<UnattendedComputers>> {
        return getResponse(
            "GET_UNATTENDED_COMPUTERS_TAG",
            {
                getAssistApiService()?.getRecentUnattendedComputers(
                    filters= osType.joinToString(","),
                    depName = departmentId,
                    sorts = status.joinToString(",")
                )
            },
            ::isResponseValid
        )
    }

    /**
     * Same parameter mapping as getRecentComputers, but against the favourites endpoint.
     */
    override fun getFavouriteComputers(
        departmentId: String?,
        osType: List<String>,
        status: List<String>
    ): MutableLiveData<ResponseState<UnattendedComputers>> =
        getResponse(
            "GET_UNATTENDED_COMPUTERS_TAG",
            {
                getAssistApiService()?.getFavouriteUnattendedComputers(
                    filters= osType.joinToString(","),
                    depName = departmentId,
                    sorts = status.joinToString(",")
                )
            },
            ::isResponseValid
        )

    /**
     * Sends the new nickname with the resource id; the response type is DummyResponse, so only
     * success or failure is meaningful.
     */
    override fun renameUnattendedComputer(
        resourceId: String,
        nickName: String,
        departmentId: String?
    ): MutableLiveData<ResponseState<DummyResponse>> =
        getResponse(
            "GET_UNATTENDED_COMPUTERS_TAG",
            {
                getAssistApiService()?.renameUnattendedComputer(
                    resourceId,
                    nickName,
                    departmentId
                )
            },
            ::isResponseValid
        )

    /**
     * Deletion returns an UnattendedComputers payload, so the caller can refresh its list from the
     * reply.
     */
    override fun deleteUnattendedComputer(
        resourceId: String,
        departmentId: String?
    ): MutableLiveData<ResponseState<UnattendedComputers>> =
        getResponse(
            "GET_UNATTENDED_COMPUTERS_TAG",
            {
                getAssistApiService()?.deleteUnattendedComputer(
                    resourceId,
                    departmentId
                )
            },
            ::isResponseValid
        )

    /**
     * Group operations below reuse the computers tag rather than the groups tag.
     */
    override fun addUnattendedGroup(id: String, departmentId: String?): MutableLiveData<ResponseState<UnattendedGroups>> =
        getResponse(
            "GET_UNATTENDED_COMPUTERS_TAG",
            {
                getAssistApiService()?.addUnattendedGroup(
                    id,
                    departmentId
                )
            },
            ::isResponseValid
        )

    /**
     * Maps onto the API's updateUnattendedGroup with id, new name and department in that order.
     */
    override fun renameUnattendedGroup(
        id: String,
        name: String,
        departmentId: String?
    ): MutableLiveData<ResponseState<UnattendedGroups>> =
        getResponse(
            "GET_UNATTENDED_COMPUTERS_TAG",
            {
                getAssistApiService()?.updateUnattendedGroup(
                    id,
                    name,
                    departmentId
                )
            },
            ::isResponseValid
        )
    override fun deleteUnattendedGroup(
        id: String,
        departmentId: String?
    ): MutableLiveData<ResponseState<UnattendedGroups>> =
        getResponse(
            "GET_UNATTENDED_COMPUTERS_TAG",
            {
                getAssistApiService()?.deleteUnattendedGroup(
                    id,
                    departmentId
                )
            },
            ::isResponseValid
        )

    /**
     * Arguments reach the API in the order resourceId, platform, departmentId, which differs from
     * this method's parameter order.
     */
    override fun getURSSessionKey(
        resourceId: String,
        departmentId: String?,
        platform: String
    ): MutableLiveData<ResponseState<RemoteAccessModel>> =
        getResponse(
            "POST_CREATE_NEW_URS_SESSION_TAG",
            {
                getAssistApiService()?.getURSSessionKey(
                    resourceId,
                    platform,
                    departmentId
                )
            },
            ::isResponseValid
        )

    /**
     * Starts a manual-mode session with no customer email, unlike startNewSession, which calls the
     * same endpoint with an email and mode.
     */
    override fun startRemoteSession(
        departmentId: String?,
        platform: String
    ): MutableLiveData<ResponseState<RemoteSupportModel>> =
        getResponse(
            "POST_CREATE_NEW_SESSION_TAG",
            { getAssistApiService()?.startNewSession(
                isManualMode = true,
                platform = platform,
                department = departmentId
            )},
            ::isResponseValid
        )

    /**
     * All five values are passed positionally, so their order must match the AssistApi
     * declaration.
     */
    override fun startScheduledSession(
        scheduleId: String,
        contextIdentity: String,
        role: String,
        platform: String,
        departmentId: String?
    ): MutableLiveData<ResponseState<StartScheduledSessionModel>> =
        getResponse(
            "POST_CREATE_NEW_SESSION_TAG", { getAssistApiService()?.startScheduledSession(
                scheduleId,
                contextIdentity,
                role,
                platform,
                departmentId
            )}, ::isResponseValid
        )

    /**
     * Same tag as scheduleSessionDM; only the endpoint differs, and both take the whole
     * ScheduleSession as the request payload.
     */
    override fun scheduleSessionRS(scheduleSession: ScheduleSession): MutableLiveData<ResponseState<ScheduleSessionStringResponse>> =
        getResponse(
            "POST_SCHEDULE_SESSION_TAG",
            {
                getAssistApiService()?.scheduleSessionRS(
                    scheduleSession
                )
            },
            ::isResponseValid
        )

    override fun scheduleSessionDM(scheduleSession: ScheduleSession): MutableLiveData<ResponseState<ScheduleSessionStringResponse>> =
        getResponse(
            "POST_SCHEDULE_SESSION_TAG",
            {
                getAssistApiService()?.scheduleSessionDM(
                    scheduleSession
                )
            },
            ::isResponseValid
        )

    /**
     * Updates an existing schedule using the same ScheduleSession model as creation.
     */
    override fun updateSession(scheduleSession: ScheduleSession): MutableLiveData<ResponseState<ScheduleSessionStringResponse>> =
        getResponse(
            "PUT_SCHEDULE_SESSION_TAG",
            {
                getAssistApiService()?.updateSession(
                    scheduleSession
                )
            },
            ::isResponseValid
        )

    /**
     * The schedule is identified only by its digest string.
     */
    override fun deleteScheduledSession(digest: String): MutableLiveData<ResponseState<DeleteScheduleSessionResponse>> =
        getResponse(
            "DELETE_SCHEDULE_SESSION_TAG",
            { getAssistApiService()?.deleteScheduledSession(
                digest
            )},
            ::isResponseValid
        )

    /**
     * sessionType is sent as manualMode and customerEmail as emailId, with isManualMode fixed to
     * true.
     */
    override fun startNewSession(
        customerEmail: String,
        sessionType: String,
        platform: String,
        departmentId: String?
    ): MutableLiveData<ResponseState<RemoteSupportModel>> =
        getResponse("START_SCHEDULE_SESSION_TAG",
            { getAssistApiService()?.startNewSession(
                isManualMode = true,
                emailId = customerEmail,
                manualMode = sessionType,
                platform = platform,
                department = departmentId
            )},
            ::isResponseValid
        )

    /**
     * Pages through sessions by index and count; the overload below adds a mode filter.
     */
    override fun getSessions(
        index: Int,
        count: Int,
        departmentId: String?
    ): MutableLiveData<ResponseState<SessionList>> =
        getResponse(
            "GET_SESSION_TAG",
            {
                getAssistApiService()?.getSessions(
                    index,
                    count,
                    departmentId
                )
            },
            ::isResponseValid
        )

    override fun getSessions(
        mode: String,
        index: Int,
        count: Int,
        departmentId: String?
    ): MutableLiveData<ResponseState<SessionList>> =
        getResponse(
            "GET_SESSION_TAG",
            {
                // mode goes last, after the same three arguments as the unfiltered overload.
                getAssistApiService()?.getSessions(
                    index,
                    count,
                    departmentId,
                    mode
                )
            },
            ::isResponseValid
        )


    /**
     * Adds an entry by mode and email; the reply is the updated favourites list.
     */
    override fun addToFavourites(mode: String, emailId: String): MutableLiveData<ResponseState<FavouritesList>> =
        getResponse(
            "ADD_TO_FAVOURITES_TAG", { getAssistApiService()?.addToFavourites(mode, emailId) }, ::isResponseValid
        )

    /**
     * isEmailAndDate is forwarded unchanged to select how the entry is matched by the API.
     */
    override fun removeFromFavourites(
        mode: String,
        emailId: String,
        isEmailAndDate: Boolean
    ): MutableLiveData<ResponseState<RemovedFavourite>> =
        getResponse(
            "REMOVE_FROM_FAVOURITES_TAG", { getAssistApiService()?.removeFromFavourites(mode, emailId, isEmailAndDate) }, ::isResponseValid
        )

    /**
     * digest is nullable and forwarded as is, first in the argument list.
     */
    override fun getSessionDetails(
        mode: String,
        departmentId: String?,
        digest: Long?
    ): MutableLiveData<ResponseState<SessionDetails>> =
        getResponse(
            "GET_SESSION_TAG",
            {
                getAssistApiService()?.getSessionDetails(
                    digest,
                    mode,
                    departmentId
                )
            },
            ::isResponseValid
        )

    override fun getSessionHistoryCounts(departmentId: String?): MutableLiveData<ResponseState<SessionHistoryCountResponse>> =
        getResponse(
            "GET_SESSION_HISTORY_COUNTS_TAG", {
                getAssistApiService()?.getSessionHistoryCounts(departmentId)
            }, ::isResponseValid
        )

    override fun getSessionHistory(type: String, departmentId: String?): MutableLiveData<ResponseState<HistoryList>> =
        getResponse("GET_SESSION_HISTORY_TAG", {
            getAssistApiService()?.getSessionHistory(type, departmentId)
        }, ::isResponseValid)

    override fun getFavourites(): MutableLiveData<ResponseState<FavouritesList>> =
        getResponse("GET_FAVOURITES_TAG",
            {
                getAssistApiService()?.getFavourites()
            },
            ::isResponseValid)

    /**
     * Only key and departmentId reach the API; the session and client tokens are not sent.
     */
    override fun deleteSession(
        key: String,
        departmentId: String?,
        sessionToken: String?,
        clientToken: String?
    ): MutableLiveData<ResponseState<DeleteSessionResponse>> =
        getResponse(
            "DELETE_SESSION_TAG",
            {
                getAssistApiService()?.deleteSession(key,departmentId)
            },
            ::isResponseValid
        )

    /**
     * Forwards only key and departmentId, like deleteSession, but to the end-session endpoint.
     */
    override fun endSession(
        key: String,
        departmentId: String?,
        sessionToken: String?,
        clientToken: String?
    ): MutableLiveData<ResponseState<EndSessionResponse>> =
        getResponse(
            "END_SESSION_TAG",
            {
                getAssistApiService()?.endSession(key,departmentId)
            },
            ::isResponseValid
        )

    override fun initiateFileDownload(
        gatewayurl : String,
        key: String,
        cId: String?,
        fileName: String?,
        fileId: String?,
        sessionToken: String?,
        clientToken: String?
    ): MutableLiveData<ResponseState<ResponseBody>> =
        getResponse(
            "FT_DOWNLOAD_START_TAG",
            {
                getGatewayApiService("https://$gatewayurl")?.initiateFileDownload(
                    key,
                    cId,
                    id = fileId
                )
            },
            ::isResponseValid
        )


    /**
     * Parameter names are mapped onto the contact form fields: email_id to emailAddress, ph_no to
     * mobile, contact_type to type.
     */
    override fun getContactDetails(
        email_id: String,
        ph_no: String?,
        comments: String?,
        contact_type: String,
        dc: String
    ): MutableLiveData<ResponseState<List<ContactUs>>> =
        getResponse(
            "CONTACT_US_FORM_SUBMISSION_TAG",
            {
                getContactUsApiService()?.getContactDetails(
                    emailAddress = email_id,
                    mobile = ph_no,
                    comments = comments,
                    type = contact_type,
                    dc = dc
                )
            },
            ::isResponseValid
        )

    /**
     * Unlike deleteSession, this call forwards both session and client tokens along with the ids.
     */
    override fun sendMailInvitationToCustomer(
        emailId: String,
        sessionId: String,
        departmentId: String?,
        sessionToken: String?,
        clientToken: String?
    ): MutableLiveData<ResponseState<ResponseBody>> =
        getResponse(
            "MAIL_INVITATION_TO_CUSTOMER_TAG",
            {
                getAssistApiService()?.sendMailInvitationToCustomer(
                    emailId,
                    sessionId,
                    departmentId,
                    sessionToken,
                    clientToken
                )
            },
            ::isResponseValid
        )

    /**
     * Looks up session information by session key and connected client through the main API.
     */
    override fun getSessionInfo(
        sessionKey: String,
        connectedClient: String
    ): MutableLiveData<ResponseState<SessionInfoResponse>> =
        getResponse("GET_SESSION_INFO_TAG", { getAssistApiService()?.getSessionInfo(sessionKey, connectedClient)
    } , ::isResponseValid)

    /**
     * The result wraps retrofit2.Response<Unit>, so callers can read the status code even though
     * there is no body to parse.
     */
    override fun sendSMSInvitationToCustomer(
        sessionId: String,
        areaCode: String,
        phone: String
    ): MutableLiveData<ResponseState<retrofit2.Response<Unit>>> =
        getResponse(
            "SMS_INVITATION_TO_CUSTOMER_TAG",
            {
                getAssistApiService()?.sendSMSInvitationToCustomer(
                    sessionId, areaCode, phone
                )
            },
            ::isResponseValid
        )

    /**
     * The id is wrapped in a FavouriteAction payload, whereas unFavouriteUnattendedComputer passes
     * the bare id.
     */
    override fun favouriteUnattendedComputer(id: String): MutableLiveData<ResponseState<DummyResponse>> = getResponse(
        "FAVOURITE_COMPUTER_TAG",
        {getAssistApiService()?.favouriteUnattendedComputer(FavouriteAction(id))},
        ::isResponseValid
    )

    override fun unFavouriteUnattendedComputer(id: String): MutableLiveData<ResponseState<DummyResponse>> = getResponse(
        "UNFAVOURITE_COMPUTER_TAG",
        {getAssistApiService()?.unFavouriteUnattendedComputer(id)},
        ::isResponseValid
    )

    /**
     * Forwards the department id to the API's changeDepartment; the reply carries no data beyond
     * success.
     */
    override fun setPreferredDepartment(departmentId: String): MutableLiveData<ResponseState<DummyResponse>> = getResponse(
        "SET_PREFERRED_DEPARTMENT",
        {getAssistApiService()?.changeDepartment(departmentId)},
        ::isResponseValid
    )

    /**
     * Sends an action string for one device, shares its tag with the deployment-link calls, and
     * returns an UnattendedComputers payload.
     */
    override fun sendSystemAction(
        action: String,
        deviceId: String
    ): MutableLiveData<ResponseState<UnattendedComputers>> = getResponse(
        "GET_DEPLOYMENT_LINK_TAG",
        {getAssistApiService()?.sendSystemAction(action,deviceId)},
        ::isResponseValid
    )

    /**
     * Fetches a deployment link for the department; a null department is passed through.
     */
    override fun getDeploymentLink(departmentId: String?): MutableLiveData<ResponseState<DeploymentLink>> = getResponse(
        "GET_DEPLOYMENT_LINK_TAG",
        {getAssistApiService()?.getDeploymentLink(departmentId)},
        ::isResponseValid
    )

    /**
     * Asks the API to mail the deployment link to inviteeEmail for the given department.
     */
    override fun sendDeploymentLink(
        departmentId: String?,
        inviteeEmail: String
    ): MutableLiveData<ResponseState<DeploymentLink>> =
        getResponse(
            "SEND_DEPLOYMENT_LINK_TAG",
            {getAssistApiService()?.sendDeploymentLinkInMail(departmentId, inviteeEmail)},
            ::isResponseValid
        )

    /**
     * Requests power-on of the device identified by deviceId and returns a PowerOn result.
     */
    override fun powerOnRemoteComputer(deviceId: String): MutableLiveData<ResponseState<PowerOn>> = getResponse(
        "POWER_ON_TAG",
        {getAssistApiService()?.powerOnDevice(deviceId)},
        ::isResponseValid
    )

    /** Every response is accepted as valid. */
    fun <T> isResponseValid(data: T): Boolean = true
}
