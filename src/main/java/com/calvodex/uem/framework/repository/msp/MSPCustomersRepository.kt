/*
 * Builds request URLs for MSP customer lists and dashboard and inventory summaries, then passes
 * each request to APIServiceModelHandler together with an empty model to parse into and a
 * caller-supplied APIResponseParser. Results come back through the parser's onSuccess or onFailure
 * callbacks, not as return values. getGroupedSummary wraps the two summary calls in local parsers
 * that record each outcome into a nullable Pair. It starts both requests concurrently and returns
 * the pairs in an MSPSummary.
 */
package com.calvodex.uem.framework.repository.msp

import com.calvodex.uem.framework.core.ServerDataHandler
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.commondata.msp.DCCustomersParseModel
import com.calvodex.uem.framework.model.datamodels.commondata.msp.MDMCustomerModel
import com.calvodex.uem.framework.model.datamodels.commondata.summary.dashboard.DashboardDataModel
import com.calvodex.uem.framework.model.datamodels.commondata.summary.inventory.InventorySummaryLegacyAPIModel
import com.calvodex.uem.framework.network.APIServiceModelHandler
import com.calvodex.uem.framework.network.apimodels.CommonAPIModels

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

object MSPCustomersRepository {
    /**
     * Shared empty map that getDashboardSummary uses as its default params and headers.
     */
    private val dummyMap = mapOf<String, String>()

    suspend fun getDCCustomersList(
        params: Map<String, String> = mapOf(),
        headers: Map<String, String> = mapOf(),
        apiResponseParser: APIResponseParser<DCCustomersParseModel>
    ) {
        val dcCustomerModel = CommonAPIModels.getDCCustomerModel()
        // The server URL is resolved from the parser, so the same parser both picks the server and
        // receives the result.
        val apiURLString =
            CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser)) + dcCustomerModel.endpoint
        // Caller headers are combined with any headers defined on the endpoint model before
        // sending.
        APIServiceModelHandler.fetchDataFromServer(
            dcCustomerModel.httpMethod,
            apiURLString,
            params,
            Utilities.combineNullableMap(headers, dcCustomerModel.headers),
            DCCustomersParseModel(emptyList()),
            apiResponseParser,
        )
    }

    suspend fun getMDMCustomersList(
        params: Map<String, String> = mapOf(),
        headers: Map<String, String> = mapOf(),
        apiResponseParser: APIResponseParser<MDMCustomerModel>
    ) {
        val mdmCustomersAPIModel = CommonAPIModels.getMDMCustomersAPIModel()
        // Uses the MDM v1 version prefix rather than the DC prefix used by getDCCustomersList.
        val apiURLString =
            CommonAPIModels.APIVersionModel.appendMdmV1VersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser)) + mdmCustomersAPIModel.endpoint
        APIServiceModelHandler.fetchDataFromServer(
            mdmCustomersAPIModel.httpMethod,
            apiURLString,
            params,
            Utilities.combineNullableMap(headers, mdmCustomersAPIModel.headers),
            MDMCustomerModel(),
            apiResponseParser,
        )
    }

    internal suspend fun getDashboardSummary(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        useAPIVersion1point4: Boolean = true,
        apiResponseParser: APIResponseParser<DashboardDataModel>
    ) {
        val patchSummaryAPIModel = CommonAPIModels.getPatchSummaryAPIModel()
        // useAPIVersion1point4 is passed through to pick the legacy version segment of the URL.
        val apiURLString =
            CommonAPIModels.APIVersionModel.appendLegacyAPIVersionWithServerURL(
                ServerDataHandler.getServerUrl(apiResponseParser),
                useAPIVersion1point4
            ) + patchSummaryAPIModel.endpoint
        // Unlike the customer-list calls, caller headers are sent as given, without merging in the
        // endpoint model's headers.
        APIServiceModelHandler.fetchDataFromServer(
            patchSummaryAPIModel.httpMethod,
            apiURLString,
            params,
            headers,
            DashboardDataModel(),
            apiResponseParser,
        )
    }

    internal suspend fun getInventorySummary(
        params: Map<String, String> = mapOf(),
        headers: Map<String, String> = mapOf(),
        apiResponseParser: APIResponseParser<InventorySummaryLegacyAPIModel>
    ) {
        // The path is a fixed GET path appended to the base server URL by the handler, with no
        // version-model lookup.
        APIServiceModelHandler.sendReqWithBaseServerUrl(
            Enums.RequestMethod.GET,
            "/api/1.4/inventory/allsummary",
            params,
            headers,
            InventorySummaryLegacyAPIModel(),
            apiResponseParser
        )
    }

    // Fetches the dashboard and inventory summaries concurrently and pairs their results.
    suspend fun getGroupedSummary(
        params: Map<String, String> = mapOf(),
        headers: Map<String, String> = mapOf(),
        useAPIVersion1point4: Boolean = true
    ): MSPSummary = coroutineScope {
        // Pair convention: (model, null) after onSuccess, (null, error) after onFailure. The outer
        // null means neither callback has run yet.
        var dashboardSummary: Pair<DashboardDataModel?, ErrorModel?>? = null
        var inventorySummary: Pair<InventorySummaryLegacyAPIModel?, ErrorModel?>? = null

        // Each local parser only writes its own variable, so the two concurrent requests never
        // write to the same field.
        val dashboardParser = object : APIResponseParser<DashboardDataModel> {
            override fun onSuccess(response: DashboardDataModel) {
                dashboardSummary = response to null
            }

            override fun onFailure(errorModel: ErrorModel) {
                dashboardSummary = null to errorModel
            }
        }

        val inventoryParser = object : APIResponseParser<InventorySummaryLegacyAPIModel> {
            override fun onSuccess(response: InventorySummaryLegacyAPIModel) {
                inventorySummary = response to null
            }

            override fun onFailure(errorModel: ErrorModel) {
                inventorySummary = null to errorModel
            }
        }

        // Inside coroutineScope, if either async block throws, the scope cancels the other one and
        // rethrows the exception from getGroupedSummary.
        val deferredDashboardSummary = async {
            getDashboardSummary(
                params,
                headers,
                useAPIVersion1point4,
                dashboardParser
            )
            // Read right after the request call returns, so it holds whatever the parser had set
            // by that point.
            dashboardSummary
        }

        val deferredInventorySummary = async {
            getInventorySummary(
                params,
                headers,
                inventoryParser
            )
            inventorySummary
        }
        // Both requests are already running, so the order of the awaits does not change how long
        // the whole call takes.
        val inventorySummaryDeferred = deferredInventorySummary.await()
        val dashboardSummaryDeferred = deferredDashboardSummary.await()
        MSPSummary(inventorySummaryDeferred, dashboardSummaryDeferred)
    }

    /**
     * Inventory comes first in the constructor, which is the reverse of the order in which the
     * requests are started above.
     */
    data class MSPSummary(
        val inventorySummary: Pair<InventorySummaryLegacyAPIModel?, ErrorModel?>?,
        val dashboardSummary: Pair<DashboardDataModel?, ErrorModel?>?
    )
}
