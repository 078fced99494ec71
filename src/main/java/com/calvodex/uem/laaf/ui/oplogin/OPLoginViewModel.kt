/*
 * Runs the login screen's network steps and publishes each result to a LiveData that the screen
 * observes. Each public method starts a coroutine in viewModelScope and calls a meta handler or
 * repository. The callbacks publish results with postValue, so they can run off the main thread.
 * Results are paired as a value plus a null error, or a null value plus the error.
 * authenticateUser reads ServerData, UserData and DataVault to build its request, may clear
 * DataVault.deviceTokenForTFA, and can call itself again to retry.
 */
package com.calvodex.uem.laaf.ui.oplogin

import android.app.Activity
import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.livedata.Event
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.model.datamodels.commondata.authentication.requestbody.auth.MobileOSType
import com.calvodex.uem.framework.model.datamodels.commondata.authentication.requestbody.qr.QRAuthEncodeHelper
import com.calvodex.uem.framework.model.datamodels.commondata.authentication.requestbody.qr.QRAuthEncodeModel
import com.calvodex.uem.framework.repository.authentication.AuthRepository
import com.calvodex.uem.framework.repository.authentication.model.authentication.Authentication
import com.calvodex.uem.framework.repository.authentication.model.authentication.AuthenticationLegacyModel
import com.calvodex.uem.framework.repository.authentication.model.authentication.TwoFactorData
import com.calvodex.uem.framework.repository.authentication.model.discover.DiscoverLegacyModel
import com.calvodex.uem.framework.repository.authentication.model.discover.LoginData
import com.calvodex.uem.framework.repository.authentication.model.qr.tempauth.QRAuthDataModel
import com.calvodex.uem.framework.repository.meta.MetaRepository
import com.calvodex.uem.laaf.core.meta.cloudmeta.CloudMetaHandler
import com.calvodex.uem.laaf.core.meta.prodmeta.ProdMetaHandler
import com.calvodex.uem.laaf.core.meta.usermeta.UserMetaHandler
import com.calvodex.uem.laaf.core.scope.ScopeManager
import com.calvodex.uem.laaf.core.tracking.event.MigrationEvents
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.laaf.core.vault.ServerData
import com.calvodex.uem.laaf.core.vault.UserData
import com.calvodex.uem.laaf.snackbar.SnackBarData
import com.calvodex.uem.laaf.util.LaaFUtil
import com.calvodex.uem.laaf.util.environment.ServerType
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.net.HttpURLConnection

class OPLoginViewModel : ViewModel() {

    /**
     * Created lazily on first access. Holds the QR auth token on success or the ErrorModel on
     * failure, wrapped in Event.
     */
    val qrData: MutableLiveData<Event<Pair<String?, ErrorModel?>>?> by lazy {
        MutableLiveData<Event<Pair<String?, ErrorModel?>>?>()
    }

    /**
     * The inner pair is the proceed flag and the LoginData passed to
     * sendReqToCheckAndOpenLoginWebView. The ErrorHandler is non-null only when that check fails
     * with a status other than HTTP 200.
     */
    val clientLoginPageResponse: MutableLiveData<Event<Pair<Pair<Boolean, LoginData>, ErrorHandler?>>?> =
        MutableLiveData(null)

    val authResponse: MutableLiveData<Event<Pair<Authentication?, ErrorModel?>>?> =
        MutableLiveData(null)

    /**
     * Unlike most results here, it is not wrapped in Event. The boolean pair is forwarded
     * unchanged from CloudMetaHandler.
     */
    val cloudMetaResponse: MutableLiveData<Pair<Pair<Boolean, Boolean>, ErrorModel?>?> =
        MutableLiveData(null)

    val discoverResponse: MutableLiveData<Event<Pair<LoginData?, ErrorModel?>>?> =
        MutableLiveData(null)

    val prodMetaResponse: MutableLiveData<Pair<Boolean, ErrorModel?>?> = MutableLiveData(null)

    val userMetaResponse: MutableLiveData<Pair<Boolean, ErrorModel?>?> = MutableLiveData(null)

    var tfaModel: MutableLiveData<Event<TwoFactorData>> = MutableLiveData()

    /**
     * Written only by validateTFA.
     */
    val tfaLoginUserModel: MutableLiveData<Pair<Authentication?, ErrorModel?>?> = MutableLiveData(null)

    /**
     * Forwards the handler's result pair unchanged to prodMetaResponse.
     */
    fun getProdMeta() {
        LogMaster.debug(
            "Meta",
            "Prod_Meta_Init"
        )
        ProdMetaHandler.getProductMeta(
            viewModelScope,
            { respPair ->
                prodMetaResponse.postValue(respPair)
            }
        )
    }

    fun getCloudMeta() {
        LogMaster.info(
            "META",
            "CLOUD_META_INIT"
        )
        CloudMetaHandler.getMeta(
            scope = viewModelScope
        ) { respPair ->
            cloudMetaResponse.postValue(respPair)
        }
    }

    fun getUserMeta() {
        LogMaster.debug(
            "Meta",
            "User_Meta_Init"
        )
        // The second argument is true only when the current server type is CLOUD.
        UserMetaHandler.getUserMeta(
            viewModelScope,
            ServerType.getCurrentServerType() == ServerType.CLOUD
        ) { respPair ->
            userMetaResponse.postValue(respPair)
        }
    }

    /**
     * Sends the OTP for the given user as a JSON string. The result goes to tfaLoginUserModel, not
     * to authResponse.
     */
    fun validateTFA(
        uniqueUserID: String,
        otp: String,
        isRememberMeEnabled: Boolean,
        activity: Activity
    ) {
        val jsonObject = JSONObject()
        jsonObject.put("uid", uniqueUserID)
        jsonObject.put("otp", otp)
        // The flag is sent as the string "true" or "false", not as a JSON boolean.
        jsonObject.put("rememberme_enabled", isRememberMeEnabled.toString())
        // The app details are added whenever the flag is set at all, even when it is false.
        if(ServerData.isMobileAppCommEnabled != null)
            jsonObject.put("mobile_app_details", LaaFUtil.getMobAppDetails(activity = activity))

        viewModelScope.launch {
            AuthRepository.validateTFA(
                apiResponseParser = object : APIResponseParser<AuthenticationLegacyModel> {
                    override fun onSuccess(response: AuthenticationLegacyModel) {
                        // If the response or its authentication is null, this posts Pair(null,
                        // null).
                        tfaLoginUserModel.postValue(Pair(response.response?.authentication, null))
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        tfaLoginUserModel.postValue(Pair(null, errorModel))
                    }
                },
                jsonObjectString = jsonObject.toString()
            )
        }
    }

    /**
     * Logs in with a username and encoded password, first on the latest API version. On failure it
     * may call itself once more: with useApiLatestVersion false if the server rejects that
     * version, or with the same version after clearing an expired device token. Only the final
     * outcome reaches authResponse.
     */
    fun authenticateUser(
        activity: Activity,
        userName: String,
        encodedPassword : String,
        useApiLatestVersion: Boolean = true
    ) {
        // The old flow applies only on the fallback call. Even then it is off only when
        // isLocalAuth is explicitly true. Example: fallback with isLocalAuth null gives true, so
        // the request goes out as params.
        val isOldADAuthFlow = if (!useApiLatestVersion)
            ServerData.isLocalAuth?.not() ?: true else false

        val isLocalAuth = ServerData.isLocalAuth ?: false

        val jsonObject = JSONObject()
        jsonObject.put("username", userName)
        jsonObject.put("password", encodedPassword)
        // AD authentication needs both: local auth not set, and a domain that is not "local
        // authentication" in any letter case. Example: a domain of "Local Authentication" still
        // sends local_authentication with no domainName.
        if (!isLocalAuth && !UserData.userDomain.equals("local authentication", true)) {
            jsonObject.put("auth_type", "ad_authentication")
            jsonObject.put("domainName", UserData.userDomain)
        } else {
            jsonObject.put("auth_type", "local_authentication")
        }

        val deviceToken = DataVault.deviceTokenForTFA
        // An empty token, such as after the expiry retry clears it, leaves device_token out of the
        // request entirely.
        if (deviceToken.isNotEmpty()) {
            jsonObject.put("device_token", deviceToken)
        }

        if(ServerData.isMobileAppCommEnabled != null)
            jsonObject.put("mobile_app_details", LaaFUtil.getMobAppDetails(activity = activity))

        var params = mapOf<String, String>()

        // On the old flow, the same fields go out as a flat string map and the JSON body string
        // below is empty. Otherwise params stays an empty map.
        if (isOldADAuthFlow) {
            params = jsonToMap(jsonObject)
        }

        viewModelScope.launch {
            AuthRepository.sendAuthentication(
                params = params,
                apiResponse = object : APIResponseParser<AuthenticationLegacyModel> {
                    override fun onSuccess(response: AuthenticationLegacyModel) {
                       authResponse.postValue(
                            Event(
                                Pair(
                                    response.response?.authentication,
                                    null
                                )
                            )
                        )
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        // This check runs before the expired-token check. The retry passes false,
                        // so on that call this branch cannot fire again.
                        if(useApiLatestVersion && apiV14NotSupported(errorModel.serverError.actualError)) {
                            authenticateUser(activity, userName, encodedPassword, false)
                            return
                        }
                        if(expiredDeviceToken(errorModel.serverError.actualError)) {
                            LogMaster.debug(
                                "Meta",
                                "Device_Token_Expired"
                            )
                            // Clearing the stored token makes the retry omit device_token.
                            DataVault.deviceTokenForTFA = ""
                            authenticateUser(activity, userName, encodedPassword, useApiLatestVersion)
                            return
                        }
                        authResponse.postValue(Event(Pair(null, errorModel)))
                    }

                },
                useAPIVersion1point4 = useApiLatestVersion,
                jsonObjectString = if (isOldADAuthFlow) { "" } else { jsonObject.toString() }
            )
        }
    }

    /**
     * Returns true when the error body marks the API version as unsupported. If errorCode is
     * present, only it is checked, for IAM0004. Otherwise error_code is checked for IAM0004 or the
     * snackbar's version code.
     */
    private fun apiV14NotSupported(jsonString: String): Boolean = try {
        val jsonObject = JSONObject(jsonString)
        // if a key called "errorCode" exists
        if (jsonObject.has("errorCode")) {
            (jsonObject.optString("errorCode")).contains("IAM0004") ||
                    (jsonObject.optString("errorCode")).contains("IAM0004")
        }
// if a key called "error_code" exists
        else if (jsonObject.has("error_code")) {
            (jsonObject.optString("error_code")).contains("IAM0004") ||
                    (jsonObject.optString("error_code")).contains(SnackBarData.API_ERROR_VERSION_ABOVE_SUPPORTED.snackBarCode)
        } else {
            // Neither key present means the error is treated as something other than a version
            // problem.
            false
        }

    } catch (e: Exception) {
        // A body that is not a JSON object, such as plain text, counts as not a version error.
        false
    }

    /**
     * Uses the same key order as apiV14NotSupported: errorCode takes precedence over error_code.
     * It matches a substring, so "E100105" also counts as an expired token.
     */
    private fun expiredDeviceToken(jsonString: String): Boolean = try {
        val jsonObject = JSONObject(jsonString)
        when {
            jsonObject.has("errorCode") -> {
                (jsonObject.optString("errorCode")).contains("100105") ||
                        (jsonObject.optString("errorCode")).contains("100105")
            }
            jsonObject.has("error_code") -> {
                (jsonObject.optString("error_code")).contains("100105")
            }
            else -> false
        }
    } catch (e: Exception) {
        // Unparseable error bodies never trigger the token-reset retry.
        false
    }


    /**
     * Flattens only the top-level keys into string values. A nested JSONObject becomes a HashMap
     * whose toString is not JSON text, e.g. {a=1}. Arrays keep their JSON text.
     */
    private fun jsonToMap(json: JSONObject): HashMap<String, String> {
        val map: HashMap<String, String> = HashMap()
        val iterator: Iterator<*> = json.keys()
        while (iterator.hasNext()) {
            val key = iterator.next() as String
            var o: Any? = json.opt(key)
            if (o is JSONObject) {
                o = jsonToMap(o)
            }
            // opt returns null only for missing keys. JSONObject.NULL is not null, so it is stored
            // as the string "null".
            if (o != null) {
                map[key] = o.toString()
            }
        }
        return map
    }

    /**
     * Asks the server whether the login web view may open, and always posts the same LoginData
     * back with the decision.
     */
    fun sendReqToCheckAndOpenLoginWebView(loginData: LoginData) {
        viewModelScope.launch {
            MetaRepository.canProceedToLoginWebView(
                apiResponseListener = object : ApiResponseListener {
                    override fun onFailure(errorModel: ErrorModel) {

                        // A failure callback that still carries HTTP 200 is treated as permission
                        // to proceed, the same as onSuccess.
                        if(errorModel.httpError.statusCode == HttpURLConnection.HTTP_OK) {
                            clientLoginPageResponse.postValue(Event(Pair(Pair(true, loginData), null)))
                            return
                        }

                        clientLoginPageResponse.postValue(
                            Event(
                                Pair(
                                    Pair(false, loginData),
                                    ErrorParser.toErrorHandler(errorModel)
                                )
                            )
                        )
                    }

                    override fun onSuccess(successResponse: SuccessResponse) {
                        clientLoginPageResponse.postValue(Event(Pair(Pair(true, loginData), null)))
                    }
                }
            )
        }
    }

    /**
     * Fetches server discovery data. When proceedForLogin is true the result goes to
     * discoverResponse. Otherwise it goes only to loginDataResponse, and is dropped if that
     * callback is null.
     */
    fun discoverServer(
        proceedForLogin: Boolean = true,
        loginDataResponse: ((Event<Pair<LoginData?, ErrorModel?>>) -> Unit)? = null
    ) {
        LogMaster.debug(
            "Meta",
            "Server_Discover_Init"
        )
        viewModelScope.launch {
            // Passes an additional timeout of 60000L to the discovery call.
            AuthRepository.getServerMetaData(
                additionalTimeout = 60000L,
                apiResponse = object : APIResponseParser<DiscoverLegacyModel> {
                    override fun onSuccess(response: DiscoverLegacyModel) {
                        LogMaster.debug(
                            "Meta",
                            "Server_Discover_Success"
                        )
                        // Both parts of the pair can be null if the response lacks discover or
                        // loginData.
                        val data =
                            Event(
                                Pair(
                                    response.response?.discover?.loginData,
                                    null
                                )
                            )


                        if (proceedForLogin)
                            discoverResponse.postValue(data)
                        else
                            loginDataResponse?.invoke(data)
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        // Failures also record a tracking error event with the server's raw error
                        // text, in addition to the result delivered below.
                        MigrationEvents.addErrorEvent(
                            triggerSource = TrackingService,
                            threadName = "Meta",
                            actionName = "Server_Discover_Failed",
                            errorMessage = errorModel.serverError.actualError
                        )
                        val data = Event(Pair(null, errorModel))

                        if (proceedForLogin)
                            discoverResponse.postValue(data)
                        else
                            loginDataResponse?.invoke(data)
                    }

                }
            )
        }
    }

    /**
     * Exchanges a temporary QR auth token for an auth token and posts the result to qrData.
     */
    fun sendQRLoginRequest(context: Context, tempAuthToken: String) {
        // Reads the platform's ANDROID_ID setting. A null value is sent as an empty deviceId.
        val deviceIDFromSettings: String? = Settings.Secure.getString(context.contentResolver, "android_id")

        viewModelScope.launch {
            // The headers map is empty. deviceName joins four build fields with spaces, e.g.
            // manufacturer, model, brand and product. A scope is sent only when
            // isCustomScopeAllowed is exactly true; null or false sends null.
            AuthRepository.sendQRAuthentication(
                headers = mapOf(),
                qrAuthEncodeModel = QRAuthEncodeModel(
                    authCode = tempAuthToken,
                    deviceId = deviceIDFromSettings ?: "",
                    osType = QRAuthEncodeHelper.getPlatformStringFromEnum(MobileOSType.ANDROID),
                    deviceName = "${Build.MANUFACTURER} ${Build.MODEL} ${Build.BRAND} ${Build.PRODUCT}",
                    scope = if(ServerData.isCustomScopeAllowed == true){ ScopeManager.generateScope(LaaFUtil.requiredScope.getScope(false), false)}else{ null }
                ),
                apiResponseParser = object : APIResponseParser<QRAuthDataModel> {
                    override fun onFailure(errorModel: ErrorModel) {
                        qrData.postValue(Event(Pair(null, errorModel)))
                    }

                    override fun onSuccess(response: QRAuthDataModel) {
                        // Only the authToken field of the response reaches the observer.
                        qrData.postValue(Event(Pair(response.authToken, null)))
                    }
                }
            )
        }
    }
}
