/*
 * Loads the device list for the item chooser 25 entries at a time from the legacy all-systems API,
 * narrowed by an optional name search and by any patch filters that are set. load turns the page
 * number, search text and filters into a query map, then calls PMPRepository.getAllSystems, whose
 * callback completes a CompletableDeferred that load awaits. Each result becomes either an error
 * or a page of ListItemModel rows with only a forward key. The total device count goes to
 * computersCount only when page 1 is loaded.
 */
package com.calvodex.uem.patchcore.actions.deploypatch.itemchooser

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.filters.som.SOMFilterHandler
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.allsystems.AllSystemsModelDCAPIModel
import com.calvodex.uem.module.pmp.helper.filters.PMPFilterHandler
import com.calvodex.uem.module.pmp.repository.PMPRepository
import com.calvodex.uem.patchcore.filter.PatchFilters
import com.calvodex.uem.patchcore.util.PatchCoreUtil
import com.calvodex.uem.somcore.helper.SOMDeviceListHelper
import com.calvodex.uem.uisdk.dto.ListItemModel
import kotlinx.coroutines.CompletableDeferred

class ItemChooserDevicesWithoutPatchIDPagingSource(
    private val searchString: String?,
    private val filters: PatchFilters?,
    private val computersCount: (Int) -> Unit,
) : PagingSource<Int, ListItemModel>() {

    /**
     * Refresh always restarts from the top instead of near the last viewed item; load treats key 0
     * as page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, ListItemModel>): Int? = 0

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ListItemModel> {

        // a missing or zero key starts at the first page
        val currentPage = params.key?.takeIf { it != 0 } ?: 1
        val queryMap: HashMap<String, String> = hashMapOf()
        queryMap["page"] = currentPage.toString()
        // This page size must stay equal to the 25 used when computing the next key below, or
        // pages will be skipped or requested past the end.
        queryMap["pagelimit"] = "25"
        // Search parameters are sent only when a search string was given; otherwise the whole
        // device list is requested.
        searchString?.let {
            queryMap["searchtype"] = "resource_name"
            queryMap["searchcolumn"] = "resource_name"
            queryMap["searchvalue"] = it
        }

        // Each filter is added only when that field is set, under the key name its handler gives
        // for the legacy API.
        filters?.run {
            this.health?.let {
                queryMap[PMPFilterHandler.getFilterKeyForHealthStatus(APIVersion.LEGACY_API)] =
                    it.id
            }
            this.platform?.let {
                queryMap[SOMFilterHandler.getFilterKeyForPlatform(APIVersion.LEGACY_API)] =
                    it.platformName
            }
            this.customGroupData?.let {
                queryMap[SOMFilterHandler.getFilterKeyForCustomGroup(APIVersion.LEGACY_API)] =
                    it
            }
            this.domain?.let {
                queryMap[SOMFilterHandler.getFilterKeyForDomain(APIVersion.LEGACY_API)] =
                    it
            }
            this.branchOffice?.let {
                queryMap[SOMFilterHandler.getFilterKeyForBranchOffice(APIVersion.LEGACY_API)] =
                    it
            }
        }

        try {
            val headerMap: HashMap<String, String> = hashMapOf()
            headerMap["Accept"] = "*/*"
            // The callback completes this with the parsed response on success or with the error
            // model on failure, which lets the suspending load wait for a callback-based call.
            val result: CompletableDeferred<Pair<AllSystemsModelDCAPIModel?, ErrorModel?>> =
                CompletableDeferred()
            PMPRepository.getAllSystems(queryMap,
                headerMap,
                object : APIResponseParser<AllSystemsModelDCAPIModel> {
                    // we are parsing the response from API and sending this as result to load through co-routine
                    override fun onSuccess(response: AllSystemsModelDCAPIModel) {
                        result.complete(response to null)
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        result.complete(null to errorModel)
                    }
                },
                APIVersion.LEGACY_API)

            // Suspends until one of the two callbacks completes the deferred.
            val resultPair = result.await()
            // An error model takes precedence, and the page data is ignored; the exception message
            // comes from serverError.actualError and may be null.
            resultPair.second?.let {
                return LoadResult.Error(Exception(it.serverError?.actualError))
            }

            val totalRecords = resultPair.first?.totalRecords ?: 0
            // With 60 records, page 2 gives 50 < 60 so the next key is 3, while page 3 gives 75 ≥
            // 60 so the next key is null and paging stops. A missing response counts as 0 records,
            // so no further page is requested.
            val nextPageNumber =
                if (currentPage * 25 < totalRecords) {
                    currentPage + 1
                } else
                    null

            // The count is reported only for the first page, so appends do not re-send it; each
            // refresh reloads page 1 and reports it again.
            if (currentPage == 1)
                computersCount.invoke(totalRecords)
            val allSystemsList = resultPair.first?.allSystems
            // A null device list yields an empty page, and prevKey is null because pages are only
            // appended forward.
            return LoadResult.Page(
                data = allSystemsList?.map {
                    ListItemModel(it.resourceID,
                        it.computerName,
                        PatchCoreUtil.getSecondaryTextFromResponse(it),
                        SOMDeviceListHelper.getBackgroundImg(it.compLiveStatus),
                        SOMDeviceListHelper.getSystemIconBasedOnPlatform(it.platformType))
                } ?: emptyList(),
                prevKey = null,
                nextKey = nextPageNumber
            )
        } catch (e: Exception) {
            // Exceptions from the request or from mapping the rows are returned as an error result
            // instead of being thrown out of load.
            return LoadResult.Error(e)
        }
    }
}
