/*
 * Sends the app-account instance requests to the server. Each suspend function takes an API model
 * from CommonAPIModels and builds the URL from the server URL for the given parser plus the
 * model's endpoint. It merges the caller's headers with the model's headers and hands everything
 * to APIServiceModelHandler.fetchDataFromServer, along with an empty response model to parse into.
 * Results arrive through the passed APIResponseParser, not a return value, and no state is kept
 * between calls.
 */
package com.calvodex.uem.framework.repository.appaccount

import com.calvodex.uem.framework.core.ServerDataHandler
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.commondata.multipleappaccounts.AppAccounts
import com.calvodex.uem.framework.model.datamodels.commondata.multipleappaccounts.MAACloudMetaModel
import com.calvodex.uem.framework.model.datamodels.commondata.multipleappaccounts.MAAInstanceItemParseModel
import com.calvodex.uem.framework.network.APIServiceModelHandler
import com.calvodex.uem.framework.network.apimodels.CommonAPIModels

object AppAccountRepository {
    suspend fun getMAAInstances(params: Map<String, String> = emptyMap(),
                                headers: Map<String, String> = emptyMap(),
                                apiResponseParser: APIResponseParser<MAAInstanceItemParseModel>) {
        // mAAInstance is read as a property, while the update call below gets its model from a
        // function call.
        val maaAPIModel = CommonAPIModels.mAAInstance
        // The endpoint is joined straight onto the server URL with no API version segment, unlike
        // the calls in AuthRepository.
        val url = ServerDataHandler.getServerUrl(apiResponseParser)+maaAPIModel.endpoint
        // The MAAInstanceItemParseModel holding one blank AppAccounts is the template that
        // fetchDataFromServer fills from the response.
        APIServiceModelHandler.fetchDataFromServer(maaAPIModel.httpMethod,
            url,
            params,
            Utilities.combineNullableMap(headers, maaAPIModel.headers),
            MAAInstanceItemParseModel(listOf(AppAccounts())),
            apiResponseParser)
    }

    suspend fun updateDefaultInstance(instanceKey: String,
                                      instanceID: String,
                                      params: Map<String, String> = emptyMap(),
                                      headers: Map<String, String> = emptyMap(),
                                      apiResponseParser: APIResponseParser<MAAInstanceItemParseModel>) {
        val maaAPIModel = CommonAPIModels.updateMAADefaultInstance()
        val url = ServerDataHandler.getServerUrl(apiResponseParser)+maaAPIModel.endpoint
        // The body uses instanceKey as a JSON field name with instanceID as its value, next to
        // requestType; for example key "k" and id "5" give
        // {"requestType":"set_as_default","k":"5"}.
        val jsonBodyAsString = AppAccountUtils.updateDefaultInstanceJSONString(instanceKey, instanceID)
        // The same request path as getMAAInstances, except that the built JSON body is sent as the
        // last argument.
        APIServiceModelHandler.fetchDataFromServer(maaAPIModel.httpMethod,
            url,
            params,
            Utilities.combineNullableMap(headers, maaAPIModel.headers),
            MAAInstanceItemParseModel(listOf(AppAccounts())),
            apiResponseParser,
            jsonBodyAsString)
    }

    /**
     * The caller's jsonBodyAsString is forwarded by name without change; when no body is given,
     * the default empty string is passed.
     */
    suspend fun getCloudMetaDetails(params: Map<String, String> = emptyMap(),
                                    headers: Map<String, String> = emptyMap(),
                                    apiResponseParser: APIResponseParser<MAACloudMetaModel>,
                                    jsonBodyAsString: String = "") {
        val maaAPIModel = CommonAPIModels.mAACloudMeta
        val url = ServerDataHandler.getServerUrl(apiResponseParser)+maaAPIModel.endpoint
        APIServiceModelHandler.fetchDataFromServer(maaAPIModel.httpMethod,
            url,
            params,
            Utilities.combineNullableMap(headers, maaAPIModel.headers),
            MAACloudMetaModel(),
            apiResponseParser,
        jsonBodyAsString = jsonBodyAsString)
    }
}
