/*
 * Builds and sends the HTTP requests for the remote-access module: device lists, device details,
 * system manager sessions, history, settings, chat and remote-control actions. Each suspend method
 * gets an API model (endpoint, HTTP method, optional headers) from RapAPIModels or from an
 * ActionsInterface. It builds the full URL from ServerDataHandler's server URL, prefixed with the
 * DC or legacy version path, and passes it to APIServiceModelHandler together with the params,
 * headers and body. Nothing is returned: results reach the caller through the APIResponseParser or
 * ApiResponseListener it passes in. The only mutable state is apiVersionToUse.
 */
package com.calvodex.uem.module.rap.repository

import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.core.ServerDataHandler
import com.calvodex.uem.framework.coreactions.ActionsInterface
import com.calvodex.uem.framework.helper.Enums.RequestMethod
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.helper.build.BuildComparator
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.network.APIServiceModelHandler
import com.calvodex.uem.framework.network.apimodels.CommonAPIModels
import com.calvodex.uem.framework.network.authentication.AppDataRetriever
import com.calvodex.uem.module.rap.apimodels.RapAPIModels
import com.calvodex.uem.module.rap.datamodels.chat.ChatInitiateBodyModel
import com.calvodex.uem.module.rap.datamodels.chat.ChatResponseModel
import com.calvodex.uem.module.rap.datamodels.common.LoggedOnUserModel
import com.calvodex.uem.module.rap.datamodels.common.RAPFilterDetailsModel
import com.calvodex.uem.module.rap.datamodels.computer.RapComputerDetailsModel
import com.calvodex.uem.module.rap.datamodels.computer.RapSharedDetailsModel
import com.calvodex.uem.module.rap.datamodels.computer.RemoteControlComputersLegacyModel
import com.calvodex.uem.module.rap.datamodels.computer.rapsearch.RapDevicesListApiModel
import com.calvodex.uem.module.rap.datamodels.computer.remoteShutdown.RemoteShutdownComputersModel
import com.calvodex.uem.module.rap.datamodels.history.RemoteControlHistoryModel
import com.calvodex.uem.module.rap.datamodels.settings.RapSettingsModel
import com.calvodex.uem.module.rap.datamodels.sysmgr.dcApi.CommandPromptModel
import com.calvodex.uem.module.rap.datamodels.sysmgr.dcApi.SystemManagerComplianceModel
import com.calvodex.uem.module.rap.datamodels.sysmgr.dcApi.SystemManagerInitiateModel
import com.calvodex.uem.module.rap.datamodels.tools.CloudAgentCheckStatusModel
import com.calvodex.uem.module.rap.datamodels.tools.RemoteControlConnectModel
import com.calvodex.uem.module.rap.datamodels.tools.RemoteControlPrerequisiteModel
import com.calvodex.uem.module.rap.helper.RAPActionsHelper
import kotlinx.serialization.encodeToString

object RAPRepository {

    /**
     * Shared empty map used as the default for params and headers. When a caller passes nothing,
     * no extra query parameters or headers are added beyond those the API model supplies.
     */
    private val dummyMap= emptyMap<String,String>()

    /**
     * Public and mutable, starting at LEGACY_API. The request methods below do not take their
     * version path from it. They get it from the append function they call or from an explicit
     * apiVersion argument.
     */
    var apiVersionToUse=APIVersion.LEGACY_API

    /**
     * One method covers several favorites operations. httpMethod picks which favorites API model
     * is used, and the request is sent with that model's own httpMethod. resourceId is only needed
     * when a request body is sent.
     */
    suspend fun favoriteComputers(resourceId:String?=null, params: Map<String, String> = dummyMap,
                                  headers: Map<String, String> = dummyMap,
                                  apiResponseParser: APIResponseParser<RapDevicesListApiModel>,httpMethod:RequestMethod){
        val api = RapAPIModels.getFavComputersAPIModel(httpMethod)
        val serverUrl = CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(
            ServerDataHandler.getServerUrl(apiResponseParser)
        )+api.endpoint

        // A null resourceId gives an empty body string, so a plain listing request carries no
        // payload. A non-null id is turned into a body by RAPActionsHelper.constructBodyForFavOpt.
        val reqData= resourceId?.let { RAPActionsHelper.constructBodyForFavOpt(resourceId) }?:""
        // A fresh, empty RapDevicesListApiModel is passed with the parser as the instance of the
        // expected response type. The same pattern, one new empty model per call, is used by every
        // fetchDataFromServer call in this object.
        APIServiceModelHandler.fetchDataFromServer(
            api.httpMethod,
            serverUrl,
            params,
            headers,
            RapDevicesListApiModel(emptyList()),
            apiResponseParser,
            reqData
        )
    }

    suspend fun getRecentSessionDevices(params: Map<String, String> = dummyMap,
                                        headers: Map<String, String> = dummyMap,
                                        apiResponseParser: APIResponseParser<RapDevicesListApiModel>){
        // Chooses the endpoint by server build. If app data exists and the comparator reports
        // 113241601 as smaller than or equal to the server build, the devices API is used. For
        // example, a server build of 113241700 selects getRecentSessionDevicesApiModel. A false or
        // null comparison result fails the == true check and falls back to the computers API, as
        // does missing appData.
        val api = AppDataRetriever.appData?.let {
            if (BuildComparator.isTargetBuildSmallerOrSameAsCurrentBuild(113241601,it.getServerBuildNumber()) == true){
                 RapAPIModels.getRecentSessionDevicesApiModel()
            }else{
                RapAPIModels.getRecentSessionComputersApiModel()
            }
        } ?:RapAPIModels.getRecentSessionComputersApiModel()

        val serverUrl = CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(
            ServerDataHandler.getServerUrl(apiResponseParser)
        )+api.endpoint

        // The method is fixed to GET here instead of api.httpMethod, so the same verb is sent
        // whichever of the two models was chosen.
        APIServiceModelHandler.fetchDataFromServer(
            RequestMethod.GET,
            serverUrl,
            params,
            headers,
            RapDevicesListApiModel(emptyList()),
            apiResponseParser
        )
    }

    suspend fun getLiveSessionDevices(params: Map<String, String> = dummyMap,
                                        headers: Map<String, String> = dummyMap,
                                        apiResponseParser: APIResponseParser<RapDevicesListApiModel>){

        // Same build check and fallback as getRecentSessionDevices, choosing between the
        // live-session devices and computers models. Null appData or a null comparison result
        // leads to the computers model.
        val api = AppDataRetriever.appData?.let {
            if (BuildComparator.isTargetBuildSmallerOrSameAsCurrentBuild(113241601,it.getServerBuildNumber()) == true){
                RapAPIModels.getLiveSessionDevicesApiModel()
            }else{
                RapAPIModels.getLiveSessionComputersApiModel()
            }
        } ?: RapAPIModels.getLiveSessionComputersApiModel()

        val serverUrl = CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(
            ServerDataHandler.getServerUrl(apiResponseParser)
        )+api.endpoint

        // As with recent sessions, GET is hard-coded rather than taken from the selected model.
        APIServiceModelHandler.fetchDataFromServer(
            RequestMethod.GET,
            serverUrl,
            params,
            headers,
            RapDevicesListApiModel(emptyList()),
            apiResponseParser
        )
    }

    /**
     * Lists remote-control computers from the legacy API. Unlike most calls here, the model's
     * headers are not merged in; only the caller's headers are sent.
     */
    suspend fun getRemoteControlComputers(params: Map<String, String> = dummyMap,
                                          headers: Map<String, String> = dummyMap,
                                          apiResponseParser: APIResponseParser<RemoteControlComputersLegacyModel>){
        val api = RapAPIModels.getRemoteControlComputers()
        val serverUrl = CommonAPIModels.APIVersionModel.appendLegacyAPIVersionWithServerURL(
            ServerDataHandler.getServerUrl(apiResponseParser)
        )+api.endpoint

        APIServiceModelHandler.fetchDataFromServer(
            api.httpMethod,
            serverUrl,
            params,
            headers,
            RemoteControlComputersLegacyModel(),
            apiResponseParser
        )
    }

   /**
    * Fetches one device's details. The resourceId is built into the endpoint by the API model, not
    * sent as a query parameter.
    */
   suspend fun getComputerDetails(resourceId:String,
                                  params: Map<String, String> = dummyMap,
                                  headers: Map<String, String> = dummyMap,
                                  apiResponseParser: APIResponseParser<RapComputerDetailsModel>){
        val api = RapAPIModels.getDeviceDetailAPIModel(resourceId)
        val serverUrl = CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(
            ServerDataHandler.getServerUrl(apiResponseParser)
        )+api.endpoint

        // Caller headers are merged with any headers the API model defines. combineNullableMap
        // accepts a possibly null api.headers.
        APIServiceModelHandler.fetchDataFromServer(
            api.httpMethod,
            serverUrl,
            params,
            Utilities.combineNullableMap(headers,api.headers),
            RapComputerDetailsModel(),
            apiResponseParser
        )
    }

    /**
     * Legacy-path request for computers eligible for remote shutdown. Only caller headers are
     * sent.
     */
    suspend fun getRemoteShutdownComputers(params: Map<String, String> = dummyMap,
                                          headers: Map<String, String> = dummyMap,
                                          apiResponseParser: APIResponseParser<RemoteShutdownComputersModel>){
        val api = RapAPIModels.getRemoteShutdownComputersModel()
        val serverUrl = CommonAPIModels.APIVersionModel.appendLegacyAPIVersionWithServerURL(
            ServerDataHandler.getServerUrl(apiResponseParser)
        )+api.endpoint

        APIServiceModelHandler.fetchDataFromServer(
            api.httpMethod,
            serverUrl,
            params,
            headers,
            RemoteShutdownComputersModel(),
            apiResponseParser
        )
    }

    /**
     * The caller supplies the JSON body as a ready string. An empty default means no payload is
     * built here.
     */
    suspend fun getSystemManagerPrerequisite(params: Map<String, String> = dummyMap,
                                          headers: Map<String, String> = dummyMap,
                                          apiResponseParser: APIResponseParser<SystemManagerComplianceModel>,
                                          jsonBodyAsString: String = ""){
        val api = RapAPIModels.getSystemManagerAPIModel()
        val serverUrl = CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(
            ServerDataHandler.getServerUrl(apiResponseParser)
        )+api.endpoint

        APIServiceModelHandler.fetchDataFromServer(
            api.httpMethod,
            serverUrl,
            params,
            Utilities.combineNullableMap(headers,api.headers),
            SystemManagerComplianceModel(),
            apiResponseParser,
            jsonBodyAsString
        )
    }

    /**
     * Starts a command-prompt session on the device identified by resourceId, using the shared
     * system-manager initiate endpoint.
     */
    suspend fun performCommandPrompt(resourceId:String,params: Map<String, String> = emptyMap(),
                                          headers: Map<String, String> = emptyMap(),
                                          apiResponseParser: APIResponseParser<SystemManagerInitiateModel>,
                                          jsonBodyAsString: String = ""){
        val api = RapAPIModels.getSystemManagerInitiateAPIModel(resourceId)
        val serverUrl = CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(
            ServerDataHandler.getServerUrl(apiResponseParser)
        )+api.endpoint

        // Caller params are combined with the fixed command-prompt initiate params from
        // RAPActionsHelper. This extra map is what separates this request from initPowerShell,
        // which uses the same endpoint.
        APIServiceModelHandler.fetchDataFromServer(
            api.httpMethod,
            serverUrl,
            Utilities.combineMap(params,RAPActionsHelper.constructMapCommandPromptInitiate()),
            Utilities.combineNullableMap(headers,api.headers),
            SystemManagerInitiateModel(),
            apiResponseParser,
            jsonBodyAsString
        )
    }

    /**
     * Uses the same initiate endpoint as performCommandPrompt. Only the helper-supplied query
     * params differ, and they select PowerShell instead.
     */
    suspend fun initPowerShell(resourceId:String,params: Map<String, String> = emptyMap(),
                                     headers: Map<String, String> = emptyMap(),
                                     apiResponseParser: APIResponseParser<SystemManagerInitiateModel>,
                                     jsonBodyAsString: String = ""){
        val api = RapAPIModels.getSystemManagerInitiateAPIModel(resourceId)
        val serverUrl = CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(
            ServerDataHandler.getServerUrl(apiResponseParser)
        )+api.endpoint

        val constructMapForPowerShellQueryParams = RAPActionsHelper.constructQueryParamsForPowerShell()
        APIServiceModelHandler.fetchDataFromServer(
            api.httpMethod,
            serverUrl,
            Utilities.combineMap(params, constructMapForPowerShellQueryParams),
            Utilities.combineNullableMap(headers,api.headers),
            SystemManagerInitiateModel(),
            apiResponseParser,
            jsonBodyAsString
        )
    }

    /**
     * Remote-control history is read from the legacy version path, and only the caller's headers
     * are sent.
     */
    suspend fun getRCHistory(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<RemoteControlHistoryModel>)
    {
        val api = RapAPIModels.getHistoryApiModel()
        val serverUrl = CommonAPIModels.APIVersionModel.appendLegacyAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser))+api.endpoint

        APIServiceModelHandler.fetchDataFromServer(api.httpMethod, serverUrl, params, headers, RemoteControlHistoryModel(), apiResponseParser)
    }

    /**
     * Gets users logged on to the device with resourceId. The id goes into the endpoint and the
     * model's headers are merged in.
     */
    suspend fun getLoggedOnUsers(
        resourceId:String,
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<LoggedOnUserModel>){
        val api = RapAPIModels.getLoggedOnUserAPIModel(resourceId)
        val serverUrl = CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser))+api.endpoint

        APIServiceModelHandler.fetchDataFromServer(api.httpMethod, serverUrl, params,Utilities.combineNullableMap(headers,api.headers), LoggedOnUserModel(), apiResponseParser)
    }

    /**
     * Sends a close-viewer request through sendAPIRequestToServer, so no response model is parsed
     * and the listener gets the raw outcome. resourceId and sessionID default to empty strings and
     * are still passed into the query map.
     */
    suspend fun postCloseViewerRequest(
        resourceId:String="",
        sessionID:String="",
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseListener: ApiResponseListener,
    jsonBodyAsString: String=""){
        val api = RapAPIModels.closeViewRequestApiModel()
        val toUrl = CommonAPIModels.APIVersionModel.appendLegacyAPIVersionWithServerURL(
            ServerDataHandler.getServerUrl(apiResponseListener)
        )+api.endpoint
        // The helper's close-view map, built from resourceId and sessionID, is merged into the
        // caller's params before sending to the legacy-path URL.
        APIServiceModelHandler.sendAPIRequestToServer(api.httpMethod,toUrl, Utilities.combineMap(params,
            RAPActionsHelper.constructMapForCloseViewRequest(resourceId,sessionID)
        ),headers,apiResponseListener, jsonBodyAsString )
    }


    /**
     * Fetches remote-control prerequisites from the DC path. The optional JSON body string is
     * passed through unchanged.
     */
    suspend fun getRCSettingsActionData(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<RemoteControlPrerequisiteModel>,
        jsonBodyString:String= "") {
        val api = RapAPIModels.getRemoteControlPreRequisiteAPIModel()
        val serverUrl = CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(
            ServerDataHandler.getServerUrl(apiResponseParser)
        ) + api.endpoint

        APIServiceModelHandler.fetchDataFromServer(
            api.httpMethod,
            serverUrl,
            params,
            Utilities.combineNullableMap(headers, api.headers),
            RemoteControlPrerequisiteModel(),
            apiResponseParser,
            jsonBodyString
        )
    }

    /**
     * Checks agent status through the legacy path. The model's headers are not merged, so only the
     * caller's headers go out.
     */
    suspend fun checkAgentStatusForConnectivity(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<CloudAgentCheckStatusModel>,
        jsonBodyString:String=""
    ){
        val api = RapAPIModels.checkAgentStatusApiModel()
        val serverUrl = CommonAPIModels.APIVersionModel.appendLegacyAPIVersionWithServerURL(
            ServerDataHandler.getServerUrl(apiResponseParser)
        )+api.endpoint

        APIServiceModelHandler.fetchDataFromServer(
            api.httpMethod,
            serverUrl,
            params,
            headers,
            CloudAgentCheckStatusModel(),
            apiResponseParser,
            jsonBodyString
        )
    }

    /**
     * The timeout properties come from the command-prompt API model and are parsed into
     * CommandPromptModel. Only caller headers are sent.
     */
    suspend fun getTimeoutProperties(params: Map<String, String> = dummyMap,
                                     headers: Map<String, String> = dummyMap,
                                     apiResponseParser: APIResponseParser<CommandPromptModel>){
        val api = RapAPIModels.getCommandPromptAPIModel()
        val serverUrl = CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(
            ServerDataHandler.getServerUrl(apiResponseParser)
        )+api.endpoint

        APIServiceModelHandler.fetchDataFromServer(
            api.httpMethod,
            serverUrl,
            params,
            headers,
            CommandPromptModel(),
            apiResponseParser
        )
    }

    /**
     * Fetches filter details from the DC path, merging model and caller headers.
     */
    suspend fun getFilterDetails(params: Map<String, String> = dummyMap,
                                     headers: Map<String, String> = dummyMap,
                                     apiResponseParser: APIResponseParser<RAPFilterDetailsModel>){
        val api = RapAPIModels.getFilterDetailsAPIModel()
        val serverUrl = CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(
            ServerDataHandler.getServerUrl(apiResponseParser)
        )+api.endpoint

        APIServiceModelHandler.fetchDataFromServer(
            api.httpMethod,
            serverUrl,
            params,
            Utilities.combineNullableMap(headers,api.headers),
            RAPFilterDetailsModel(),
            apiResponseParser
        )
    }

   /**
    * Reads settings. The settings model is requested for GET, and updateRDSSettings asks for the
    * same model with PUT.
    */
   suspend fun getRDSSettings(params: Map<String, String> = dummyMap,
                                headers: Map<String, String> = dummyMap,
                                apiResponseParser: APIResponseParser<RapSettingsModel>){
        val api = RapAPIModels.getSettingsAPIModel(RequestMethod.GET)
        val serverUrl = CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser))+api.endpoint

        APIServiceModelHandler.fetchDataFromServer(api.httpMethod, serverUrl, params,Utilities.combineNullableMap(headers,api.headers), RapSettingsModel(), apiResponseParser)
    }

   /**
    * Writes settings with the PUT variant of the settings API model. The server reply is parsed
    * into a RapSettingsModel.
    */
   suspend fun updateRDSSettings(rdsSettingsModel: RapSettingsModel?,
                                 params: Map<String, String> = dummyMap,
                                 headers: Map<String, String> = dummyMap,
                                 apiResponseParser: APIResponseParser<RapSettingsModel>,
                                 jsonBodyAsString:String= ""){
        val api = RapAPIModels.getSettingsAPIModel(RequestMethod.PUT)
        val serverUrl = CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser))+api.endpoint

        // A non-null rdsSettingsModel is serialized with Utilities.json and replaces any
        // jsonBodyAsString. The string body is used only when the model is null, and the default
        // then sends an empty body.
        APIServiceModelHandler.fetchDataFromServer(api.httpMethod, serverUrl, params,Utilities.combineNullableMap(headers,api.headers), RapSettingsModel(), apiResponseParser,
            rdsSettingsModel?.let { Utilities.json.encodeToString(rdsSettingsModel) }?:jsonBodyAsString)
    }

    /**
     * Sends a generic action without typed parsing. The URL comes from
     * CommonAPIModels.getActionURL, using the action, the server URL and the apiVersion given by
     * the caller rather than a fixed version path. Despite its name, apiResponseParser is an
     * ApiResponseListener here.
     */
    suspend fun postActionCommand(
        action: ActionsInterface,
        apiVersion: APIVersion,
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: ApiResponseListener,
        jsonBodyAsString:String=""
    ){
        val api = action.actionAPI
        val serverUrl=  CommonAPIModels.getActionURL(action, ServerDataHandler.getServerUrl(apiResponseParser),apiVersion)
        APIServiceModelHandler.sendAPIRequestToServer(api.httpMethod, serverUrl, params,Utilities.combineNullableMap(headers,api.headers), apiResponseParser,jsonBodyAsString)
    }

    /**
     * Builds the action URL the same way as postActionCommand, but uses fetchDataFromServer so
     * that the reply is parsed into a RemoteControlConnectModel.
     */
    suspend fun performRemoteControlAction(
        action: ActionsInterface,
        apiVersion: APIVersion,
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<RemoteControlConnectModel>,
        jsonBodyAsString:String=""
    ){
        val api = action.actionAPI
        val serverUrl=  CommonAPIModels.getActionURL(action, ServerDataHandler.getServerUrl(apiResponseParser),apiVersion)

        APIServiceModelHandler.fetchDataFromServer(api.httpMethod, serverUrl, params,Utilities.combineNullableMap(headers,api.headers), RemoteControlConnectModel(), apiResponseParser,jsonBodyAsString)
    }


    /**
     * Starts a chat session on the device with resourceId. When no body is given, a
     * ChatInitiateBodyModel built from an empty string is used.
     */
    suspend fun initiateChat(resourceId:String,chatInitiateBody: ChatInitiateBodyModel= ChatInitiateBodyModel(""),
                             params: Map<String, String> = dummyMap,
                             headers: Map<String, String> = dummyMap,
                             apiResponseParser: APIResponseParser<ChatResponseModel>){
        val api = RapAPIModels.initiateChatApiModel(resourceId)
        val serverUrl = CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser))+api.endpoint
        // The body is always serialized from the model, so even the default call sends a JSON
        // object instead of an empty string.
        val jsonBody= Utilities.json.encodeToString(chatInitiateBody)
        APIServiceModelHandler.fetchDataFromServer(api.httpMethod, serverUrl, params,Utilities.combineNullableMap(headers,api.headers),ChatResponseModel(), apiResponseParser,jsonBody)
    }

    /**
     * Fetches shared details for resourceId from the DC path. The model's headers are not merged;
     * only caller headers are sent.
     */
    suspend fun getSharedDetails(resourceId:String,    params: Map<String, String> = dummyMap,
                                 headers: Map<String, String> = dummyMap,
                                 apiResponseParser: APIResponseParser<RapSharedDetailsModel>){
        val api = RapAPIModels.getSharedDetailsApiModel(resourceId)
        val serverUrl = CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser))+api.endpoint

        APIServiceModelHandler.fetchDataFromServer(api.httpMethod, serverUrl, params,headers, RapSharedDetailsModel(), apiResponseParser)
    }

}
