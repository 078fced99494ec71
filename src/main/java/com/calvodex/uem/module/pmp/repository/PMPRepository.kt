package com.calvodex.uem.module.pmp.repository

import com.calvodex.uem.framework.constants.APIServiceStatusCode
import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.core.ServerDataHandler.getServerUrl
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.helper.Utilities.combineMap
import com.calvodex.uem.framework.helper.build.BuildComparator
import com.calvodex.uem.framework.model.actionmodel.common.legacyactions.ActionLegacyAPIModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.WebServiceCommonResponseModel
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
    private val dummyMap = mapOf<String, String>()

    private val resourceIdKeyMandateMapForDCAPI by lazy {
        hashMapOf("mobileView" to "True")
    }

    private val actionLegacyAPIModel by lazy {
        ActionLegacyAPIModel()
    }

    fun getApiVersionToUse(): APIVersion {
        if (apiVersionToUse == null) {
            val appData = AppDataRetriever.getAppData()
            return when(appData) {
                null -> APIVersion.LEGACY_API
                else -> {
                    // Servers from this build onwards serve the DC API
                    BuildComparator.isTargetBuildGreaterOrSameAsCurrentBuild(
                        currentBuild = appData.serverBuildNumber,
                        targetBuild = 113242401L
                    )?.let {
                        if (it) APIVersion.DC_API
                        else APIVersion.LEGACY_API
                    } ?: APIVersion.LEGACY_API
                }
            }
        }
        return apiVersionToUse
    }

    private val patchActionDCApiModel by lazy {
        PatchActionDCAPIModel()
    }

    suspend fun getAllPatches(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<ApplicablePatchesDCAPIModel>,
        apiVersion: APIVersion? = getApiVersionToUse()
    ) {
        when (apiVersion) {
            APIVersion.DC_API -> getAllPatchesWithDCAPI(params, headers, apiResponseParser)
            else -> getAllPatchesWithLegacyAPI(params, headers, apiResponseParser)
        }
    }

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
        with(PMPAPIModels.LegacyAPIModel.allPatchesListAPIModel) {
            val url = appendLegacyAPIVersionWithServerURL(
                getServerUrl(
                    apiResponseParser
                )
            ) + endpoint
            fetchDataFromServer(
                requestMethod = Enums.RequestMethod.GET,
                apiEndpoint = url,
                params = params,
                apiHeader = headers,
                apiModel = AllPatchesLegacyAPIModel(),
                apiResponseParser = object : APIResponseParser<AllPatchesLegacyAPIModel>() {
                    override suspend fun onSuccess(statusCode: Int, responseModel: AllPatchesLegacyAPIModel?) {
                        if (responseModel?.webServiceCommonResponseModel?.serviceStatus.equals(
                                APIServiceStatusCode.SUCCESS,
                                ignoreCase = true
                            )
                        ) {
                            responseModel?.allPatches?.let {
                                apiResponseParser.onSuccess(
                                    statusCode,
                                    ApplicablePatchesDCAPIModel(
                                        patchesList = it,
                                        patchesCount = responseModel.patchesCount
                                    )
                                )
                            }
                        } else {
                            apiResponseParser.onFailure(
                                statusCode = statusCode,
                                errorModel = responseModel!!.webServiceCommonResponseModel
                            )
                        }
                    }

                    override suspend fun onFailure(statusCode: Int, errorModel: WebServiceCommonResponseModel) {
                        apiResponseParser.onFailure(statusCode,errorModel)
                    }
                }
            )
        }
    }

    private suspend fun getAllSystemsWithLegacyAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<AllSystemsModelDCAPIModel>
    ) =
        with(PMPAPIModels.LegacyAPIModel.allSystemsListAPIModel) {
            val url = appendLegacyAPIVersionWithServerURL(
                getServerUrl(
                    apiResponseParser
                )
            ) + endpoint
            fetchDataFromServer<AllSystemsLegacyAPIModel>(
                requestMethod = httpMethod,
                apiEndpoint = url,
                params = params,
                apiHeader = headers,
                apiModel = AllSystemsLegacyAPIModel(),
                apiResponseParser = object : APIResponseParser<AllSystemsLegacyAPIModel>() {
                    override suspend fun onSuccess(
                        statusCode: Int,
                        responseModel: AllSystemsLegacyAPIModel?
                    ) {
                        if (responseModel?.webServiceCommonResponseModel?.serviceStatus.equals(
                                APIServiceStatusCode.SUCCESS,ignoreCase = true)
                        ) {
                            with(responseModel?.allSystemsModelLegacyAPI) {
                                apiResponseParser.onSuccess(statusCode,
                                    AllSystemsModelDCAPIModel(this?.allSystemsDCAPIModelList, this?.systemsCount))
                            }
                        } else {
                            apiResponseParser.onFailure(
                                statusCode = statusCode,
                                errorModel = responseModel!!.webServiceCommonResponseModel
                            )
                        }
                    }
                })
        }

    @Suppress("unused")
    suspend fun getDashboardSummary(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponseParser: APIResponseParser<DashboardDataModel>
    ) = with(CommonAPIModels.patchSummaryAPIModel) {
        val url = APIVersionModel.appendLegacyAPIVersionWithServerURL(
            getServerUrl(
                apiResponseParser
            ), useAPIVersion1point4
        ) + endpoint
        fetchDataFromServer(
            requestMethod = httpMethod,
            apiEndpoint = url,
            params = params,
            apiHeader = headers,
            apiModel = DashboardDataModel(),
            apiResponseParser = apiResponseParser
        )
    }


    private suspend fun getScanSystemsListWithLegacyAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<ScanSystemsDCAPIModel>
    ) =
        with(PMPAPIModels.LegacyAPIModel.scanSystemsListAPIModel) {
            val url = appendLegacyAPIVersionWithServerURL(
                getServerUrl(
                    apiResponseParser
                )
            ) + endpoint
            fetchDataFromServer<ScanSystemsLegacyAPIModel>(
                requestMethod = httpMethod,
                apiEndpoint = url,
                params = params,
                apiHeader = headers,
                apiModel = ScanSystemsLegacyAPIModel(),
                apiResponseParser = object : APIResponseParser<ScanSystemsLegacyAPIModel>() {
                    override suspend fun onSuccess(
                        statusCode: Int,
                        responseModel: ScanSystemsLegacyAPIModel?
                    ) {
                        if (responseModel?.webServiceCommonResponseModel?.serviceStatus.equals(
                                APIServiceStatusCode.SUCCESS,ignoreCase = true)
                        ) {
                            with(responseModel?.scanSystemsLegacyAPI) {
                                apiResponseParser.onSuccess(statusCode,
                                    ScanSystemsDCAPIModel(this?.scanSystemsDCAPIModelList, this?.systemsCount))
                            }
                        } else {
                            apiResponseParser.onFailure(
                                statusCode = statusCode,
                                errorModel = responseModel!!.webServiceCommonResponseModel
                            )
                        }
                    }
                }
            )
        }

    private suspend fun getSupportedPatchLegacyAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<SupportedPatchesDCAPIModel>
    ) = with(PMPAPIModels.LegacyAPIModel.supportedPatchesListAPIModel) {
        val url = appendLegacyAPIVersionWithServerURL(
            getServerUrl(
                apiResponseParser
            )
        ) + endpoint
        fetchDataFromServer<SupportedPatchesLegacyAPIModel>(
            requestMethod = httpMethod,
            apiEndpoint = url,
            params = params,
            apiHeader = headers,
            apiModel = SupportedPatchesLegacyAPIModel(),
            apiResponseParser = object : APIResponseParser<SupportedPatchesLegacyAPIModel>() {
                override suspend fun onSuccess(
                    statusCode: Int,
                    responseModel: SupportedPatchesLegacyAPIModel?
                ) {
                    if (responseModel?.webServiceCommonResponseModel?.serviceStatus.equals(
                            APIServiceStatusCode.SUCCESS,ignoreCase = true)
                    ) {
                        with(responseModel?.patchesDataLegacyAPIModel) {
                            apiResponseParser.onSuccess(statusCode,
                                SupportedPatchesDCAPIModel(this?.supportedPatchesDCAPIModelList, this?.patchesCount ))
                        }
                    } else {
                        apiResponseParser.onFailure(
                            statusCode = statusCode,
                            errorModel = responseModel!!.webServiceCommonResponseModel
                        )
                    }
                }
            }
        )
    }

    private suspend fun getDownloadedPatchLegacyAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<DownloadedPatchesDCAPIModel>
    ) = with(PMPAPIModels.LegacyAPIModel.downloadedPatchesListAPIModel) {
        val url = appendLegacyAPIVersionWithServerURL(
            getServerUrl(
                apiResponseParser
            )
        ) + endpoint
        fetchDataFromServer<DownloadedPatchesLegacyAPIModel>(
            requestMethod = httpMethod,
            apiEndpoint = url,
            params = params,
            apiHeader = headers,
            apiModel = DownloadedPatchesLegacyAPIModel(),
            apiResponseParser = object : APIResponseParser<DownloadedPatchesLegacyAPIModel>() {
                override suspend fun onSuccess(
                    statusCode: Int,
                    responseModel: DownloadedPatchesLegacyAPIModel?
                ) {
                    if (responseModel?.webServiceCommonResponseModel?.serviceStatus.equals(
                            APIServiceStatusCode.SUCCESS, ignoreCase = true)
                    ) {
                        with(responseModel?.patchesDataList) {
                            apiResponseParser.onSuccess(statusCode,
                                DownloadedPatchesDCAPIModel(this?.downloadedPatchesDCAPIModelList, this?.downloadPatchesCount ))
                        }
                    } else {
                        apiResponseParser.onFailure(
                            statusCode = statusCode,
                            errorModel = responseModel!!.webServiceCommonResponseModel
                        )
                    }
                }
            }
        )
    }

    suspend fun getDeploymentPolicies(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponseParser: APIResponseParser<DeploymentPolicyLegacyAPIModel>
    ) = with(PMPAPIModels.LegacyAPIModel.deploymentPoliciesAPIModel) {
        val url = appendLegacyAPIVersionWithServerURL(
            getServerUrl(
                apiResponseParser
            ), useAPIVersion1point4
        ) + endpoint
        fetchDataFromServer(
            requestMethod = httpMethod,
            apiEndpoint = url,
            params = params,
            apiHeader = headers,
            apiModel = DeploymentPolicyLegacyAPIModel(),
            apiResponseParser = apiResponseParser
        )
    }

    suspend fun getDeploymentPoliciesDCAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<DeploymentPolicyDCAPIModel>
    ) = with(PMPAPIModels.DCAPIModel.deploymentPolicies) {
        val url = appendDCAPIVersionWithServerURL(
            getServerUrl(
                apiResponseParser
            )
        ) + endpoint
        fetchDataFromServer(
            requestMethod = httpMethod,
            apiEndpoint = url,
            params = params,
            apiHeader = headers,
            apiModel = DeploymentPolicyDCAPIModel(),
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
        with(PMPAPIModels.LegacyAPIModel.patchListOfResourceAPIModel) {
            val url = appendLegacyAPIVersionWithServerURL(
                getServerUrl(
                    apiResponseParser
                ), useAPIVersion1point4
            ) + endpoint
            val resDetail = mapOf("resid" to resID)
            fetchDataFromServer(
                requestMethod = httpMethod,
                apiEndpoint = url,
                params = combineMap(params, resDetail),
                apiHeader = headers,
                apiModel = PatchSystemReportLegacyAPIModel(),
                apiResponseParser = apiResponseParser
            )
        }


    suspend fun getResourcesListOfPatch(
        patchID: String?,
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponseParser: APIResponseParser<ResourcesBasedOnPatchModel>
    ) = with(PMPAPIModels.LegacyAPIModel.devicesListOfPatchAPIModel) {
        fetchDataFromServer(
            requestMethod = httpMethod,
            apiEndpoint = appendLegacyAPIVersionWithServerURL(
                getServerUrl(
                    apiResponseParser
                ), useAPIVersion1point4
            ) + endpoint,
            params = patchID?.let {
                combineMap(
                    params,
                    mapOf("patchid" to it)
                )
            } ?: params,
            apiHeader = headers,
            apiModel = ResourcesBasedOnPatchModel(),
            apiResponseParser = apiResponseParser
        )
    }

    suspend fun installMissingPatch(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponseParser: APIResponseParser<InstallPatchLegacyModel>,
        jsonObjectAsString: String
    ) =
        with(PMPAPIModels.LegacyAPIModel.installMissingPatchAPIModel()) {
            fetchDataFromServer(
                requestMethod = httpMethod,
                apiEndpoint = appendLegacyAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    ), useAPIVersion1point4
                ) + endpoint,
                params = params,
                apiHeader = headers,
                apiModel = InstallPatchLegacyModel(),
                apiResponseParser = apiResponseParser,
                jsonBody = jsonObjectAsString
            )
        }

    suspend fun scanDevice(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<ActionLegacyAPIModel>,
        jsonObjectAsString: String
    ) =
        with(PMPAPIModels.LegacyAPIModel.scanDeviceAPIModel()) {
            fetchDataFromServer(
                requestMethod = httpMethod,
                apiEndpoint = appendLegacyAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    )
                ) + endpoint,
                params = params,
                apiHeader = headers,
                apiModel = actionLegacyAPIModel,
                apiResponseParser = apiResponseParser,
                jsonBody = jsonObjectAsString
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
                requestMethod = httpMethod,
                apiEndpoint = appendLegacyAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    ), useAPIVersion1point4
                ) + endpoint,
                params = params,
                apiHeader = headers,
                apiModel = actionLegacyAPIModel,
                apiResponseParser = apiResponseParser,
                jsonBody = jsonObjectAsString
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
                requestMethod = httpMethod,
                apiEndpoint = appendLegacyAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    ), useAPIVersion1point4
                ) + endpoint,
                params = params,
                apiHeader = headers,
                apiModel = DownloadPatchLegacyAPIModel(),
                apiResponseParser = apiResponseParser,
                jsonBody = jsonObjectAsString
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
                requestMethod = httpMethod,
                apiEndpoint = appendLegacyAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    ), useAPIVersion1point4
                ) + endpoint,
                params = params,
                apiHeader = headers,
                apiModel = ApprovePatchLegacyModel(),
                apiResponseParser = apiResponseParser,
                jsonBody = jsonObjectAsString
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
                requestMethod = httpMethod,
                apiEndpoint = appendLegacyAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    ), useAPIVersion1point4
                ) + endpoint,
                params = params,
                apiHeader = headers,
                apiModel = UnApprovePatchLegacyModel(),
                apiResponseParser = apiResponseParser,
                jsonBody = jsonObjectAsString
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
                requestMethod = httpMethod,
                apiEndpoint = appendLegacyAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    ), useAPIVersion1point4
                ) + endpoint,
                params = params,
                apiHeader = headers,
                apiModel = DeclinePatchLegacyModel(),
                apiResponseParser = apiResponseParser,
                jsonBody = jsonObjectAsString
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
                requestMethod = httpMethod,
                apiEndpoint = appendLegacyAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    ), useAPIVersion1point4
                ) + endpoint,
                params = params,
                apiHeader = headers,
                apiModel = ApprovalSettingsLegacyModel(),
                apiResponseParser = apiResponseParser
            )
        }

    suspend fun getPatchConfigListLegacyAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponseParser: APIResponseParser<PatchConfigurationsLegacyAPIModel>
    ) = with(PMPAPIModels.LegacyAPIModel.patchConfigListAPIModel) {
        fetchDataFromServer(
            requestMethod = httpMethod,
            apiEndpoint = appendLegacyAPIVersionWithServerURL(
                getServerUrl(
                    apiResponseParser
                ), useAPIVersion1point4
            ) + endpoint,
            params = params,
            apiHeader = headers,
            apiModel = PatchConfigurationsLegacyAPIModel(),
            apiResponseParser = apiResponseParser
        )
    }

    @Suppress("unused")
    suspend fun updateDBLegacyAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponse: ApiResponseListener
    ) = with(PMPAPIModels.LegacyAPIModel.updateDBAPIModel) {
        sendAPIRequestToServer(
            requestMethod = httpMethod,
            apiEndpoint = appendLegacyAPIVersionWithServerURL(
                getServerUrl(apiResponse),
                useAPIVersion1point4
            ) + endpoint,
            params = params,
            apiHeader = headers,
            apiResponse = apiResponse,
            jsonBody = ""
        )
    }

    private suspend fun getAllPatchesWithDCAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<ApplicablePatchesDCAPIModel>
    ) = with(PMPAPIModels.DCAPIModel.allPatchesListAPIModel) {
        val url = appendDCAPIVersionWithServerURL(
            getServerUrl(apiResponseParser)
        ) + endpoint
        fetchDataFromServer(
            requestMethod = Enums.RequestMethod.GET,
            apiEndpoint = url,
            params = params,
            apiHeader = headers,
            apiModel = ApplicablePatchesDCAPIModel(),
            apiResponseParser = apiResponseParser
        )
    }

    private suspend fun getAllSystemsWithDCAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<AllSystemsModelDCAPIModel>
    ) = with(PMPAPIModels.DCAPIModel.allSystemsListAPIModel) {
        val url = appendDCAPIVersionWithServerURL(
            getServerUrl(apiResponseParser)
        ) + endpoint
        fetchDataFromServer(
            requestMethod = httpMethod,
            apiEndpoint = url,
            params = combineMap(params, resourceIdKeyMandateMapForDCAPI),
            apiHeader = headers,
            apiModel = AllSystemsModelDCAPIModel(),
            apiResponseParser = apiResponseParser
        )
    }

    private suspend fun getScanSystemsWithDCAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<ScanSystemsDCAPIModel>
    ) = with(PMPAPIModels.DCAPIModel.scanSystemsListAPIModel) {
        val url = appendDCAPIVersionWithServerURL(
            getServerUrl(apiResponseParser)
        ) + endpoint
        fetchDataFromServer(
            requestMethod = httpMethod,
            apiEndpoint = url,
            params = combineMap(params, resourceIdKeyMandateMapForDCAPI),
            apiHeader = headers,
            apiModel = ScanSystemsDCAPIModel(),
            apiResponseParser = apiResponseParser
        )
    }

    suspend fun getRebootPendingSystems(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<RebootPendingSystemsDCAPIModel>
    ) = with(PMPAPIModels.DCAPIModel.rebootPendingListAPIModel) {
        val url = appendDCAPIVersionWithServerURL(
            getServerUrl(apiResponseParser)
        ) + endpoint
        fetchDataFromServer(
            requestMethod = httpMethod,
            apiEndpoint = url,
            params = combineMap(params, resourceIdKeyMandateMapForDCAPI),
            apiHeader = headers,
            apiModel = RebootPendingSystemsDCAPIModel(),
            apiResponseParser = apiResponseParser
        )

    }

    private suspend fun getSupportedPatchesWithDCAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<SupportedPatchesDCAPIModel>
    ) = with(PMPAPIModels.DCAPIModel.supportedPatchesListAPIModel) {
        val url = appendDCAPIVersionWithServerURL(
            getServerUrl(
                apiResponseParser
            )
        ) + endpoint
        fetchDataFromServer(
            requestMethod = httpMethod,
            apiEndpoint = url,
            params = params,
            apiHeader = headers,
            apiModel = SupportedPatchesDCAPIModel(),
            apiResponseParser = apiResponseParser
        )
    }

    private suspend fun getDownloadedPatchesWithDCAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<DownloadedPatchesDCAPIModel>
    ) = with(PMPAPIModels.DCAPIModel.downloadedPatchesListAPIModel) {
        val url = appendDCAPIVersionWithServerURL(
            getServerUrl(
                apiResponseParser
            )
        ) + endpoint
        fetchDataFromServer(
            requestMethod = httpMethod,
            apiEndpoint = url,
            params = params,
            apiHeader = headers,
            apiModel = DownloadedPatchesDCAPIModel(),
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
            fetchDataFromServer(
                requestMethod = httpMethod,
                apiEndpoint = appendDCAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    )
                ) + endpoint,
                params = params,
                apiHeader = combineMap(headers, this.headers ?: dummyMap),
                apiModel = patchActionDCApiModel,
                apiResponseParser = apiResponseParser,
                jsonBody = jsonObjectAsString
            )
        }

    suspend fun downloadPatchWithDCAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<DownloadPatchDCAPIModel>,
        jsonObjectAsString: String
    ) =
        with(PMPAPIModels.DCAPIModel.downloadPatchAPIModel()) {
            fetchDataFromServer(
                requestMethod = httpMethod,
                apiEndpoint = appendDCAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    )
                ) + endpoint,
                params = params,
                apiHeader = combineMap(headers, this.headers ?: dummyMap),
                apiModel = DownloadPatchDCAPIModel(),
                apiResponseParser = apiResponseParser,
                jsonBody = jsonObjectAsString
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
                requestMethod = httpMethod,
                apiEndpoint = appendDCAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    )
                ) + endpoint,
                params = params,
                apiHeader = combineMap(headers, this.headers ?: dummyMap),
                apiModel = patchActionDCApiModel,
                apiResponseParser = apiResponseParser,
                jsonBody = jsonObjectAsString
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
                requestMethod = httpMethod,
                apiEndpoint = appendDCAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    )
                ) + endpoint,
                params = params,
                apiHeader = combineMap(headers, this.headers ?: dummyMap),
                apiModel = patchActionDCApiModel,
                apiResponseParser = apiResponseParser,
                jsonBody = jsonObjectAsString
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
                requestMethod = httpMethod,
                apiEndpoint = appendDCAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    )
                ) + endpoint,
                params = params,
                apiHeader = combineMap(headers, this.headers ?: dummyMap),
                apiModel = patchActionDCApiModel,
                apiResponseParser = apiResponseParser,
                jsonBody = jsonObjectAsString
            )
        }

    suspend fun getMSPCustomersForDeclinePatchWithDCApi(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<MSPCustomerListDCAPIModel>
    ) {
        sendReqWithBaseServerUrl(
            requestMethod = Enums.RequestMethod.GET,
            apiEndPoint = "/dcapi/patch/som/customers",
            headers = headers,
            params = params,
            apiModel = MSPCustomerListDCAPIModel(),
            apiResponse = apiResponseParser
        )
    }

    suspend fun getPatchDeclineCustomGroupsWithDCApi(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<PatchDeclineCustomGroupsDCAPIModel>
    ) {
        sendReqWithBaseServerUrl(
            requestMethod = Enums.RequestMethod.GET,
            apiEndPoint = "/dcapi/patch/som/customGroups",
            headers = headers,
            params = params,
            apiModel = PatchDeclineCustomGroupsDCAPIModel(),
            apiResponse = apiResponseParser
        )
    }

    suspend fun getPatchDeclineReasonsWithDCApi(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<DeclineReasonDCAPIModel>
    ) {
        val typeParams = mapOf("reasonType" to "decline")
        val combinedParams = combineMap(params, typeParams)
        sendReqWithBaseServerUrl(
            requestMethod = Enums.RequestMethod.GET,
            apiEndPoint = "/dcapi/patch/uninstallDeclineReasons",
            headers = headers,
            params = combinedParams,
            apiModel = DeclineReasonDCAPIModel(),
            apiResponse = apiResponseParser
        )
    }

    suspend fun approvalSettingsDCAPI(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<ApprovalSettingsDCAPIModel>
    ) {
        with(PMPAPIModels.DCAPIModel.approvalSettingsAPIModel()) {
            fetchDataFromServer(
                requestMethod = httpMethod,
                apiEndpoint = appendDCAPIVersionWithServerURL(
                    getServerUrl(
                        apiResponseParser
                    )
                ) + endpoint,
                params = params,
                apiHeader = headers,
                apiModel = ApprovalSettingsDCAPIModel(),
                apiResponseParser = apiResponseParser
            )
        }
    }
}
