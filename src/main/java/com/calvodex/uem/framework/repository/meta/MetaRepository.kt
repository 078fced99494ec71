/*
 * Fetches server metadata (product, user, login, server info and MDM variants) as GET requests,
 * each suspending until the call returns. Most methods take an endpoint-and-headers model from
 * CommonAPIModels and build the URL from the server URL that ServerDataHandler gives for the
 * caller's parser, plus a version prefix, plus the endpoint. They pass that URL, a fresh empty
 * instance of the expected response model and the parser to
 * APIServiceModelHandler.fetchDataFromServer. The login web view check instead uses
 * sendAPIRequestToServer with a plain listener. The one shared state is an empty map reused for
 * absent parameters and headers.
 */
package com.calvodex.uem.framework.repository.meta

import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.core.ServerDataHandler
import com.calvodex.uem.framework.helper.Enums.RequestMethod
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.network.APIServiceModelHandler
import com.calvodex.uem.framework.network.apimodels.CommonAPIModels
import com.calvodex.uem.framework.network.apimodels.CommonAPIModels.APIVersionModel
import com.calvodex.uem.framework.repository.meta.model.loginmeta.LoginMetaEMSAPIModel
import com.calvodex.uem.framework.repository.meta.model.mdmproductmeta.ProductMetaMDMAPIModel
import com.calvodex.uem.framework.repository.meta.model.mdmusermeta.UserMetaMDMAPIModel
import com.calvodex.uem.framework.repository.meta.model.productmeta.ProductMetaDCAPIModel
import com.calvodex.uem.framework.repository.meta.model.serverinfo.ServerInfoLegacyModel
import com.calvodex.uem.framework.repository.meta.model.usermeta.UserMetaEMSAPIModel

object MetaRepository {

    /**
     * Shared immutable empty map, passed as the query parameters of every fixed request and as the
     * fallback when an API model's headers are null.
     */
    private val dummyMap = mapOf<String, String>()

    suspend fun getProductMeta(
        apiVersion: APIVersion,
        apiResponseParser: APIResponseParser<ProductMetaDCAPIModel>,
        requestTimeout: Long
    ) {
        val productMetaAPIModel = CommonAPIModels.getProductMetaAPIModel()
        // DC_API gets the DC version prefix; every other APIVersion value falls to the else branch
        // and gets the EMS prefix, so adding a new enum value silently routes it to EMS.
        val url = when (apiVersion){
            APIVersion.DC_API ->
                APIVersionModel.appendDCAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser)) + productMetaAPIModel.endpoint
            else ->
                APIVersionModel.appendEMSAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser)) + productMetaAPIModel.endpoint
        }
        APIServiceModelHandler.fetchDataFromServer(
            RequestMethod.GET,
            url,
            params = dummyMap,
            headers = productMetaAPIModel.headers ?: dummyMap,
            ProductMetaDCAPIModel(),
            apiResponseParser,
            requestTimeoutInMs = requestTimeout
        )
    }

    /**
     * isMDMService is forwarded both to getServerUrl, which chooses the base URL, and to
     * fetchDataFromServer. The version prefix stays EMS either way.
     */
    suspend fun getUserMeta(
        apiResponseParser: APIResponseParser<UserMetaEMSAPIModel>,
        requestTimeout: Long,
        isMDMService : Boolean = false
    ) {
        val userMetaAPIModel = CommonAPIModels.getUserMetaAPIModel()

        APIServiceModelHandler.fetchDataFromServer(
            RequestMethod.GET,
            APIVersionModel.appendEMSAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser,isMDMService))+userMetaAPIModel.endpoint,
            params = dummyMap,
            headers = userMetaAPIModel.headers ?: dummyMap,
            UserMetaEMSAPIModel(),
            apiResponseParser,
            requestTimeoutInMs = requestTimeout,
            isMDMService = isMDMService
        )
    }

    suspend fun getLoginMeta(
        apiResponseParser: APIResponseParser<LoginMetaEMSAPIModel>,
        requestTimeout: Long
    ) {
        val loginMetaAPIModel = CommonAPIModels.getLoginMetaAPIModel()

        APIServiceModelHandler.fetchDataFromServer(
            RequestMethod.GET,
            APIVersionModel.appendEMSAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser)) + loginMetaAPIModel.endpoint,
            params = dummyMap,
            headers = loginMetaAPIModel.headers ?: dummyMap,
            LoginMetaEMSAPIModel(),
            apiResponseParser,
            requestTimeoutInMs = requestTimeout
        )
    }

    /**
     * useAPIVersion1point4 only reaches the legacy version appender, so it changes the URL prefix
     * and not the headers or response model.
     */
    suspend fun getServerInfo(
        apiResponseParser: APIResponseParser<ServerInfoLegacyModel>,
        useAPIVersion1point4 : Boolean = false,
        requestTimeout: Long
    ) {
        val serverInfoAPIModel = CommonAPIModels.getServerInfoAPIModel()
        APIServiceModelHandler.fetchDataFromServer(
            RequestMethod.GET,
            APIVersionModel.appendLegacyAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser),useAPIVersion1point4) + serverInfoAPIModel.endpoint,
            params = dummyMap,
            headers = serverInfoAPIModel.headers ?: dummyMap,
            ServerInfoLegacyModel(),
            apiResponseParser,
            requestTimeoutInMs = requestTimeout
        )
    }

    /**
     * Unlike the other methods, this one calls getServerUrl with no parser argument and adds no
     * version prefix, only the fixed "/client#/login" path. It sends no headers and reports
     * through an ApiResponseListener rather than a typed parser.
     */
    suspend fun canProceedToLoginWebView(apiResponseListener: ApiResponseListener) {

        val url = ServerDataHandler.getServerUrl() + "/client#/login"

        APIServiceModelHandler.sendAPIRequestToServer(
            RequestMethod.GET,
            url,
            params = dummyMap,
            headers = dummyMap,
            apiResponseListener,
            ""
        )
    }

    /**
     * Only the two MDM methods take caller-supplied params, which default to the shared empty map.
     * The MDM flag is hard-coded to true for both the base URL and the request, and the MDM v1
     * prefix is used.
     */
    suspend fun getMDMProductMeta(
        apiResponseParser: APIResponseParser<ProductMetaMDMAPIModel>,
        params : Map<String,String> = dummyMap,
        requestTimeout: Long
    ) {
        val mdmProductMetaAPIModel = CommonAPIModels.getMDMProductMetaAPIModel()
        APIServiceModelHandler.fetchDataFromServer(
            RequestMethod.GET,
            APIVersionModel.appendMdmV1VersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser,true)) + mdmProductMetaAPIModel.endpoint,
            params = params,
            headers = mdmProductMetaAPIModel.headers ?: dummyMap,
            ProductMetaMDMAPIModel(),
            apiResponseParser,
            requestTimeoutInMs = requestTimeout,
            isMDMService = true
        )
    }

    /**
     * Same flow as getMDMProductMeta, but with the MDM user meta endpoint and response model. Keep
     * the two in step if the MDM URL or flag handling changes.
     */
    suspend fun getMDMUserMeta(
        apiResponseParser: APIResponseParser<UserMetaMDMAPIModel>,
        params : Map<String,String> = dummyMap,
        requestTimeout: Long
    ) {
        val mdmUserMetaAPIModel = CommonAPIModels.getMDMUserMetaAPIModel()
        APIServiceModelHandler.fetchDataFromServer(
            RequestMethod.GET,
            APIVersionModel.appendMdmV1VersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser,true)) + mdmUserMetaAPIModel.endpoint,
            params = params,
            headers = mdmUserMetaAPIModel.headers ?: dummyMap,
            UserMetaMDMAPIModel(),
            apiResponseParser,
            requestTimeoutInMs = requestTimeout,
            isMDMService = true
        )
    }

}
