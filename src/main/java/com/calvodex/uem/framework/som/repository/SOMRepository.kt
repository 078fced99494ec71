/*
 * Sends the SOM requests to the server and hands the replies to caller-supplied callbacks. Each
 * public method takes an endpoint descriptor from SOMApiModel and builds the URL from the server
 * URL, a DC API or legacy API version segment, and the endpoint. It then passes the HTTP method,
 * URL, params, headers and an optional JSON body to APIServiceModelHandler.fetchDataFromServer, or
 * to APIServiceWrapper.sendNetworkRequest for resource actions. No method returns data, so results
 * can only reach the caller through the APIResponseParser or ApiResponse it passes in, which is
 * also given to ServerDataHandler.getServerUrl. Install, uninstall and remove agent choose a
 * branch from an APIVersion and build the computer-list body in that API's format. Neither field
 * ever changes, so this object places no order on calls.
 */
package com.calvodex.uem.framework.som.repository

import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.core.ServerDataHandler
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.helper.build.BuildComparator
import com.calvodex.uem.framework.model.actionmodel.common.dcapiactions.ActionDcAPIModel
import com.calvodex.uem.framework.model.actionmodel.common.legacyactions.ActionLegacyAPIModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.network.APIServiceModelHandler
import com.calvodex.uem.framework.network.APIServiceWrapper
import com.calvodex.uem.framework.network.apimodels.CommonAPIModels
import com.calvodex.uem.framework.network.authentication.AppDataRetriever
import com.calvodex.uem.framework.som.actionutil.SOMActionsHelper
import com.calvodex.uem.framework.som.apimodel.SOMApiModel
import com.calvodex.uem.framework.som.datamodel.agentsettings.SOMAgentSettingsModel
import com.calvodex.uem.framework.som.datamodel.agentuninstallotp.AgentUninstallOTPModel
import com.calvodex.uem.framework.som.datamodel.computer.api1_3.SOMComputersLegacyApi
import com.calvodex.uem.framework.som.datamodel.computer.dcapi.SOMComputersInfoDCAPIModel
import com.calvodex.uem.framework.som.datamodel.dashboard.SOMSummaryLegacyModel
import com.calvodex.uem.framework.som.datamodel.waitingforapproval.ComputersApprovalModel
import com.calvodex.uem.framework.som.datamodel.waitingforapproval.ComputersForApprovalModel
import com.calvodex.uem.framework.som.datamodel.waitingforapproval.SomApprovalSettings

/**
 * Single shared instance. Every method except getApiVersionToUse is a suspend function and must be
 * called from a coroutine.
 */
object SOMRepository {
    /**
     * getApiVersionToUse reads this first. A non-null value is returned as it is and skips the
     * build comparison.
     */
    private val cachedApiVersion: APIVersion? = null
    /**
     * One shared empty map. It is the default for every params and headers argument and the
     * fallback when an endpoint descriptor's headers are null.
     */
    private val dummyMap = emptyMap<String, String>()


    // Servers on build 113242401 or later use the DC API, older ones the legacy API
    fun getApiVersionToUse(): APIVersion {
        // The field is copied to a local so the null check and the return use the same single
        // read.
        val currentAPIVersion = cachedApiVersion
        if (currentAPIVersion == null) {
            // Without app data the server build is unknown, so LEGACY_API is the fallback.
            val appData = AppDataRetriever.getAppData()
            return if (appData != null) {
                // The comparator result is tested against true, so a false or a null result both
                // lead to LEGACY_API. For example, true gives DC_API, and false or null gives
                // LEGACY_API.
                if (BuildComparator.isTargetBuildSmallerOrSameAsCurrentBuild(
                        113242401L,
                        appData.getServerBuildNumber()
                    ) == true
                ) {
                    APIVersion.DC_API
                } else APIVersion.LEGACY_API
            } else APIVersion.LEGACY_API

        } else return currentAPIVersion
    }

    /**
     * Reads the SOM dashboard summary into a SOMSummaryLegacyModel. This always uses the legacy
     * version segment and never consults getApiVersionToUse.
     */
    suspend fun getSOMSummary(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<SOMSummaryLegacyModel>,
        jsonObjectAsString: String = ""
    ) {
        val api = SOMApiModel.getSOMSummaryLegacyAPIModel()
        // The endpoint is joined to the versioned server URL by plain string concatenation, and no
        // separator is added here.
        val fullPath =
            CommonAPIModels.APIVersionModel.appendLegacyAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser)) + api.endpoint
        // A fresh, empty SOMSummaryLegacyModel is passed as the model to fill. The method itself
        // returns Unit, so any result must come through apiResponseParser.
        APIServiceModelHandler.fetchDataFromServer(
            httpMethod = api.httpMethod,
            url = fullPath,
            params = params,
            headers = headers,
            modelToFetch = SOMSummaryLegacyModel(),
            apiResponseParser = apiResponseParser,
            jsonBodyAsString = jsonObjectAsString ?: ""
        )
    }

    ////  Computer list

    suspend fun getDCAPISomComputersList(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<SOMComputersInfoDCAPIModel>,
        jsonObjectAsString: String?
    ) {
        // DC API computer list. The caller picks between this and getLegacyAPISomComputersList,
        // because neither one checks getApiVersionToUse.
        val api = SOMApiModel.getComputersListDCApiModel()
        val fullPath =
            CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser)) + api.endpoint
        // The DC model is seeded with an empty list. A null jsonObjectAsString is sent as an empty
        // body string.
        APIServiceModelHandler.fetchDataFromServer(
            httpMethod = api.httpMethod,
            url = fullPath,
            params = params,
            headers = headers,
            modelToFetch = SOMComputersInfoDCAPIModel(emptyList()),
            apiResponseParser = apiResponseParser,
            jsonBodyAsString = jsonObjectAsString ?: ""
        )
    }

        /**
         * Legacy counterpart of getDCAPISomComputersList. It fills a SOMComputersLegacyApi instead
         * of the DC model.
         */
        suspend fun getLegacyAPISomComputersList(
            params: Map<String, String> = dummyMap,
            headers: Map<String, String> = dummyMap,
            useAPIVersion1point4: Boolean = true,
            apiResponseParser: APIResponseParser<SOMComputersLegacyApi>,
            jsonObjectAsString: String?
        ) {
            val api = SOMApiModel.getComputersListLegacyAPIModel()
            // useAPIVersion1point4, which defaults to true, is forwarded to the legacy version
            // helper along with the server URL, so the caller decides which legacy version segment
            // is used.
            val fullPath =
                CommonAPIModels.APIVersionModel.appendLegacyAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser), useAPIVersion1point4) + api.endpoint
            APIServiceModelHandler.fetchDataFromServer(
                httpMethod = api.httpMethod,
                url = fullPath,
                params = params,
                headers = headers,
                modelToFetch = SOMComputersLegacyApi(),
                apiResponseParser = apiResponseParser,
                jsonBodyAsString = jsonObjectAsString ?: ""
            )
        }



        //// Uninstall Agent
    suspend fun uninstallAgent(
        computersList: List<String>,
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponseParser: APIResponseParser<ActionDcAPIModel>,
        apiVersion: APIVersion = getApiVersionToUse()
    ) {
        // Kotlin evaluates the default getApiVersionToUse() on every call that omits apiVersion.
        // Any value other than DC_API takes the legacy branch, and useAPIVersion1point4 is used
        // only there.
        if (apiVersion == APIVersion.DC_API) {
            uninstallAgentWithDCAPI(
                computersList = computersList,
                params = params,
                headers = headers,
                apiResponseParser = apiResponseParser
            )
        } else {
            uninstallAgentWithLegacyAPI(
                computersList = computersList,
                params = params,
                headers = headers,
                useAPIVersion1point4 = useAPIVersion1point4,
                apiResponseParser = apiResponseParser
            )
        }
    }

    /**
     * DC API uninstall. The request body is built from the computer IDs; there is no
     * caller-supplied body.
     */
    private suspend fun uninstallAgentWithDCAPI(
        computersList: List<String>,
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<ActionDcAPIModel>
    ) {
        // Uses the DC body builder. The legacy methods call constructLegacyComputersListAsJsonBody
        // on the same list instead.
        val requestBody = SOMActionsHelper.constructDCApiComputersListAsJsonBody(computersList)
        val api = SOMApiModel.unInstallAgentDCAPIModel()
        val fullPath = CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser)) + api.endpoint
        // The descriptor's own headers are merged into the caller's through Utilities.combineMap,
        // with an empty map when api.headers is null. The legacy methods send only the caller's
        // headers.
        APIServiceModelHandler.fetchDataFromServer(
            httpMethod = api.httpMethod,
            url = fullPath,
            params = params,
            headers = Utilities.combineMap(headers, api.headers ?: dummyMap),
            modelToFetch = ActionDcAPIModel(),
            apiResponseParser = apiResponseParser,
            jsonBodyAsString = requestBody
        )
    }

    /**
     * Legacy API uninstall. It takes the same caller parser as the DC path, so uninstallAgent can
     * forward one parser to either branch.
     */
    private suspend fun uninstallAgentWithLegacyAPI(
        computersList: List<String>,
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponseParser: APIResponseParser<ActionDcAPIModel>
    ) {
        // The computer list is serialised in the legacy body format.
        val requestBody = SOMActionsHelper.constructLegacyComputersListAsJsonBody(computersList)
        val api = SOMApiModel.uninstallAgentLegacyAPIModel()
        val fullPath =
            CommonAPIModels.APIVersionModel.appendLegacyAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser), useAPIVersion1point4) + api.endpoint
        // The legacy call fills an ActionLegacyAPIModel while the caller's parser is typed for
        // ActionDcAPIModel. For that reason the parser is passed wrapped in
        // SOMRepositoryUninstallAgentWithLegacyAPI rather than directly.
        APIServiceModelHandler.fetchDataFromServer(
            httpMethod = api.httpMethod,
            url = fullPath,
            params = params,
            headers = headers,
            modelToFetch = ActionLegacyAPIModel(),
            apiResponseParser = SOMRepositoryUninstallAgentWithLegacyAPI(apiResponseParser),
            jsonBodyAsString = requestBody
        )
    }


    ////  Install Agent

    suspend fun installAgent(
        computersList: List<String>,
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponseParser: APIResponseParser<ActionDcAPIModel>,
        apiVersion: APIVersion = getApiVersionToUse()
    ) {
        // The same dispatch as uninstallAgent. An explicit apiVersion overrides the build-based
        // choice, for example LEGACY_API forces the legacy endpoint even on a DC-capable server.
        if (apiVersion == APIVersion.DC_API) {
            installAgentWithDCAPI(
                computersList = computersList,
                params = params,
                headers = headers,
                apiResponseParser = apiResponseParser
            )
        } else {
            installAgentWithLegacyAPI(
                computersList = computersList,
                params = params,
                headers = headers,
                useAPIVersion1point4 = useAPIVersion1point4,
                apiResponseParser = apiResponseParser
            )
        }
    }

    /**
     * DC API install. Its body and header handling match uninstallAgentWithDCAPI; only the
     * endpoint descriptor differs.
     */
    private suspend fun installAgentWithDCAPI(
        computersList: List<String>,
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<ActionDcAPIModel>
    ) {
        val requestBody = SOMActionsHelper.constructDCApiComputersListAsJsonBody(computersList)
        val api = SOMApiModel.installAgentDCAPIModel()
        val fullPath =
            CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser)) + api.endpoint
        // The caller's headers are combined with installAgentDCAPIModel's headers before sending.
        APIServiceModelHandler.fetchDataFromServer(
            httpMethod = api.httpMethod,
            url = fullPath,
            params = params,
            headers = Utilities.combineMap(headers, api.headers ?: dummyMap),
            modelToFetch = ActionDcAPIModel(),
            apiResponseParser = apiResponseParser,
            jsonBodyAsString = requestBody
        )
    }

    /**
     * Legacy API install. It uses the legacy body format and the version segment chosen by
     * useAPIVersion1point4.
     */
    private suspend fun installAgentWithLegacyAPI(
        computersList: List<String>,
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponseParser: APIResponseParser<ActionDcAPIModel>
    ) {
        val requestBody = SOMActionsHelper.constructLegacyComputersListAsJsonBody(computersList)
        val api = SOMApiModel.installAgentLegacyAPIModel()
        val fullPath =
            CommonAPIModels.APIVersionModel.appendLegacyAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser), useAPIVersion1point4) + api.endpoint
        // The caller's parser is wrapped in SOMRepositoryInstallAgentWithLegacyAPI because the
        // model fetched is the legacy action model.
        APIServiceModelHandler.fetchDataFromServer(
            httpMethod = api.httpMethod,
            url = fullPath,
            params = params,
            headers = headers,
            modelToFetch = ActionLegacyAPIModel(),
            apiResponseParser = SOMRepositoryInstallAgentWithLegacyAPI(apiResponseParser),
            jsonBodyAsString = requestBody
        )
    }

    //// remove agent
    suspend fun removeAgent(
        computersList: List<String>,
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponseParser: APIResponseParser<ActionDcAPIModel>,
        apiVersion: APIVersion = getApiVersionToUse()
    ) {
        // The same routing as installAgent and uninstallAgent. The DC branch gets no
        // useAPIVersion1point4 argument.
        if (apiVersion == APIVersion.DC_API) {
            removeAgentWithDCAPI(
                computersList = computersList,
                params = params,
                headers = headers,
                apiResponseParser = apiResponseParser
            )
        } else {
            removeAgentWithLegacyAPI(
                computersList = computersList,
                params = params,
                headers = headers,
                useAPIVersion1point4 = useAPIVersion1point4,
                apiResponseParser = apiResponseParser
            )
        }
    }

    /**
     * DC API remove. It combines the descriptor headers and sends the DC-format computer list.
     */
    private suspend fun removeAgentWithDCAPI(
        computersList: List<String>,
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<ActionDcAPIModel>
    ) {
        val requestBody = SOMActionsHelper.constructDCApiComputersListAsJsonBody(computersList)
        val api = SOMApiModel.removeAgentDCAPIModel()
        val fullPath = CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser)) + api.endpoint
        APIServiceModelHandler.fetchDataFromServer(
            httpMethod = api.httpMethod,
            url = fullPath,
            params = params,
            headers = Utilities.combineMap(headers, api.headers ?: dummyMap),
            modelToFetch = ActionDcAPIModel(),
            apiResponseParser = apiResponseParser,
            jsonBodyAsString = requestBody
        )
    }

    /**
     * Legacy API remove. The caller's headers are sent unchanged.
     */
    private suspend fun removeAgentWithLegacyAPI(
        computersList: List<String>,
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponseParser: APIResponseParser<ActionDcAPIModel>
    ) {
        val requestBody = SOMActionsHelper.constructLegacyComputersListAsJsonBody(computersList)
        val api = SOMApiModel.removeAgentLegacyAPIModel()
        val fullPath =
            CommonAPIModels.APIVersionModel.appendLegacyAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser), useAPIVersion1point4) + api.endpoint
        // The caller's parser is wrapped in SOMRepositoryRemoveAgentWithLegacyAPI, matching the
        // other legacy action calls.
        APIServiceModelHandler.fetchDataFromServer(
            httpMethod = api.httpMethod,
            url = fullPath,
            params = params,
            headers = headers,
            modelToFetch = ActionLegacyAPIModel(),
            apiResponseParser = SOMRepositoryRemoveAgentWithLegacyAPI(apiResponseParser),
            jsonBodyAsString = requestBody
        )
    }


    //// Get Agent Security settings

    suspend fun getAgentSecuritySettings(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<SOMAgentSettingsModel>,
        jsonObjectAsString: String?
    ) {
        // Agent security settings are requested over the DC API only, whatever getApiVersionToUse
        // would return.
        val api = SOMApiModel.getSOMSecuritySettings()
        val fullPath =
            CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser)) + api.endpoint
        // A null jsonObjectAsString becomes an empty body string. The caller's headers are sent
        // without merging any descriptor headers.
        APIServiceModelHandler.fetchDataFromServer(
            httpMethod = api.httpMethod,
            url = fullPath,
            params = params,
            headers = headers,
            modelToFetch = SOMAgentSettingsModel(),
            apiResponseParser = apiResponseParser,
            jsonBodyAsString = jsonObjectAsString ?: ""
        )
    }


    /**
     * jsonObjectAsString is the request body as a JSON string. resourceId selects which OTP
     * endpoint is called.
     */
    suspend fun getAgentUninstallOTP(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<AgentUninstallOTPModel>,
        jsonObjectAsString: String = "",        // req as json string
        resourceId: String? = null,
    ) {
        // A non-null resourceId selects the per-device OTP descriptor built from that ID, and null
        // selects the general one. For example, resourceId "42" calls
        // getDeviceAgentUninstallOTP("42").
        val api = if (resourceId!=null) SOMApiModel.getDeviceAgentUninstallOTP(resourceId) else SOMApiModel.getAgentUninstallOTP()

        // Both OTP variants use the DC API version segment.
        val fullPath = CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser)) + api.endpoint
        APIServiceModelHandler.fetchDataFromServer(
            httpMethod = api.httpMethod,
            url = fullPath,
            params = params,
            headers = headers,
            modelToFetch = AgentUninstallOTPModel(),
            apiResponseParser = apiResponseParser,
            jsonBodyAsString = jsonObjectAsString ?: ""
        )
    }


    //// Available Actions for resource

    suspend fun getActionsForResource(
        resID: String,
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponse: ApiResponse
    ) {
        // The endpoint descriptor is built from resID, so the URL depends on the resource.
        val api = SOMApiModel.getDeviceActionsListAPIModel(resID)
        val fullPath =
            CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponse)) + api.endpoint
        // Unlike the other methods, this one uses APIServiceWrapper.sendNetworkRequest with a
        // plain ApiResponse. No model is filled and no body is sent, and the descriptor headers
        // are merged into the caller's.
        APIServiceWrapper.sendNetworkRequest(
            httpMethod = api.httpMethod,
            url = fullPath,
            params = params,
            headers = Utilities.combineMap(headers, api.headers ?: dummyMap),
            apiResponse = apiResponse
        )
    }

/// Approval
    suspend fun getApprovalSettings(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<SomApprovalSettings>,
    ) {
        // Approval settings over the DC API. No jsonBodyAsString is passed, so
        // fetchDataFromServer's own default for that argument applies.
        val api = SOMApiModel.getApprovalSettingsApiModel()
        val fullPath =
            CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser)) + api.endpoint
        // The reply is meant to fill a fresh SomApprovalSettings, delivered through
        // apiResponseParser.
        APIServiceModelHandler.fetchDataFromServer(
            httpMethod = api.httpMethod,
            url = fullPath,
            params = params,
            headers = headers,
            modelToFetch = SomApprovalSettings(),
            apiResponseParser = apiResponseParser
        )
    }

    suspend fun getApprovalComputers(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<ComputersForApprovalModel>,
    ) {
        // The list of computers waiting for approval. Like getApprovalSettings, it sends no body
        // and no descriptor headers.
        val api = SOMApiModel.getApprovalComputersApiModel()
        val fullPath =
            CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser)) + api.endpoint
        APIServiceModelHandler.fetchDataFromServer(
            httpMethod = api.httpMethod,
            url = fullPath,
            params = params,
            headers = headers,
            modelToFetch = ComputersForApprovalModel(),
            apiResponseParser = apiResponseParser
        )
    }

    suspend fun approveComputers(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<ComputersApprovalModel>,
        jsonObjectAsString: String?,
    ) {
        // Approve computers over the DC API. The devices to approve are whatever the caller puts
        // in jsonObjectAsString, and nothing here builds or checks that body.
        val api = SOMApiModel.approveDeviceApiModel()
        val fullPath =
            CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser)) + api.endpoint
        // The descriptor headers are merged into the caller's before sending. A null body becomes
        // an empty string.
        APIServiceModelHandler.fetchDataFromServer(
            httpMethod = api.httpMethod,
            url = fullPath,
            params = params,
            headers = Utilities.combineMap(headers, api.headers ?: dummyMap),
            modelToFetch = ComputersApprovalModel(),
            apiResponseParser = apiResponseParser,
            jsonBodyAsString = jsonObjectAsString ?: ""
        )
    }

    suspend fun declineComputers(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<ComputersApprovalModel>,
        jsonObjectAsString: String?,
    ) {
        // Decline computers. The URL, header merge and body handling match approveComputers; only
        // declineDeviceApiModel differs.
        val api = SOMApiModel.declineDeviceApiModel()
        val fullPath =
            CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser)) + api.endpoint
        // The result model is again ComputersApprovalModel, so one parser type can serve both
        // approve and decline.
        APIServiceModelHandler.fetchDataFromServer(
            httpMethod = api.httpMethod,
            url = fullPath,
            params = params,
            headers = Utilities.combineMap(headers, api.headers ?: dummyMap),
            modelToFetch = ComputersApprovalModel(),
            apiResponseParser = apiResponseParser,
            jsonBodyAsString = jsonObjectAsString ?: ""
        )
    }


}
