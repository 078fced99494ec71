/*
 * Loads one device's patch list for a paging list, one page at a time. Each load builds a query
 * map from the page number, a fixed limit of 25, an optional description search and any non-null
 * filter fields. It then calls the repository's callback-based API and suspends on a
 * CompletableDeferred until a parser callback fills it. A success becomes a page of ListItemModel
 * rows whose next key is computed from the response total. A failure callback or a thrown
 * exception becomes LoadResult.Error.
 */
package com.calvodex.patchmanagerplus.ui.action.patchdeploy.itemchooser

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.calvodex.patchmanagerplus.ui.action.patchdeploy.model.ListItemModel
import com.calvodex.patchmanagerplus.ui.devices.list.DeviceListUtil
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import com.calvodex.patchmanagerplus.util.ui.UIUtil
import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.filters.som.SOMFilterHandler
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.systemreport.PatchSystemReportLegacyAPIModel
import com.calvodex.uem.module.pmp.helper.filters.PMPFilterHandler
import com.calvodex.uem.module.pmp.repository.PMPRepository
import com.calvodex.uem.uisdk.R

import kotlinx.coroutines.CompletableDeferred

class ItemChooserPatchesPagingDataSource(
    private val deviceId: String,
    val searchString: String?,
    private val filters: PatchFilters?,
) : PagingSource<Int, ListItemModel>() {

    /**
     * The result does not depend on the paging state; load turns 0 into page 1, so every refresh
     * restarts from the first page rather than near the last viewed item.
     */
    override fun getRefreshKey(state: PagingState<Int, ListItemModel>): Int? {
        return 0
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ListItemModel> {
        // Pages start at 1; a missing key or the refresh key 0 loads the first page
        val page = params.key?.takeIf { it != 0 } ?: 1
        val queryMap = HashMap<String, String>()

        queryMap["page"] = page.toString()
        // The limit 25 is also used in the nextPage check below and matches the PagingConfig
        // pageSize in ItemChooserViewModel; all three must change together.
        queryMap["pagelimit"] = 25.toString()

        searchString?.let { string ->
            queryMap["searchtype"] = "patch_description"
            queryMap["searchcolumn"] = "patch_description"
            queryMap["searchvalue"] = string

        }

        // A filter field adds its key only when it is non-null. Key names come from the handlers
        // for APIVersion.LEGACY_API, so they must be names that endpoint accepts.
        filters?.let {
            it.domain?.let { id ->
                queryMap[SOMFilterHandler.getFilterKeyForDomain(APIVersion.LEGACY_API)] = id
            }

            it.customGroupData?.let { id ->
                queryMap[SOMFilterHandler.getFilterKeyForCustomGroup(APIVersion.LEGACY_API)] = id
            }

            it.branchOffice?.let { id ->
                queryMap[SOMFilterHandler.getFilterKeyForBranchOffice(APIVersion.LEGACY_API)] = id
            }

            // Status and severity send their id, while platform sends its platformName.
            it.patchStatus?.let { status ->
                queryMap[PMPFilterHandler.getFilterKeyForPatchStatus(APIVersion.LEGACY_API)] = status.id
            }

            it.severity?.let { severity ->
                queryMap[PMPFilterHandler.getFilterKeyForSeverityStatus(APIVersion.LEGACY_API)] = severity.id
            }

            it.platform?.let { platform ->
                queryMap[SOMFilterHandler.getFilterKeyForPlatform(APIVersion.LEGACY_API)] = platform.platformName
            }
        }

        return try {
            // Each load gets its own deferred, completed by whichever parser callback runs first,
            // holding either the response or the error in the pair.
            val allPatchesCompletableDeferred =
                CompletableDeferred<Pair<PatchSystemReportLegacyAPIModel?, ErrorModel?>>()

            val allPatchesResponseParser = object :
                APIResponseParser<PatchSystemReportLegacyAPIModel> {
                override fun onSuccess(response: PatchSystemReportLegacyAPIModel) {
                    allPatchesCompletableDeferred.complete(Pair(response, null))
                }

                override fun onFailure(errorModel: ErrorModel) {
                    allPatchesCompletableDeferred.complete(Pair(null, errorModel))
                }
            }

            PMPRepository.getPatchListOfResource(
                deviceId, queryMap, apiResponseParser = allPatchesResponseParser
            )

            val allPatchesResponse = allPatchesCompletableDeferred.await()

            // The error side is checked before the response is read. The exception message is the
            // server's actualError, which may be null.
            if (allPatchesResponse.second != null) {
                val error = allPatchesResponse.second?.serverError?.actualError
                return LoadResult.Error(java.lang.Exception(error))

            }

            // With total 60, page 1 gives 25 < 60 and next key 2, page 2 gives 50 < 60 and next
            // key 3, and page 3 gives 75 >= 60 and next key null. A missing response counts as
            // total 0 and ends paging.
            val total = allPatchesResponse.first?.response?.total ?: 0
            val nextPage = if ((page * 25) < total) {
                page + 1
            } else {
                null
            }

            // A null systemReport yields an empty page rather than an error.
            val modelList = allPatchesResponse.first?.response?.systemReport?.map {
                ListItemModel(it.patch_id.toString(),
                    it.patch_name,
                    DeviceListUtil.getSecondaryTextFromResponse(it),
                    R.drawable.common_background,
                    UIUtil.getIconBasedOnSeverityStatus(it.severityStatus)
                )
            } ?: emptyList()

            // prevKey is always null because loading starts at page 1 and only moves forward.
            return LoadResult.Page(
                data = modelList, prevKey = null, nextKey = nextPage
            )

        } catch (e: Exception) {
            // This turns exceptions from building the request, awaiting or mapping rows into an
            // error result instead of letting them propagate to the pager.
            LoadResult.Error(e)
        }
    }
}
