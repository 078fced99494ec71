/*
 * Catalogue of request descriptions: each getter or function returns an Api built from a
 * CommonEndpoints, LegacyEndpoints or MAA path. Some add an Accept, Content-Type or User-Agent
 * header, or use POST. APIVersionModel supplies the base path prefixes. getActionURL joins the
 * server URL, a version-specific prefix and an action's endpoint into one full URL.
 */
package com.calvodex.uem.framework.network.apimodels

import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.coreactions.ActionsInterface
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.network.Api
import com.calvodex.uem.framework.network.networkutils.HeaderConstants
import com.calvodex.uem.framework.sharedmodule.getUserAgent

object CommonAPIModels {

    /**
     * The append functions use plain string concatenation with no separator handling, for example
     * "srv" with DC_API gives "srv/dcapi/".
     */
    object APIVersionModel {

        const val API_V_1_3 = "/api/1.3/"

        const val API_V_1_4 = "/api/1.4/"

        const val MDM_API = "/api/"

        const val MDM_API_V1 = "/api/v1/"

        const val DC_API = "/dcapi/"

        const val EMS_API = "/emsapi/"


        /**
         * Uses the 1.4 prefix only when the flag is set and 1.3 otherwise: "srv" gives
         * "srv/api/1.3/" by default, or "srv/api/1.4/" with true.
         */
        fun appendLegacyAPIVersionWithServerURL(serverURL: String, useAPIVersion1point4: Boolean = false): String =
            serverURL + if (useAPIVersion1point4) API_V_1_4 else API_V_1_3

        fun appendDCAPIVersionWithServerURL(serverURL: String): String = serverURL + DC_API

        fun appendEMSAPIVersionWithServerURL(serverURL: String): String = serverURL + EMS_API

        fun appendMdmV1VersionWithServerURL(serverURL: String): String = serverURL + MDM_API_V1

        fun appendMdmVersionWithServerURL(serverURL: String): String = serverURL + MDM_API
    }

    object LegacyEndpoints{
        const val DASHBOARD_API = "patch/summary"
        const val INVENTORY = "inventory"
        const val INVENTORY_SUMMARY = "inventory/allsummary"
    }

    /**
     * Result is serverURL, then the version prefix, then actions.actionAPI.endpoint.
     * useAPIVersion1point4 only matters for LEGACY_API. Example: "srv", LEGACY_API, flag false and
     * endpoint "inventory" give "srv/api/1.3/inventory".
     */
    fun getActionURL(
        actions: ActionsInterface,
        serverURL: String,
        apiVersion: APIVersion,
        useAPIVersion1point4: Boolean = false
    ): String {
        val actionAPI = actions.actionAPI

        // This when has no else branch, so a new APIVersion value will not compile here until it
        // gets a prefix.
        val baseAPIPathWithServerURL = when(apiVersion){
            APIVersion.LEGACY_API -> APIVersionModel.appendLegacyAPIVersionWithServerURL(serverURL, useAPIVersion1point4)
            APIVersion.DC_API -> APIVersionModel.appendDCAPIVersionWithServerURL(serverURL)
            APIVersion.EMS_API -> APIVersionModel.appendEMSAPIVersionWithServerURL(serverURL)
        }
        return baseAPIPathWithServerURL + actionAPI.endpoint
    }

    /**
     * Custom getters build a new Api on every access instead of caching one, so header maps are
     * never shared between callers.
     */
    val serverDiscoverAPIModel: Api get() {
        return Api(CommonEndpoints.DISCOVER)
    }

    val loginAPIModel: Api get() {
        return Api(CommonEndpoints.AUTHENTICATION)
    }

    val authorizationAPIModel: Api get() {
        return Api(CommonEndpoints.AUTHORIZATION)
    }

    fun getServerInfoAPIModel(): Api {
        return Api(CommonEndpoints.SERVER_INFO)
    }


    fun getUserMetaAPIModel(): Api {
        return Api(CommonEndpoints.USER_META, headers = hashMapOf(HeaderConstants.primitiveHeaders.accept to "application/userMeta.v1+json"))
    }

    fun getLoginMetaAPIModel(): Api {
        return Api(
            CommonEndpoints.LOGIN_META,
            headers = hashMapOf(HeaderConstants.primitiveHeaders.accept to "application/loginMeta.v1+json")
        )
    }

    fun getProductMetaAPIModel(): Api {
        return Api(CommonEndpoints.PRODUCT_META, headers = hashMapOf(HeaderConstants.primitiveHeaders.accept to "*/*"))
    }

    /**
     * getUserAgent() runs on each access, so the User-Agent header holds its value at the moment
     * the model is read.
     */
    val userImageApiModel: Api get() {
        return Api(CommonEndpoints.USER_IMG, headers =hashMapOf(
            HeaderConstants.primitiveHeaders.accept to "*/*", HeaderConstants.primitiveHeaders.userAgent to getUserAgent()
        ) )
    }

    val qrRegister: Api get() {
        // Sets both Accept and Content-Type, since the request sends a registration body and
        // expects a confirmation in a different media type.
        return Api(CommonEndpoints.QR_REGISTER, headers = hashMapOf(HeaderConstants.primitiveHeaders.accept to "application/mobileAppRegistrationConfirmation.v1+json", HeaderConstants.primitiveHeaders.contentType to "application/mobileAppRegistration.v1+json"))
    }

    val validateTFAAPIModel: Api get() {
        return Api(CommonEndpoints.OTP_VALIDATE)
    }

    val serverProperties: Api get() {
        return Api(CommonEndpoints.SERVER_PROPERTIES)
    }

    // MAA
    val mAAInstance: Api get() {
        return Api(CommonEndpoints.MAA_MULTI_APP_ACCOUNT)
    }

    fun updateMAADefaultInstance(): Api {
        // Same endpoint as mAAInstance, but with POST instead of the default GET.
        return Api(CommonEndpoints.MAA_MULTI_APP_ACCOUNT, Enums.RequestMethod.POST)
    }

    val mAACloudMeta: Api get() {
        return Api(CommonEndpoints.MAA_CLOUD_META)
    }

    // MDM
    fun getMDMProductMetaAPIModel(): Api {
        return Api(CommonEndpoints.MDM_PRODUCT_META)
    }

    fun getMDMUserMetaAPIModel(): Api {
        return Api(CommonEndpoints.MDM_USER_META)
    }

    fun getDCCustomerModel(): Api {
        return Api(CommonEndpoints.DC_CUSTOMERS)
    }

    fun getMDMCustomersAPIModel(): Api {
        return Api(CommonEndpoints.MDM_CUSTOMERS)
    }

    /**
     * Draws from LegacyEndpoints rather than CommonEndpoints, unlike the other models here.
     */
    fun getPatchSummaryAPIModel(): Api {
        return Api(LegacyEndpoints.DASHBOARD_API)
    }
}
