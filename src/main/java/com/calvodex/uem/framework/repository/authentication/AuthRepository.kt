/*
 * Wraps the authentication server calls: server metadata discovery, login, authorization, QR
 * registration and OTP validation. Each function passes the server URL through APIVersionModel to
 * add an API version (legacy or EMS) and then appends the endpoint. It calls fetchDataFromServer
 * with an explicit request method and an empty response model, and delivers results or errors
 * through the passed APIResponseParser. Only sendAuthentication and sendQRAuthentication catch
 * exceptions and turn them into an UNKNOWN_ERROR failure on the parser; the other calls let
 * exceptions propagate. The only state is one shared empty map.
 */
package com.calvodex.uem.framework.repository.authentication

import com.calvodex.uem.framework.core.ServerDataHandler
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.commondata.authentication.requestbody.qr.QRAuthEncodeModel
import com.calvodex.uem.framework.network.APIServiceModelHandler
import com.calvodex.uem.framework.network.apimodels.CommonAPIModels
import com.calvodex.uem.framework.repository.authentication.model.authentication.AuthenticationLegacyModel
import com.calvodex.uem.framework.repository.authentication.model.authorization.AuthorizationLegacyModel
import com.calvodex.uem.framework.repository.authentication.model.discover.DiscoverLegacyModel
import com.calvodex.uem.framework.repository.authentication.model.qr.tempauth.QRAuthDataModel
import kotlinx.serialization.encodeToString

/**
 * The AuthRepository object provides API functions for the Authentication feature. These functions are used to make authentication-related API requests.
 *
 */
object AuthRepository {
    /**
     * The default for params and headers, and the value actually sent as params in the QR call and
     * as both params and headers in the OTP call.
     */
    private val dummyMap = emptyMap<String, String>()

    /**
     * Calling this function will fetch the server metadata
     */
    suspend fun getServerMetaData(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        additionalTimeout: Long,
        apiResponse: APIResponseParser<DiscoverLegacyModel>
    ) {
        val discoverAPIModel = CommonAPIModels.serverDiscoverAPIModel
        val url =
            CommonAPIModels.APIVersionModel.appendLegacyAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponse)) + discoverAPIModel.endpoint
        // The method is fixed to GET here; discoverAPIModel supplies only the endpoint. Caller
        // headers are sent as given, not merged with model headers.
        APIServiceModelHandler.fetchDataFromServer(
            Enums.RequestMethod.GET,
            url,
            params,
            headers,
            DiscoverLegacyModel(),
            apiResponse,
            requestTimeoutInMs = additionalTimeout
        )
    }

    /**
     * Sends authentication request with login data
     * Note :
     * If API version is 1.4, set useAPIVersion1point4 to true and provide the request body
     */
    suspend fun sendAuthentication(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = false,
        apiResponse: APIResponseParser<AuthenticationLegacyModel>,
        jsonObjectString: String
    ) {
        val loginAPIModel = CommonAPIModels.loginAPIModel
        // useAPIVersion1point4 both picks the URL version and decides below whether
        // jsonObjectString is sent at all.
        val url =
            CommonAPIModels.APIVersionModel.appendLegacyAPIVersionWithServerURL(
                ServerDataHandler.getServerUrl(apiResponse),
                useAPIVersion1point4
            ) + loginAPIModel.endpoint

        // Exceptions thrown while building or sending the request are reported through onFailure
        // instead of propagating to the caller.
        try {
            APIServiceModelHandler.fetchDataFromServer(
                Enums.RequestMethod.POST,
                url,
                params,
                headers,
                AuthenticationLegacyModel(),
                apiResponse,
                jsonBodyAsString = if (useAPIVersion1point4) jsonObjectString else ""
            )
        } catch (e: Exception) {
            apiResponse.onFailure(ErrorModel(Enums.Error.UNKNOWN_ERROR.apply {
                // The exception message is embedded through a string template, so a null message
                // appears as the text null.
                this.apiErrorDescription = "Exception in building request, reason : ${e.message}"
            }))
        }
    }

    /**
     * Sends the authorization request
     */
    suspend fun sendAuthorization(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponse: APIResponseParser<AuthorizationLegacyModel>
    ) {
        val authorizationAPIModel = CommonAPIModels.authorizationAPIModel
        // Always uses the legacy version with false passed explicitly; this is a GET with no body.
        val url =
            CommonAPIModels.APIVersionModel.appendLegacyAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponse), false) + authorizationAPIModel.endpoint
        APIServiceModelHandler.fetchDataFromServer(
            Enums.RequestMethod.GET,
            url,
            params,
            headers,
            AuthorizationLegacyModel(),
            apiResponse
        )
    }

    /**
     * Sends qr data for authentication
     */
    suspend fun sendQRAuthentication(
        headers: Map<String, String>,
        qrAuthEncodeModel: QRAuthEncodeModel,
        apiResponseParser: APIResponseParser<QRAuthDataModel>
    ) {
        val qrRegisterModel = CommonAPIModels.qrRegister
        // Uses the EMS version path rather than the legacy one used by the other calls in this
        // object.
        val url =
            CommonAPIModels.APIVersionModel.appendEMSAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser)) + qrRegisterModel.endpoint

        try {
            APIServiceModelHandler.fetchDataFromServer(
                Enums.RequestMethod.POST,
                url,
                dummyMap,
                headers + (qrRegisterModel.headers ?: dummyMap),
                QRAuthDataModel(),
                apiResponseParser,
                jsonBodyAsString = Utilities.nullableEncodeJSON.encodeToString(qrAuthEncodeModel)
            )
        } catch (e: Exception) {
            apiResponseParser.onFailure(ErrorModel(Enums.Error.UNKNOWN_ERROR.apply {
                this.apiErrorDescription =
                    "Exception in building request, reason : ${e.message ?: "Unknown Exception"}"
            }))
        }
    }

    /**
     * Sends the one time password(OTP) for validation
     */
    suspend fun validateTFA(
        apiResponseParser: APIResponseParser<AuthenticationLegacyModel>,
        jsonObjectString: String
    ) {
        val validateTFAAPIModel = CommonAPIModels.validateTFAAPIModel
        val url =
            CommonAPIModels.APIVersionModel.appendLegacyAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser)) + validateTFAAPIModel.endpoint
        // Sends no params and no headers, and has no try, so any exception reaches the caller.
        APIServiceModelHandler.fetchDataFromServer(
            Enums.RequestMethod.POST,
            url,
            dummyMap,
            dummyMap,
            AuthenticationLegacyModel(),
            apiResponseParser,
            jsonBodyAsString = jsonObjectString
        )
    }
}
