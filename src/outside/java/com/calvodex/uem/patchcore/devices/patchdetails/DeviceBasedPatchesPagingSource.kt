/*
 * Loads one device's patch reports page by page for Paging, in pages of 25 from the legacy API.
 * Each load builds a query map from the page number, the optional search text and the optional
 * filters. It then calls the repository with a callback and waits for that callback through a
 * CompletableDeferred before turning the reply into a page or an error.
 */
package com.calvodex.uem.patchcore.devices.patchdetails

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.filters.som.SOMFilterHandler
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.systemreport.PatchSystemReportLegacyAPIModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.systemreport.SystemReport
import com.calvodex.uem.module.pmp.helper.filters.PMPFilterHandler
import com.calvodex.uem.module.pmp.helper.search.PMPSearchManager
import com.calvodex.uem.module.pmp.repository.PMPRepository
import com.calvodex.uem.patchcore.filter.PatchFilters
import kotlinx.coroutines.CompletableDeferred

class DeviceBasedPatchesPagingSource(
    private val deviceId: String,
    val searchString: String? = null,
    private val filters: PatchFilters? = null,
) : PagingSource<Int, SystemReport>() {

    /**
     * Every refresh restarts at key 0, which load treats as page 1, so the current scroll position
     * is not kept.
     */
    override fun getRefreshKey(state: PagingState<Int, SystemReport>): Int? {
        return 0
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SystemReport> {
        try {
            // A missing or zero key means the first page
            val page = params.key?.takeIf { it != 0 } ?: 1
            val queryMap = HashMap<String, Any?>().apply {
                put("page", page.toString())
                // Page size 25 must match the 25 used to compute nextPage below.
                put("pagelimit", "25")
                searchString?.let {
                    putAll(
                        PMPSearchManager.getSearchStringForAllPatchesWithPatchDescription(
                            it,
                            APIVersion.LEGACY_API
                        )
                    )
                }
                // Each filter is optional and adds its key only when set; the key names come from
                // the filter handlers for the legacy API.
                filters?.patchStatus?.let {
                    put(
                        PMPFilterHandler.getFilterKeyForPatchStatus(APIVersion.LEGACY_API),
                        it.id
                    )
                }
                filters?.severity?.let {
                    put(
                        PMPFilterHandler.getFilterKeyForSeverityStatus(APIVersion.LEGACY_API),
                        it.id
                    )
                }
                filters?.platform?.let {
                    put(
                        SOMFilterHandler.getFilterKeyForPlatform(APIVersion.LEGACY_API),
                        it.platformName
                    )
                }
                filters?.patchApprovalLegacyAPI?.let {
                    put(
                        PMPFilterHandler.getFilterKeyForApprovalStatus(APIVersion.LEGACY_API),
                        it.id
                    )
                }
            }
            val deferredResult =
                CompletableDeferred<Pair<PatchSystemReportLegacyAPIModel?, ErrorModel?>>()
            // Each callback completes the deferred with either the model or the error, leaving the
            // other slot null, so the callback-style repository call can be awaited.
            val parser = object : APIResponseParser<PatchSystemReportLegacyAPIModel> {
                override fun onSuccess(response: PatchSystemReportLegacyAPIModel) {
                    deferredResult.complete(Pair(response, null))
                }

                override fun onFailure(errorModel: ErrorModel) {
                    deferredResult.complete(Pair(null, errorModel))
                }
            }
            PMPRepository.getPatchListOfResource(
                deviceId,
                queryMap,
                fetchFromCache = false,
                parser = parser
            )
            val result = deferredResult.await()
            // An error reply becomes LoadResult.Error whose message is the server's actualError,
            // which may be null.
            if (result.second != null) {
                val actualError = result.second?.let {
                    it.serverError?.actualError
                }
                return LoadResult.Error(Exception(actualError))
            }
            val total = result.first?.response?.total ?: 0
            // Example: with total 60, page 2 gets next key 3 because 50 < 60, while page 3 gets
            // null because 75 >= 60, which ends paging.
            val nextPage = if (page * 25 < total) page + 1 else null
            // prevKey is always null, so only forward appends are loaded; a missing list becomes
            // an empty page.
            return LoadResult.Page(
                result.first?.response?.systemReport.orEmpty(), null, nextPage
            )
        } catch (exception: Exception) {
            // Any exception thrown while building the query or awaiting the reply is returned as a
            // load error instead of propagating.
            return LoadResult.Error(exception)
        }
    }
}
