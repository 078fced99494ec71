/*
 * Loads pages of devices for one patch from the legacy API for the paging library. Each load
 * builds a string parameter map from the page number, a fixed limit of 25, an optional name search
 * and whichever patch filters are set. It then turns the repository's callback into a suspend call
 * through a CompletableDeferred. Paging only moves forward: prevKey is always null, and a next key
 * is given only while the server's total shows more results.
 */
package com.calvodex.patchmanagerplus.ui.patches.detail.devicelist

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.filters.som.SOMFilterHandler
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.devicesbasedonpatch.AllPatchDetail
import com.calvodex.uem.module.pmp.datamodel.legacyapi.devicesbasedonpatch.ResourcesBasedOnPatchModel
import com.calvodex.uem.module.pmp.helper.filters.PMPFilterHandler
import com.calvodex.uem.module.pmp.repository.PMPRepository

import kotlinx.coroutines.CompletableDeferred

class PatchBasedDevicesPagingDataSource(
    private val patchId: String,
    val searchString: String?,
    val filters: PatchFilters?,
) : PagingSource<Int, AllPatchDetail>() {

    /**
     * Every refresh uses key 0, which load maps to page 1, so an invalidation restarts from the
     * top instead of near the last viewed item.
     */
    override fun getRefreshKey(state: PagingState<Int, AllPatchDetail>): Int? {
        return 0
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AllPatchDetail> {
        return try {
            // A missing key or the refresh key 0 both load the first page
            val currentPage = params.key?.takeIf { it != 0 } ?: 1
            val filterMap = HashMap<String, Any>()
            // The server counts pages from 1. The limit of 25 must match the 25 used below when
            // nextKey is computed.
            filterMap["page"] = "$currentPage"
            filterMap["pagelimit"] = "25"

            // Any non-null search, even an empty string, adds all three search keys and matches on
            // resource_name.
            searchString?.let {
                filterMap["searchtype"] = "resource_name"
                filterMap["searchcolumn"] = "resource_name"
                filterMap["searchvalue"] = searchString
            }

            // Only filter fields that are non-null add a key. Each key name comes from a filter
            // handler for the legacy API version.
            filters?.let {
                it.domain?.let { domain ->
                    filterMap[SOMFilterHandler.getFilterKeyForDomain(APIVersion.LEGACY_API)] = domain
                }
                it.customGroupData?.let { customGroup ->
                    filterMap[SOMFilterHandler.getFilterKeyForCustomGroup(APIVersion.LEGACY_API)] =
                        customGroup

                }
                it.branchOffice?.let { branchOffice ->
                    filterMap[SOMFilterHandler.getFilterKeyForBranchOffice(APIVersion.LEGACY_API)] =
                        branchOffice
                }
                it.patchStatus?.let { statusType ->
                    filterMap[PMPFilterHandler.getFilterKeyForPatchStatus(APIVersion.LEGACY_API)] =
                        statusType.id
                }
                it.severity?.let { severity ->
                    filterMap[PMPFilterHandler.getFilterKeyForSeverityStatus(APIVersion.LEGACY_API)] =
                        severity.id

                }
                it.platform?.let { platform ->
                    filterMap[SOMFilterHandler.getFilterKeyForPlatform(APIVersion.LEGACY_API)] =
                        platform.platformID.toString()

                }
            }

            // Whichever callback runs first completes this, with the response on success or the
            // error model on failure.
            val deferred = CompletableDeferred<Pair<ResourcesBasedOnPatchModel?, ErrorModel?>>()

            PMPRepository.getResourcesListOfPatch(
                patchID = patchId,
                params = filterMap.mapValues { it.value.toString() },
                apiResponseParser = object : APIResponseParser<ResourcesBasedOnPatchModel> {
                    override fun onSuccess(response: ResourcesBasedOnPatchModel) {
                        deferred.complete(Pair(response, null))
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        deferred.complete(Pair(null, errorModel))
                    }
                })

            // Suspends this load until one of the callbacks completes the deferred.
            val result = deferred.await()

            // A server failure becomes LoadResult.Error carrying the server's actualError text,
            // which may itself be null.
            result.second?.let {
                return LoadResult.Error(Exception(it.serverError?.actualError))
            }

            // A missing response or total counts as 0, which ends paging after this page.
            val totalResults = result.first?.message_response?.total ?: 0
            // Example: with a total of 60, page 1 gives 25 < 60 so the next key is 2, page 2 gives
            // 50 < 60 so it is 3, and page 3 gives 75 ≥ 60 so paging stops.
            val nextKey = if (currentPage * 25 < totalResults) {
                currentPage + 1
            } else {
                null
            }

            // A missing detail list produces an empty page rather than an error.
            LoadResult.Page(
                data = result.first?.message_response?.allPatchDetails ?: emptyList(),
                prevKey = null,
                nextKey = nextKey
            )

        } catch (e: Exception) {
            // Any exception thrown while building the request or waiting for the reply is returned
            // as a load error instead of being thrown.
            LoadResult.Error(e)
        }

    }
}
