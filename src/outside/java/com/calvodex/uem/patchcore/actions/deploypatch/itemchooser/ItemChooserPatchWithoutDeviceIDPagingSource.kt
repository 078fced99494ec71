/*
 * Loads pages of applicable patches from the legacy API for an item chooser, 25 records per page,
 * moving forward only. Each load builds a request map from the page number, the optional search
 * string and any set filters, then calls PMPRepository.getAllPatches. The callback result is
 * bridged into the suspending load through a CompletableDeferred. Results are mapped to
 * ListItemModel rows, and the server's total record count is passed to computersCount.
 */
package com.calvodex.uem.patchcore.actions.deploypatch.itemchooser

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.filters.som.SOMFilterHandler
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.applicablepatches.ApplicablePatchesDCAPIModel
import com.calvodex.uem.module.pmp.helper.filters.PMPFilterHandler
import com.calvodex.uem.module.pmp.helper.search.PMPSearchManager
import com.calvodex.uem.module.pmp.repository.PMPRepository
import com.calvodex.uem.patchcore.filter.PatchFilters
import com.calvodex.uem.patchcore.util.PatchCoreUtil
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.dto.ListItemModel

import kotlinx.coroutines.CompletableDeferred

/**
 * computersCount receives totalRecords from the response, and only when page 1 is loaded.
 */
class ItemChooserPatchWithoutDeviceIDPagingSource(
    private val searchString : String?,
    private val filters : PatchFilters?,
    private val computersCount : (compCount : Int)->Unit
) : PagingSource<Int,ListItemModel>() {
    /**
     * Always 0, which load treats as page 1, so a refresh restarts from the first page rather than
     * near the last viewed item.
     */
    override fun getRefreshKey(state: PagingState<Int, ListItemModel>): Int? = 0

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ListItemModel> {
        // A missing key or the refresh key 0 both mean the first page
        val page = params.key?.takeIf { it != 0 } ?: 1
        val requestMap = HashMap<String,Any>()
        requestMap["page"] = page.toString()
        // Must match the 25 used when computing nextKey below, or pages would be skipped or
        // repeated.
        requestMap["pagelimit"] = 25.toString()

        searchString?.let {
            requestMap.putAll(PMPSearchManager.getSearchStringForAllPatchesWithPatchDescription(
                searchString = it, APIVersion.LEGACY_API
            ))
        }

        filters?.apply {
            platform?.let { requestMap[SOMFilterHandler.getFilterKeyForPlatform(APIVersion.LEGACY_API)] = it.platformName }
            customGroupData?.let { requestMap[SOMFilterHandler.getFilterKeyForCustomGroup(APIVersion.LEGACY_API)] = it }
            domain?.let { requestMap[SOMFilterHandler.getFilterKeyForDomain(APIVersion.LEGACY_API)] = it }
            branchOffice?.let { requestMap[SOMFilterHandler.getFilterKeyForBranchOffice(APIVersion.LEGACY_API)] = it }
            patchStatus?.let { requestMap[PMPFilterHandler.getFilterKeyForPatchStatus(APIVersion.LEGACY_API)] = it.id }
            patchApprovalLegacyAPI?.let { requestMap[PMPFilterHandler.getFilterKeyForApprovalStatus(APIVersion.LEGACY_API)] = it.id }
            severity?.let { requestMap[PMPFilterHandler.getFilterKeyForSeverityStatus(APIVersion.LEGACY_API)] = it.id }
        }

        try {
            // Both callbacks complete the deferred, so await resumes on success or failure; it
            // stays suspended only if neither callback is called.
            val dcResponseDeferred = CompletableDeferred<Pair<ApplicablePatchesDCAPIModel?, ErrorModel?>>()
            val dcResponseCallback = object : APIResponseParser<ApplicablePatchesDCAPIModel> {
                override fun onSuccess(response: ApplicablePatchesDCAPIModel) {
                    dcResponseDeferred.complete(Pair(response, null))
                }

                override fun onFailure(errorModel: ErrorModel) {
                    dcResponseDeferred.complete(Pair(null, errorModel))
                }
            }
            PMPRepository.getAllPatches(requestMap, hashMapOf("Accept" to "*/*"), dcResponseCallback, APIVersion.LEGACY_API)
            val response = dcResponseDeferred.await()
            // A failure takes precedence over any data; the exception message is the server's
            // actualError and may be null.
            response.second?.let {
                return LoadResult.Error(Exception(it.serverError?.actualError))
            }
            val data = response.first
            // Example: page 2 means 50 items so far; with 60 total, nextKey is 3; with 50 total,
            // nextKey is null and paging stops. A null body counts as 0 total, so it ends paging.
            val totalLoadedItems = page * 25
            val total = data?.totalRecords ?: 0
            val nextKey = if (totalLoadedItems < total) {
                page.plus(1)
            } else null

             // Reported only for the first page so that appended pages do not report the count
             // again.
             if (page == 1) {
                 computersCount(total)
             }

            // A missing patch list yields an empty page rather than an error.
            val list = data?.applicablePatches?.map {
                ListItemModel(
                    id = it.patchId,
                    primaryText = it.patchDescription,
                    secondaryText = PatchCoreUtil.getSecondaryTextFromResponse(applicablePatches = it),
                    secondaryTextIcon = R.drawable.common_background,
                    imageID = PatchCoreUtil.getIconBasedOnSeverityStatus(it.severityStatus)
                )
            } ?: emptyList()
            return LoadResult.Page(
                data = list,
                prevKey = null,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            // Any exception from the request or the mapping is returned as an error result instead
            // of being thrown to the pager.
            return LoadResult.Error(e)
        }
    }
}
