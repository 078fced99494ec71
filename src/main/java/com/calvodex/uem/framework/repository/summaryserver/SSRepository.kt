/*
 * Builds and sends three server requests, one per suspend function, all following the same path.
 * Each takes an endpoint model from SSApiModels and prefixes its endpoint with the server URL plus
 * an API version. It then merges the caller's headers with the model's headers. Everything goes to
 * APIServiceModelHandler.fetchDataFromServer along with a fresh empty result model and the
 * caller's parser. Results reach callers only through that parser, since the functions return
 * nothing, and the object keeps no state of its own.
 */
package com.calvodex.uem.framework.repository.summaryserver

import com.calvodex.uem.framework.core.ServerDataHandler
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.commondata.summaryserver.AllProbesDCAPIModel
import com.calvodex.uem.framework.model.datamodels.commondata.summaryserver.ProbeDetailDCAPIModel
import com.calvodex.uem.framework.model.datamodels.commondata.summaryserver.SSDashboardTopCountModel
import com.calvodex.uem.framework.network.APIServiceModelHandler
import com.calvodex.uem.framework.network.apimodels.CommonAPIModels
import com.calvodex.uem.framework.network.apimodels.SSApiModels

object SSRepository {

    suspend fun getAllProbes(
        page: Int = 1,
        limit: Int = 25,
        params: Map<String, String> = mapOf(),
        headers: Map<String, String> = mapOf(),
        apiResponseParser: APIResponseParser<AllProbesDCAPIModel>
    ) {
        val allProbesApiModel = SSApiModels.getAllProbesApiModel()
        // The server URL is looked up through the parser and given the DC API version before the
        // endpoint path is appended.
        val requestURL = CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(
            ServerDataHandler.getServerUrl(apiResponseParser)
        ) + allProbesApiModel.endpoint

        // Map plus lets the right-hand map win, so a page or pageLimit already in params is
        // overwritten by the arguments; e.g. params {"page":"9"} with page = 2 sends page=2 and
        // pageLimit=25.
        val combinedParams = params + mapOf(
            "page" to page.toString(),
            "pageLimit" to limit.toString()
        )
        // The outcome is not returned; it reaches the caller through apiResponseParser, with the
        // empty AllProbesDCAPIModel passed as the result model.
        APIServiceModelHandler.fetchDataFromServer(
            allProbesApiModel.httpMethod,
            requestURL,
            combinedParams,
            Utilities.combineNullableMap(headers, allProbesApiModel.headers),
            AllProbesDCAPIModel(),
            apiResponseParser
        )
    }

    suspend fun getProbeDetails(
        probeID: String,
        params: Map<String, String> = mapOf(),
        headers: Map<String, String> = mapOf(),
        apiResponseParser: APIResponseParser<ProbeDetailDCAPIModel>
    ) {
        // The probe ID is given to the endpoint model builder rather than added to params.
        val probeDetailsApiModel = SSApiModels.getProbeDetailsApiModel(probeID)
        // Unlike the other two requests, this one prefixes the URL with the EMS API version
        // instead of the DC one.
        val requestURL = CommonAPIModels.APIVersionModel.appendEMSAPIVersionWithServerURL(
            ServerDataHandler.getServerUrl(apiResponseParser)
        ) + probeDetailsApiModel.endpoint
        APIServiceModelHandler.fetchDataFromServer(
            probeDetailsApiModel.httpMethod,
            requestURL,
            params,
            Utilities.combineNullableMap(headers, probeDetailsApiModel.headers),
            ProbeDetailDCAPIModel(),
            apiResponseParser
        )
    }

    suspend fun getDashboardTopCount(
        params: Map<String, String> = mapOf(),
        headers: Map<String, String> = mapOf(),
        apiResponseParser: APIResponseParser<SSDashboardTopCountModel>
    ) {
        val dashboardTopCountApiModel = SSApiModels.getDashboardTopCountApiModel()
        val requestURL = CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(
            ServerDataHandler.getServerUrl(apiResponseParser)
        ) + dashboardTopCountApiModel.endpoint
        // Params are passed through unchanged here, with no paging values added.
        APIServiceModelHandler.fetchDataFromServer(
            dashboardTopCountApiModel.httpMethod,
            requestURL,
            params,
            Utilities.combineNullableMap(headers, dashboardTopCountApiModel.headers),
            SSDashboardTopCountModel(),
            apiResponseParser
        )
    }
}
