/*
 * Loads one page of devices for a patch by turning a callback-based repository call into a
 * suspending load. Each load builds a parameter map of page number, a fixed limit of 25, an
 * optional resource-name search and any set filters. It then waits on a deferred that the parser
 * completes with either the response or the error. Paging only moves forward, since the previous
 * key is always null.
 */
package com.calvodex.uem.patchcore.patches.detail.devicelist

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.filters.som.SOMFilterHandler
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.devicesbasedonpatch.AllPatchDetail
import com.calvodex.uem.module.pmp.datamodel.legacyapi.devicesbasedonpatch.ResourcesBasedOnPatchModel
import com.calvodex.uem.module.pmp.helper.filters.PMPFilterHandler
import com.calvodex.uem.module.pmp.repository.PMPRepository
import com.calvodex.uem.patchcore.filter.PatchFilters

import kotlinx.coroutines.CompletableDeferred

class PatchBasedDevicesPagingSource(
    private val patchId: String,
    val searchString: String?,
    val filters: PatchFilters?
): PagingSource<Int, AllPatchDetail>() {
    /**
     * Every refresh restarts at key 0, which load maps to page 1, whatever position was shown.
     */
    override fun getRefreshKey(state: PagingState<Int, AllPatchDetail>): Int? {
        return 0
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AllPatchDetail> {
        // A missing key or key 0 both start from the first page
        val nextPage: Int = params.key?.takeIf { it != 0 } ?: 1
        val data: MutableMap<String, String> = mutableMapOf()
        data["page"] = nextPage.toString()
        // The next-key test below also assumes 25 rows per page, so the two values must change
        // together.
        data["pagelimit"] = "25"
        if (searchString != null) {
            data["searchtype"] = "resource_name"
            data["searchcolumn"] = "resource_name"
            data["searchvalue"] = searchString
        }
        // Each set filter is added under the key its handler gives for the legacy API; status and
        // severity send their id, and platform sends its name.
        filters?.let {
            it.domain?.let { domain ->
                data[SOMFilterHandler.getFilterKeyForDomain(APIVersion.LEGACY_API)] = domain
            }
            it.customGroupData?.let { group ->
                data[SOMFilterHandler.getFilterKeyForCustomGroup(APIVersion.LEGACY_API)] = group
            }
            it.branchOffice?.let { office ->
                data[SOMFilterHandler.getFilterKeyForBranchOffice(APIVersion.LEGACY_API)] = office
            }
            it.patchStatus?.let { status ->
                data[PMPFilterHandler.getFilterKeyForPatchStatus(APIVersion.LEGACY_API)] = status.id
            }
            it.severity?.let { severity ->
                data[PMPFilterHandler.getFilterKeyForSeverityStatus(APIVersion.LEGACY_API)] = severity.id
            }
            it.platform?.let { platform ->
                data[SOMFilterHandler.getFilterKeyForPlatform(APIVersion.LEGACY_API)] = platform.getPlatformName()
            }
        }

        return try {

            // Whichever callback runs first completes the deferred; a later completion is ignored.
            val deferred = CompletableDeferred<Pair<ResourcesBasedOnPatchModel?, ErrorModel?>>()
            val apiParser = object : APIResponseParser<ResourcesBasedOnPatchModel>{
                override fun onSuccess(response: ResourcesBasedOnPatchModel) {
                    deferred.complete(Pair(response, null))
                }

                override fun onFailure(errorModel: ErrorModel) {
                    deferred.complete(Pair(null, errorModel))
                }
            }
            PMPRepository.getResourcesListOfPatch(
                patchId,
                data,
                null,
                false,
                apiParser
            )

            val result = deferred.await()
            // A failure becomes an error result carrying the server's error text, which may itself
            // be null.
            if (result.second != null) {
                return LoadResult.Error(Exception(result.second?.serverError?.actualError))
            }

            // A missing response or total counts as zero, so this page is the last.
            val total = if (result.first?.message_response?.total == null) {
                0
            } else {
                result.first!!.message_response!!.total
            }

            // Example: with a total of 60, pages 1 (25) and 2 (50) get a next key, and page 3 (75)
            // ends paging.
            val nextKey = if (nextPage * 25 < total){
                nextPage + 1
            } else {
                null
            }
            LoadResult.Page(
                data = result.first?.message_response?.allPatchDetails ?: listOf(),
                prevKey = null,
                nextKey = nextKey
            )

        } catch (exception: Exception) {
            // Exceptions from the request or the wait become a load error instead of propagating.
            LoadResult.Error(exception)
        }

    }
}
