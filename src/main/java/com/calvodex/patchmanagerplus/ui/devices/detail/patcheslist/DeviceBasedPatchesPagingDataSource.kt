/*
 * Loads a device's patch reports page by page for Paging by calling
 * PMPRepository.getPatchListOfResource with legacy-API query parameters. Each load builds the page
 * number, page size, optional search and filter keys, then turns the repository's callback into a
 * suspending result through a CompletableDeferred and awaits it. A failure callback or a thrown
 * exception becomes LoadResult.Error. Otherwise the reports become a Page whose next key depends
 * on the server's total, so pages only move forward and every refresh restarts at page 1.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail.patcheslist

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.filters.som.SOMFilterHandler
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.systemreport.PatchSystemReportLegacyAPIModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.systemreport.SystemReport
import com.calvodex.uem.module.pmp.helper.filters.PMPFilterHandler
import com.calvodex.uem.module.pmp.repository.PMPRepository

import kotlin.Pair

import kotlinx.coroutines.CompletableDeferred

class DeviceBasedPatchesPagingDataSource(
    private val deviceId: String,
    val searchString: String?,
    private val filters: PatchFilters?
) :
    PagingSource<Int, SystemReport>() {
    /**
     * Returns 0, which load treats like a missing key, so a refresh reloads from the first page
     * instead of near the last viewed position.
     */
    override fun getRefreshKey(state: PagingState<Int, SystemReport>): Int? {
        return 0
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SystemReport> {
        return try {
            // A missing key or the refresh key 0 both mean the first page
            val nextPageNumber = params.key.takeUnless { it == 0 } ?: 1
            // Pages are numbered from 1, and the page size of 25 must match the multiplier used
            // for nextKey below.
            val queryParams: MutableMap<String, String> = HashMap()
            queryParams["page"] = nextPageNumber.toString()
            queryParams["pagelimit"] = "25"
            // A null search string adds no search keys, but an empty one still sends an empty
            // searchvalue.
            searchString?.let {
                queryParams["searchtype"] = "patch_description"
                queryParams["searchcolumn"] = "patch_description"
                queryParams["searchvalue"] = it
            }

            // Each filter is sent only when it is set, under the key its handler gives for the
            // legacy API. Patch status and severity send their id, and platform sends its numeric
            // platformID as text.
            filters?.domain?.let {
                queryParams[SOMFilterHandler.getFilterKeyForDomain(APIVersion.LEGACY_API)] = it
            }
            filters?.customGroupData?.let {
                queryParams[SOMFilterHandler.getFilterKeyForCustomGroup(APIVersion.LEGACY_API)] =
                    it
            }
            filters?.branchOffice?.let {
                queryParams[SOMFilterHandler.getFilterKeyForBranchOffice(APIVersion.LEGACY_API)] =
                    it
            }
            filters?.patchStatus?.let {
                queryParams[PMPFilterHandler.getFilterKeyForPatchStatus(APIVersion.LEGACY_API)] =
                    it.id
            }
            filters?.severity?.let {
                queryParams[PMPFilterHandler.getFilterKeyForSeverityStatus(APIVersion.LEGACY_API)] =
                    it.id
            }
            filters?.platform?.let {
                queryParams[SOMFilterHandler.getFilterKeyForPlatform(APIVersion.LEGACY_API)] =
                    it.platformID.toString()
            }

            // The deferred takes the result of whichever callback fires first. A later complete
            // call has no effect on it.
            val patchSystemReportDeferredResult = CompletableDeferred<Pair<PatchSystemReportLegacyAPIModel?, ErrorModel?>>()
            val listenerDevicePatchAPIModel =
                object : APIResponseParser<PatchSystemReportLegacyAPIModel> {
                    override fun onSuccess(response: PatchSystemReportLegacyAPIModel) {
                        patchSystemReportDeferredResult.complete(Pair(response, null))
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        patchSystemReportDeferredResult.complete(Pair(null, errorModel))
                    }
                }
            PMPRepository.getPatchListOfResource(
                resID = deviceId,
                params = queryParams,
                apiResponseParser = listenerDevicePatchAPIModel
            )

            // Suspends until one of the callbacks completes the deferred.
            val patchSystemReportPair = patchSystemReportDeferredResult.await()

            val failedResult: ErrorModel? = patchSystemReportPair.second
            val patchSystemReportResult: PatchSystemReportLegacyAPIModel? = patchSystemReportPair.first

            if (failedResult != null) {
                // The exception message is the server's actualError, which is null when the error
                // carries no serverError.
                return LoadResult.Error(Exception(failedResult.serverError?.actualError))
            }
            // A missing response or total counts as 0, which yields a page with no next key.
            val totalCount= patchSystemReportResult?.response?.total ?: 0

            LoadResult.Page(
                data = patchSystemReportResult?.response?.systemReport ?: emptyList(),
                prevKey = null,
                nextKey = if (nextPageNumber.times(25) < totalCount) nextPageNumber + 1 else null
            )
        } catch (e: Exception) {
            // An exception from building the parameters, the repository call or the await reaches
            // Paging as an error for this load.
            LoadResult.Error(e)
        }
    }
}
