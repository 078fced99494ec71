package com.calvodex.uem.module.pmp.repository

import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.core.ServerDataHandler.getServerUrl
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.helper.Utilities.combineMap
import com.calvodex.uem.framework.helper.build.BuildComparator
import com.calvodex.uem.framework.model.actionmodel.common.legacyactions.ActionLegacyAPIModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.commondata.summary.dashboard.DashboardDataModel
import com.calvodex.uem.framework.network.APIServiceModelHandler.fetchDataFromServer
import com.calvodex.uem.framework.network.APIServiceModelHandler.sendAPIRequestToServer
import com.calvodex.uem.framework.network.APIServiceModelHandler.sendReqWithBaseServerUrl
import com.calvodex.uem.framework.network.apimodels.CommonAPIModels
import com.calvodex.uem.framework.network.apimodels.CommonAPIModels.APIVersionModel
import com.calvodex.uem.framework.network.apimodels.CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL
import com.calvodex.uem.framework.network.apimodels.CommonAPIModels.APIVersionModel.appendLegacyAPIVersionWithServerURL
import com.calvodex.uem.framework.network.authentication.AppDataRetriever
import com.calvodex.uem.module.pmp.apimodel.PMPAPIModels
import com.calvodex.uem.module.pmp.datamodel.dcapi.actions.declinepatch.DeclineReasonDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.actions.declinepatch.MSPCustomerListDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.actions.declinepatch.PatchDeclineCustomGroupsDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.actions.downloadpatch.DownloadPatchDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.actions.patch.PatchActionDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.allsystems.AllSystemsModelDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.applicablepatches.ApplicablePatchesDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.approvalsettings.ApprovalSettingsDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.deploymentpolicies.DeploymentPolicyDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.downloadedpatches.DownloadedPatchesDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.rebootpendingsystems.RebootPendingSystemsDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.scansystems.ScanSystemsDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.supportedpatches.SupportedPatchesDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.approvepatch.ApprovePatchLegacyModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.declinepatch.DeclinePatchLegacyModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.dowloadpatch.DownloadPatchLegacyAPIModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.installpatch.InstallPatchLegacyModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.unapprovepatch.UnApprovePatchLegacyModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.allpatches.AllPatchesLegacyAPIModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.allsystems.AllSystemsLegacyAPIModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.approvalsettings.ApprovalSettingsLegacyModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.deploymentpolicy.DeploymentPolicyLegacyAPIModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.devicesbasedonpatch.ResourcesBasedOnPatchModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.downloadedpatches.DownloadedPatchesLegacyAPIModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.patchConfig.PatchConfigurationsLegacyAPIModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.scansystems.ScanSystemsLegacyAPIModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.supportedpatches.SupportedPatchesLegacyAPIModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.systemreport.PatchSystemReportLegacyAPIModel

object PMPRepository {

    private val apiVersionToUse: APIVersion? = null
    /**
     * Shared empty map used as the default for params and headers, so omitted arguments add
     * nothing to a request.
     */
    private val dummyMap = mapOf<String, String>()

    /**
     * Extra query parameter merged into the DC system-list requests (all systems, scan systems,
     * reboot pending). The map is built once, on first use, and shared by those calls.
     */
    private val resourceIdKeyMandateMapForDCAPI by lazy {
        hashMapOf("mobileView" to "True")
    }

    /**
     * One shared instance, passed as the target model to both legacy scan calls, instead of a
     * fresh model per request.
     */
    private val actionLegacyAPIModel by lazy {
        ActionLegacyAPIModel()
    }

    /**
     * Picks the API family for the dispatching calls below. With no app data, or when the build
     * comparator returns null instead of a verdict, the result is LEGACY_API, so DC_API is
     * returned only on a positive comparison against the stored server build.
     */
    fun getApiVersionToUse(): APIVersion {
        if (apiVersionToUse == null) {
            val appData = AppDataRetriever.getAppData()
            return when(appData) {
                null -> APIVersion.LEGACY_API
                else -> {
                    // Servers from this build onwards serve the DC API
                    BuildComparator.isTargetBuildGreaterOrSameAsCurrentBuild(
                        currentBuild = appData.getServerBuildNumber(),
                        targetBuild = 113242401L
                    )?.let {
                        // A false result means the server build is below the target, so the legacy
                        // endpoints are used.
                        if (it) APIVersion.DC_API
                        else APIVersion.LEGACY_API
                    } ?: APIVersion.LEGACY_API
                }
            }
        }
        // Reached only when apiVersionToUse is non-null; the null case has already returned from
        // the branch above.
        return apiVersionToUse
    }

    /**
     * One shared instance, passed as the target model to the DC scan, approve, unapprove and
     * decline calls; download uses its own DownloadPatchDCAPIModel.
     */
    private val patchActionDCApiModel by lazy {
        PatchActionDCAPIModel()
    }

    /**
     * The default for apiVersion is evaluated on each call, so the server build is checked when
     * the call is made. Passing null explicitly, or any value other than DC_API, takes the legacy
     * route.
     */
    suspend fun getAllPatches(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<ApplicablePatchesDCAPIModel>,
        apiVersion: APIVersion? = getApiVersionToUse()
    ) {
        // Every non-DC value, including null, falls to the legacy branch; a new APIVersion
        // constant would also end up there unless it gets its own case.
        when (apiVersion) {
            APIVersion.DC_API -> getAllPatchesWithDCAPI(params, headers, apiResponseParser)
            else -> getAllPatchesWithLegacyAPI(params, headers, apiResponseParser)
        }
    }

    /**
     * Dispatches to the DC or legacy system list. Both routes report through the same
     * AllSystemsModelDCAPIModel parser.
     */
    suspend fun getAllSystems(
        params: Map<String, String>,
        headers: Map<String, String>,
        apiResponseParser: APIResponseParser<AllSystemsModelDCAPIModel>,
        apiVersion: APIVersion? = getApiVersionToUse()
    ) {
        when (apiVersion) {
            APIVersion.DC_API -> getAllSystemsWithDCAPI(params, headers, apiResponseParser)
            else -> getAllSystemsWithLegacyAPI(params, headers, apiResponseParser)
        }
    }

    /**
     * Dispatches to the DC or legacy scan-system list; legacy data is adapted to
     * ScanSystemsDCAPIModel before it reaches the parser.
     */
    suspend fun getScanSystems(
        params: Map<String, String>,
        headers: Map<String, String>,
        apiResponseParser: APIResponseParser<ScanSystemsDCAPIModel>,
        apiVersion: APIVersion? = getApiVersionToUse()
    ) {
        when (apiVersion) {
            APIVersion.DC_API -> getScanSystemsWithDCAPI(params, headers, apiResponseParser)
            else -> getScanSystemsListWithLegacyAPI(params, headers, apiResponseParser)
        }
    }

    /**
     * Dispatches to the DC or legacy supported-patch list, both delivered as
     * SupportedPatchesDCAPIModel.
     */
    suspend fun getSupportedPatches(
        params: Map<String, String>,
        headers: Map<String, String>,
        apiResponseParser: APIResponseParser<SupportedPatchesDCAPIModel>,
        apiVersion: APIVersion? = getApiVersionToUse()
    ) {
        when (apiVersion) {
            APIVersion.DC_API -> getSupportedPatchesWithDCAPI(params, headers, apiResponseParser)
            else -> getSupportedPatchLegacyAPI(params, headers, apiResponseParser)
        }
    }

    /**
     * Dispatches to the DC or legacy downloaded-patch list, both delivered as
     * DownloadedPatchesDCAPIModel.
     */
    suspend fun getDownloadedPatches(
        params: Map<String, String>,
        headers: Map<String, String>,
        apiResponseParser: APIResponseParser<DownloadedPatchesDCAPIModel>,
        apiVersion: APIVersion? = getApiVersionToUse()
    ) {
        when (apiVersion) {
            APIVersion.DC_API -> getDownloadedPatchesWithDCAPI(params, headers, apiResponseParser)
            else -> getDownloadedPatchLegacyAPI(params, headers, apiResponseParser)
        }
    }

    private suspend fun getAllPatchesWithLegacyAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<ApplicablePatchesDCAPIModel>
    ) {
        // The legacy response is parsed into AllPatchesLegacyAPIModel and handed through
        // LegacyAllPatchesResponseParser. That wrapper takes the caller's DC-typed parser, so
        // callers see ApplicablePatchesDCAPIModel whichever API served the request.
        with(PMPAPIModels.LegacyAPIModel.getAllPatchesListAPIModel()) {
            val url = appendLegacyAPIVersionWithServerURL(
                getServerUrl(
                    apiResponseParser
                )
            ) + endpoint
            // The method is fixed to GET here rather than read from the endpoint model, unlike the
            // other legacy list calls.
            fetchDataFromServer(
                httpMethod = Enums.RequestMethod.GET,
                url = url,
                params = params,
                headers = headers,
                modelToFetch = AllPatchesLegacyAPIModel(),
                apiResponseParser = LegacyAllPatchesResponseParser(apiResponseParser)
            )
        }
    }

    private suspend fun getAllSystemsWithLegacyAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<AllSystemsModelDCAPIModel>
    ) =
        with(PMPAPIModels.LegacyAPIModel.getAllSystemsListAPIModel()) {
            // Same adapter pattern as all patches: the legacy model is fetched and
            // LegacyAllSystemsResponseParser reports through the caller's
            // AllSystemsModelDCAPIModel parser.
            val url = appendLegacyAPIVersionWithServerURL(
                getServerUrl(
                    apiResponseParser
                )
            ) + endpoint
            fetchDataFromServer<AllSystemsLegacyAPIModel>(
                httpMethod = httpMethod,
                url = url,
                params = params,
                headers = headers,
                modelToFetch = AllSystemsLegacyAPIModel(),
                apiResponseParser = LegacyAllSystemsResponseParser(apiResponseParser))
        }

    @Suppress("unused")
    suspend fun getDashboardSummary(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponseParser: APIResponseParser<DashboardDataModel>
    ) = with(CommonAPIModels.getPatchSummaryAPIModel()) {
        // The summary uses the shared CommonAPIModels endpoint rather than a PMP-specific one. The
        // parser receives DashboardDataModel directly, with no legacy adapter.
        val url = APIVersionModel.appendLegacyAPIVersionWithServerURL(
            getServerUrl(
                apiResponseParser
            ), useAPIVersion1point4
        ) + endpoint
        fetchDataFromServer(
            httpMethod = httpMethod,
            url = url,
            params = params,
            headers = headers,
            modelToFetch = DashboardDataModel(),
            apiResponseParser = apiResponseParser
        )
    }


    private suspend fun getScanSystemsListWithLegacyAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<ScanSystemsDCAPIModel>
    ) =
        with(PMPAPIModels.LegacyAPIModel.getScanSystemsListAPIModel()) {
            // Legacy scan-system data is parsed into ScanSystemsLegacyAPIModel and passed on
            // through LegacyScanSystemsResponseParser to the caller's DC-typed parser.
            val url = appendLegacyAPIVersionWithServerURL(
                getServerUrl(
                    apiResponseParser
                )
            ) + endpoint
            fetchDataFromServer<ScanSystemsLegacyAPIModel>(
                httpMethod = httpMethod,
                url = url,
                params = params,
                headers = headers,
                modelToFetch = ScanSystemsLegacyAPIModel(),
                apiResponseParser = LegacyScanSystemsResponseParser(apiResponseParser)
            )
        }

    private suspend fun getSupportedPatchLegacyAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<SupportedPatchesDCAPIModel>
    ) = with(PMPAPIModels.LegacyAPIModel.getSupportedPatchesListAPIModel()) {
        // Legacy supported patches are fetched as SupportedPatchesLegacyAPIModel and delivered
        // through LegacySupportedPatchesResponseParser to the caller's DC-typed parser.
        val url = appendLegacyAPIVersionWithServerURL(
            getServerUrl(
                apiResponseParser
            )
        ) + endpoint
        fetchDataFromServer<SupportedPatchesLegacyAPIModel>(
            httpMethod = httpMethod,
            url = url,
            params = params,
            headers = headers,
            modelToFetch = SupportedPatchesLegacyAPIModel(),
            apiResponseParser = LegacySupportedPatchesResponseParser(apiResponseParser)
        )
    }

    private suspend fun getDownloadedPatchLegacyAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<DownloadedPatchesDCAPIModel>
    ) = with(PMPAPIModels.LegacyAPIModel.getDownloadedPatchesListAPIModel()) {
        // Legacy downloaded patches are fetched as DownloadedPatchesLegacyAPIModel and delivered
        // through LegacyDownloadedPatchesResponseParser to the caller's DC-typed parser.
        val url = appendLegacyAPIVersionWithServerURL(
            getServerUrl(
                apiResponseParser
            )
        ) + endpoint
        fetchDataFromServer<DownloadedPatchesLegacyAPIModel>(
            httpMethod = httpMethod,
            url = url,
            params = params,
            headers = headers,
            modelToFetch = DownloadedPatchesLegacyAPIModel(),
            apiResponseParser = LegacyDownloadedPatchesResponseParser(apiResponseParser)
        )
    }

    /**
     * Legacy-only: returns DeploymentPolicyLegacyAPIModel and does not consult getApiVersionToUse.
     * The DC variant below has a different result type, so the caller has to pick one.
     */
    suspend fun getDeploymentPolicies(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponseParser: APIResponseParser<DeploymentPolicyLegacyAPIModel>
    ) = with(PMPAPIModels.LegacyAPIModel.getDeploymentPoliciesAPIModel()) {
        val url = appendLegacyAPIVersionWithServerURL(
            getServerUrl(
                apiResponseParser
            ), useAPIVersion1point4
        ) + endpoint
        fetchDataFromServer(
            httpMethod = httpMethod,
            url = url,
            params = params,
            headers = headers,
            modelToFetch = DeploymentPolicyLegacyAPIModel(),
            apiResponseParser = apiResponseParser
        )
    }

    /**
     * DC-only counterpart of getDeploymentPolicies; it is called regardless of the detected server
     * version.
     */
    suspend fun getDeploymentPoliciesDCAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<DeploymentPolicyDCAPIModel>
    ) = with(PMPAPIModels.DCAPIModel.getDeploymentPolicies()) {
        val url = appendDCAPIVersionWithServerURL(
            getServerUrl(
                apiResponseParser
            )
        ) + endpoint
        fetchDataFromServer(
            httpMethod = httpMethod,
            url = url,
            params = params,
            headers = headers,
            modelToFetch = DeploymentPolicyDCAPIModel(),
            apiResponseParser = apiResponseParser
        )
    }

    suspend fun getPatchListOfResource(
        resID: String,
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponseParser: APIResponseParser<PatchSystemReportLegacyAPIModel>
    ) =
        with(PMPAPIModels.LegacyAPIModel.getPatchListOfResourceAPIModel()) {
            val url = appendLegacyAPIVersionWithServerURL(
                getServerUrl(
                    apiResponseParser
                ), useAPIVersion1point4
            ) + endpoint
            // The resource id goes out as the resid parameter, merged with whatever params the
            // caller passed.
            val resDetail = mapOf("resid" to resID)
            fetchDataFromServer(
                httpMethod = httpMethod,
                url = url,
                params = combineMap(params, resDetail),
                headers = headers,
                modelToFetch = PatchSystemReportLegacyAPIModel(),
                apiResponseParser = apiResponseParser
            )
        }


    suspend fun getResourcesListOfPatch(
        patchID: String?,
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponseParser: APIResponseParser<ResourcesBasedOnPatchModel>
    ) = with(PMPAPIModels.LegacyAPIModel.getDevicesListOfPatchAPIModel()) {
        fetchDataFromServer(
            httpMethod = httpMethod,
            url = appendLegacyAPIVersionWithServerURL(
                getServerUrl(
                    apiResponseParser
                ), useAPIVersion1point4
            ) + endpoint,
            params = patchID?.let {
                // patchid is added only when patchID is non-null; for null the caller's params go
                // out unchanged, with no patch filter added here.
                combineMap(
                    params,
                    mapOf("patchid" to it)
                )
            } ?: params,
            headers = headers,
            modelToFetch = ResourcesBasedOnPatchModel(),
            apiResponseParser = apiResponseParser
        )
    }

    /**
     * Legacy action calls send the caller's JSON string as the request body. The
     * useAPIVersion1point4 default of true applies unless the caller overrides it.
     */
    suspend fun installMissingPatch(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponseParser: APIResponseParser<InstallPatchLegacyModel>,
        jsonObjectAsString: String
    ) =
        with(PMPAPIModels.LegacyAPIModel.installMissingPatchAPIModel()) {
            fetchDataFromServer(
                httpMethod = httpMethod,
                url = appendLegacyAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    ), useAPIVersion1point4
                ) + endpoint,
                params = params,
                headers = headers,
                modelToFetch = InstallPatchLegacyModel(),
                apiResponseParser = apiResponseParser,
                jsonBodyAsString = jsonObjectAsString
            )
        }

    suspend fun scanDevice(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<ActionLegacyAPIModel>,
        jsonObjectAsString: String
    ) =
        with(PMPAPIModels.LegacyAPIModel.scanDeviceAPIModel()) {
            // No useAPIVersion1point4 argument is passed, so the URL takes whatever default
            // appendLegacyAPIVersionWithServerURL has. scanAllDevice, by contrast, lets the caller
            // choose.
            fetchDataFromServer(
                httpMethod = httpMethod,
                url = appendLegacyAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    )
                ) + endpoint,
                params = params,
                headers = headers,
                modelToFetch = actionLegacyAPIModel,
                apiResponseParser = apiResponseParser,
                jsonBodyAsString = jsonObjectAsString
            )
        }

    suspend fun scanAllDevice(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponseParser: APIResponseParser<ActionLegacyAPIModel>,
        jsonObjectAsString: String
    ) =
        with(PMPAPIModels.LegacyAPIModel.scanAllDeviceAPIModel()) {
            fetchDataFromServer(
                httpMethod = httpMethod,
                url = appendLegacyAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    ), useAPIVersion1point4
                ) + endpoint,
                params = params,
                headers = headers,
                modelToFetch = actionLegacyAPIModel,
                apiResponseParser = apiResponseParser,
                jsonBodyAsString = jsonObjectAsString
            )
        }

    suspend fun downloadPatch(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponseParser: APIResponseParser<DownloadPatchLegacyAPIModel>,
        jsonObjectAsString: String
    ) =
        with(PMPAPIModels.LegacyAPIModel.downloadPatchAPIModel()) {
            fetchDataFromServer(
                httpMethod = httpMethod,
                url = appendLegacyAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    ), useAPIVersion1point4
                ) + endpoint,
                params = params,
                headers = headers,
                modelToFetch = DownloadPatchLegacyAPIModel(),
                apiResponseParser = apiResponseParser,
                jsonBodyAsString = jsonObjectAsString
            )
        }

    suspend fun approvePatch(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponseParser: APIResponseParser<ApprovePatchLegacyModel>,
        jsonObjectAsString: String
    ) =
        with(PMPAPIModels.LegacyAPIModel.approvePatchAPIModel()) {
            fetchDataFromServer(
                httpMethod = httpMethod,
                url = appendLegacyAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    ), useAPIVersion1point4
                ) + endpoint,
                params = params,
                headers = headers,
                modelToFetch = ApprovePatchLegacyModel(),
                apiResponseParser = apiResponseParser,
                jsonBodyAsString = jsonObjectAsString
            )
        }

    suspend fun unApprovePatch(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponseParser: APIResponseParser<UnApprovePatchLegacyModel>,
        jsonObjectAsString: String
    ) =
        with(PMPAPIModels.LegacyAPIModel.unApprovePatchAPIModel()) {
            fetchDataFromServer(
                httpMethod = httpMethod,
                url = appendLegacyAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    ), useAPIVersion1point4
                ) + endpoint,
                params = params,
                headers = headers,
                modelToFetch = UnApprovePatchLegacyModel(),
                apiResponseParser = apiResponseParser,
                jsonBodyAsString = jsonObjectAsString
            )
        }

    suspend fun declinePatch(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponseParser: APIResponseParser<DeclinePatchLegacyModel>,
        jsonObjectAsString: String
    ) =
        with(PMPAPIModels.LegacyAPIModel.declinePatchAPIModel()) {
            fetchDataFromServer(
                httpMethod = httpMethod,
                url = appendLegacyAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    ), useAPIVersion1point4
                ) + endpoint,
                params = params,
                headers = headers,
                modelToFetch = DeclinePatchLegacyModel(),
                apiResponseParser = apiResponseParser,
                jsonBodyAsString = jsonObjectAsString
            )
        }

    suspend fun getApprovalSettings(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponseParser: APIResponseParser<ApprovalSettingsLegacyModel>
    ) =
        with(PMPAPIModels.LegacyAPIModel.approvalSettingsAPIModel()) {
            fetchDataFromServer(
                httpMethod = httpMethod,
                url = appendLegacyAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    ), useAPIVersion1point4
                ) + endpoint,
                params = params,
                headers = headers,
                modelToFetch = ApprovalSettingsLegacyModel(),
                apiResponseParser = apiResponseParser
            )
        }

    suspend fun getPatchConfigListLegacyAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponseParser: APIResponseParser<PatchConfigurationsLegacyAPIModel>
    ) = with(PMPAPIModels.LegacyAPIModel.getPatchConfigListAPIModel()) {
        fetchDataFromServer(
            httpMethod = httpMethod,
            url = appendLegacyAPIVersionWithServerURL(
                getServerUrl(
                    apiResponseParser
                ), useAPIVersion1point4
            ) + endpoint,
            params = params,
            headers = headers,
            modelToFetch = PatchConfigurationsLegacyAPIModel(),
            apiResponseParser = apiResponseParser
        )
    }

    @Suppress("unused")
    suspend fun updateDBLegacyAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponse: ApiResponseListener
    ) = with(PMPAPIModels.LegacyAPIModel.getUpdateDBAPIModel()) {
        // Goes through sendAPIRequestToServer with an empty JSON body and no target model, so the
        // result reaches the listener unparsed rather than through an APIResponseParser.
        sendAPIRequestToServer(
            httpMethod = httpMethod,
            url = appendLegacyAPIVersionWithServerURL(
                getServerUrl(apiResponse),
                useAPIVersion1point4
            ) + endpoint,
            params = params,
            headers = headers,
            apiResponseListener = apiResponse,
            jsonBodyAsString = ""
        )
    }

    /**
     * The method is fixed to GET, and no mobileView flag is added to params, unlike the DC system
     * lists.
     */
    private suspend fun getAllPatchesWithDCAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<ApplicablePatchesDCAPIModel>
    ) = with(PMPAPIModels.DCAPIModel.getAllPatchesListAPIModel()) {
        val url = appendDCAPIVersionWithServerURL(
            getServerUrl(apiResponseParser)
        ) + endpoint
        fetchDataFromServer(
            httpMethod = Enums.RequestMethod.GET,
            url = url,
            params = params,
            headers = headers,
            modelToFetch = ApplicablePatchesDCAPIModel(),
            apiResponseParser = apiResponseParser
        )
    }

    private suspend fun getAllSystemsWithDCAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<AllSystemsModelDCAPIModel>
    ) = with(PMPAPIModels.DCAPIModel.getAllSystemsListAPIModel()) {
        val url = appendDCAPIVersionWithServerURL(
            getServerUrl(apiResponseParser)
        ) + endpoint
        // The caller's params are merged with the fixed mobileView flag; the patch list calls do
        // not add it.
        fetchDataFromServer(
            httpMethod = httpMethod,
            url = url,
            params = combineMap(params, resourceIdKeyMandateMapForDCAPI),
            headers = headers,
            modelToFetch = AllSystemsModelDCAPIModel(),
            apiResponseParser = apiResponseParser
        )
    }

    private suspend fun getScanSystemsWithDCAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<ScanSystemsDCAPIModel>
    ) = with(PMPAPIModels.DCAPIModel.getScanSystemsListAPIModel()) {
        val url = appendDCAPIVersionWithServerURL(
            getServerUrl(apiResponseParser)
        ) + endpoint
        fetchDataFromServer(
            httpMethod = httpMethod,
            url = url,
            params = combineMap(params, resourceIdKeyMandateMapForDCAPI),
            headers = headers,
            modelToFetch = ScanSystemsDCAPIModel(),
            apiResponseParser = apiResponseParser
        )
    }

    /**
     * DC-only call with no legacy route; the caller's params are merged with the mobileView flag,
     * as for the other system lists.
     */
    suspend fun getRebootPendingSystems(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<RebootPendingSystemsDCAPIModel>
    ) = with(PMPAPIModels.DCAPIModel.getRebootPendingListAPIModel()) {
        val url = appendDCAPIVersionWithServerURL(
            getServerUrl(apiResponseParser)
        ) + endpoint
        fetchDataFromServer(
            httpMethod = httpMethod,
            url = url,
            params = combineMap(params, resourceIdKeyMandateMapForDCAPI),
            headers = headers,
            modelToFetch = RebootPendingSystemsDCAPIModel(),
            apiResponseParser = apiResponseParser
        )

    }

    private suspend fun getSupportedPatchesWithDCAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<SupportedPatchesDCAPIModel>
    ) = with(PMPAPIModels.DCAPIModel.getSupportedPatchesListAPIModel()) {
        val url = appendDCAPIVersionWithServerURL(
            getServerUrl(
                apiResponseParser
            )
        ) + endpoint
        fetchDataFromServer(
            httpMethod = httpMethod,
            url = url,
            params = params,
            headers = headers,
            modelToFetch = SupportedPatchesDCAPIModel(),
            apiResponseParser = apiResponseParser
        )
    }

    private suspend fun getDownloadedPatchesWithDCAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<DownloadedPatchesDCAPIModel>
    ) = with(PMPAPIModels.DCAPIModel.getDownloadedPatchesListAPIModel()) {
        val url = appendDCAPIVersionWithServerURL(
            getServerUrl(
                apiResponseParser
            )
        ) + endpoint
        fetchDataFromServer(
            httpMethod = httpMethod,
            url = url,
            params = params,
            headers = headers,
            modelToFetch = DownloadedPatchesDCAPIModel(),
            apiResponseParser = apiResponseParser
        )
    }

    suspend fun scanDeviceWithDCAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<PatchActionDCAPIModel>,
        jsonObjectAsString: String
    ) =
        with(PMPAPIModels.DCAPIModel.scanDeviceAPIModel()) {
            // this.headers is the endpoint model's own headers, taken from the with receiver; the
            // plain name headers would mean the parameter, which shadows it. A null model map
            // counts as empty, so only the caller's headers are sent.
            fetchDataFromServer(
                httpMethod = httpMethod,
                url = appendDCAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    )
                ) + endpoint,
                params = params,
                headers = combineMap(headers, this.headers ?: dummyMap),
                modelToFetch = patchActionDCApiModel,
                apiResponseParser = apiResponseParser,
                jsonBodyAsString = jsonObjectAsString
            )
        }

    suspend fun downloadPatchWithDCAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<DownloadPatchDCAPIModel>,
        jsonObjectAsString: String
    ) =
        with(PMPAPIModels.DCAPIModel.downloadPatchAPIModel()) {
            // The model headers are merged in the same way as for the other DC actions, but a
            // fresh DownloadPatchDCAPIModel is the target on each call.
            fetchDataFromServer(
                httpMethod = httpMethod,
                url = appendDCAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    )
                ) + endpoint,
                params = params,
                headers = combineMap(headers, this.headers ?: dummyMap),
                modelToFetch = DownloadPatchDCAPIModel(),
                apiResponseParser = apiResponseParser,
                jsonBodyAsString = jsonObjectAsString
            )
        }


    suspend fun approvePatchesWithDCAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<PatchActionDCAPIModel>,
        jsonObjectAsString: String
    ) =
        with(PMPAPIModels.DCAPIModel.approvePatchAPIModel()) {
            fetchDataFromServer(
                httpMethod = httpMethod,
                url = appendDCAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    )
                ) + endpoint,
                params = params,
                headers = combineMap(headers, this.headers ?: dummyMap),
                modelToFetch = patchActionDCApiModel,
                apiResponseParser = apiResponseParser,
                jsonBodyAsString = jsonObjectAsString
            )
        }

    suspend fun unApprovePatchesWithDCAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<PatchActionDCAPIModel>,
        jsonObjectAsString: String
    ) =
        with(PMPAPIModels.DCAPIModel.unApprovePatchAPIModel()) {
            fetchDataFromServer(
                httpMethod = httpMethod,
                url = appendDCAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    )
                ) + endpoint,
                params = params,
                headers = combineMap(headers, this.headers ?: dummyMap),
                modelToFetch = patchActionDCApiModel,
                apiResponseParser = apiResponseParser,
                jsonBodyAsString = jsonObjectAsString
            )
        }

    suspend fun declinePatchesWithDCAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<PatchActionDCAPIModel>,
        jsonObjectAsString: String
    ) =
        with(PMPAPIModels.DCAPIModel.declinePatchAPIModel()) {
            fetchDataFromServer(
                httpMethod = httpMethod,
                url = appendDCAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    )
                ) + endpoint,
                params = params,
                headers = combineMap(headers, this.headers ?: dummyMap),
                modelToFetch = patchActionDCApiModel,
                apiResponseParser = apiResponseParser,
                jsonBodyAsString = jsonObjectAsString
            )
        }

    suspend fun getMSPCustomersForDeclinePatchWithDCApi(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<MSPCustomerListDCAPIModel>
    ) {
        // The path is given in full, starting at /dcapi, so no version helper from APIVersionModel
        // is applied. The request goes through sendReqWithBaseServerUrl rather than getServerUrl.
        sendReqWithBaseServerUrl(
            httpMethod = Enums.RequestMethod.GET,
            url = "/dcapi/patch/som/customers",
            headers = headers,
            params = params,
            modelToFetch = MSPCustomerListDCAPIModel(),
            apiResponseParser = apiResponseParser
        )
    }

    suspend fun getPatchDeclineCustomGroupsWithDCApi(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<PatchDeclineCustomGroupsDCAPIModel>
    ) {
        sendReqWithBaseServerUrl(
            httpMethod = Enums.RequestMethod.GET,
            url = "/dcapi/patch/som/customGroups",
            headers = headers,
            params = params,
            modelToFetch = PatchDeclineCustomGroupsDCAPIModel(),
            apiResponseParser = apiResponseParser
        )
    }

    suspend fun getPatchDeclineReasonsWithDCApi(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<DeclineReasonDCAPIModel>
    ) {
        // The reason type is fixed, so this call only ever asks for decline reasons. Uninstall
        // reasons from the same endpoint need another request.
        val typeParams = mapOf("reasonType" to "decline")
        val combinedParams = combineMap(params, typeParams)
        sendReqWithBaseServerUrl(
            httpMethod = Enums.RequestMethod.GET,
            url = "/dcapi/patch/uninstallDeclineReasons",
            headers = headers,
            params = combinedParams,
            modelToFetch = DeclineReasonDCAPIModel(),
            apiResponseParser = apiResponseParser
        )
    }

    suspend fun approvalSettingsDCAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<ApprovalSettingsDCAPIModel>
    ) {
        // DC-only approval settings; the model's own headers are not merged here, unlike the DC
        // action calls.
        with(PMPAPIModels.DCAPIModel.approvalSettingsAPIModel()) {
            fetchDataFromServer(
                httpMethod = httpMethod,
                url = appendDCAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    )
                ) + endpoint,
                params = params,
                headers = headers,
                modelToFetch = ApprovalSettingsDCAPIModel(),
                apiResponseParser = apiResponseParser
            )
        }
    }
}
