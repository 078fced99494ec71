/*
 * Fetches one device's patch list page by page for the Paging library and turns each row into a
 * ListItemModel. load builds a query map from the page number, page size, optional search terms
 * and set filter fields, then passes it to PMPRepository. The repository answers through a
 * callback, which a CompletableDeferred bridges into the suspending load. Keys are 1-based page
 * numbers that only move forward.
 */
package com.calvodex.uem.patchcore.actions.deploypatch.itemchooser

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.filters.som.SOMFilterHandler
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.systemreport.PatchSystemReportLegacyAPIModel
import com.calvodex.uem.module.pmp.helper.filters.PMPFilterHandler
import com.calvodex.uem.module.pmp.helper.search.PMPSearchManager
import com.calvodex.uem.module.pmp.repository.PMPRepository
import com.calvodex.uem.patchcore.filter.PatchFilters
import com.calvodex.uem.patchcore.util.PatchCoreUtil
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.dto.ListItemModel

import kotlinx.coroutines.CompletableDeferred

class ItemChooserPatchesPagingSource(
        private val deviceId: String,
        val searchString: String?,
        private val filters: PatchFilters?
) : PagingSource<Int, ListItemModel>() {

    /**
     * Every refresh restarts from the top, because load treats key 0 like a missing key and
     * fetches page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, ListItemModel>): Int? {
        return 0
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ListItemModel> {

        // Sent as the page limit and used to compute nextKey; it matches the pageSize 25 in the
        // view model's PagingConfig.
        val limit = 25

        // A missing key or the refresh key 0 both start from the first page
        val currentPage = if (params.key != null && params.key != 0) params.key!! else 1

        val queryMap: HashMap<String, Any?> = HashMap()

        queryMap["page"] = currentPage.toString()

        queryMap["pagelimit"] = limit.toString()

        searchString?.let {
            queryMap.putAll(PMPSearchManager.getSearchStringForAllPatchesWithPatchDescription(searchString, APIVersion.LEGACY_API))
        }

        // Each filter field is added only when set, under the legacy-API key its handler gives;
        // platform sends its name, the others their id.
        filters?.let { filter ->

            filter.patchStatus?.let {
                queryMap[PMPFilterHandler.getFilterKeyForPatchStatus(APIVersion.LEGACY_API)] = it.id
            }
            filter.severity?.let {
                queryMap[PMPFilterHandler.getFilterKeyForSeverityStatus(APIVersion.LEGACY_API)] = it.id
            }
            filter.platform?.let {
                val key = SOMFilterHandler.getFilterKeyForPlatform(APIVersion.LEGACY_API)
                queryMap[key] = it.platformName
            }
            filter.patchApprovalLegacyAPI?.let {
                val key = PMPFilterHandler.getFilterKeyForApprovalStatus(APIVersion.LEGACY_API)
                queryMap[key] = it.id
            }
        }

        return try {
            // Holds the first outcome either callback reports, so await resumes with the report or
            // the error, not both.
            val deferredResponse = CompletableDeferred<Pair<PatchSystemReportLegacyAPIModel?, ErrorModel?>>()

            val callback = object : APIResponseParser<PatchSystemReportLegacyAPIModel> {
                override fun onSuccess(response: PatchSystemReportLegacyAPIModel) {
                    deferredResponse.complete(
                            Pair(response, null)
                    )
                }

                override fun onFailure(errorModel: ErrorModel) {
                    deferredResponse.complete(
                            Pair(null, errorModel)
                    )
                }
            }

            PMPRepository.getPatchListOfResource(
                    resourceId = deviceId,
                    queryMap = queryMap,
                    updateRepository = false,
                    patchResponseParser = callback,
            )

            val response = deferredResponse.await()

            // A server error ends the load; the exception message is null when actualError is
            // absent.
            response.second?.let { model ->
                return LoadResult.Error(
                        Exception(model.serverError?.actualError)
                )
            }

            val totalItemsCount = response.first?.response?.total ?: 0

            // Another page exists only while the items fetched so far fall short of the total.
            // With a total of 60, page 2 covers 50 < 60, so the next key is 3. Page 3 covers 75,
            // so nextKey is null and paging stops. A missing total counts as 0 and also stops.
            val nextKey = if (currentPage * limit < totalItemsCount) currentPage + 1 else null

            val listItems = response.first?.response?.systemReport?.map {
                ListItemModel(
                        id = it.patch_id,
                        primaryText = it.patch_name,
                        secondaryText = PatchCoreUtil.getSecondaryTextFromResponse(it),
                        iconResource = R.drawable.common_background,
                        iconForegroundResource = PatchCoreUtil.getIconBasedOnSeverityStatus(it.severityStatus)
                )
            } ?: listOf()

            // prevKey is null, so the list only grows downward from page 1.
            LoadResult.Page(listItems, null, nextKey)

        } catch (e: Exception) {
            // Any exception from querying or mapping reaches the Paging library as a load error.
            LoadResult.Error(e)
        }
    }

}
