/*
 * Loads one page of the resources affected by a patch for the Paging library. Each load builds a
 * legacy-API query map from the page number, a fixed page size, the optional search string and the
 * optional filters. It passes the map to the callback-based PMPRepository.getResourcesListOfPatch,
 * bridges that call to a suspend result through a CompletableDeferred, and maps each returned
 * entry to a ListItemModel. Pages run forward only: prevKey is always null, and nextKey comes from
 * the total count the server reports.
 */
package com.calvodex.uem.patchcore.actions.deploypatch.itemchooser

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.framework.filters.som.SOMFilterHandler
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.devicesbasedonpatch.ResourcesBasedOnPatchModel
import com.calvodex.uem.module.pmp.helper.filters.PMPFilterHandler
import com.calvodex.uem.module.pmp.repository.PMPRepository
import com.calvodex.uem.patchcore.filter.PatchFilters
import com.calvodex.uem.patchcore.util.PatchCoreUtil
import com.calvodex.uem.somcore.helper.SOMDeviceListHelper
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.dto.ListItemModel
import kotlinx.coroutines.CompletableDeferred

@Suppress("EXPERIMENTAL_API_USAGE")
class ItemChooserDevicesWithPatchIDPagingSource(
    private val patchId: String?,
    val searchString: String?,
    val filters: PatchFilters?
) : PagingSource<Int, ListItemModel>() {
    // Refreshing always restarts from the first page
    override fun getRefreshKey(state: PagingState<Int, ListItemModel>): Int = 0

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ListItemModel> {
        // The initial load passes a null key and refresh passes 0. Both become page 1, because the
        // server's pages start at 1. For example, key 0 gives page 1 and key 3 stays page 3.
        val currentPage = params.key?.takeIf { it != 0 } ?: 1
        val pageSize = 25

        val resourcesListOfPatchRequestParamsMap: HashMap<String, String> = HashMap()
        resourcesListOfPatchRequestParamsMap.apply {
            put("page", currentPage.toString())
            put("pagelimit", pageSize.toString())
        }

        // Any non-null search string, including an empty one, adds all three search parameters,
        // which search on the resource name.
        searchString?.let {
            resourcesListOfPatchRequestParamsMap["searchtype"] = "resource_name"
            resourcesListOfPatchRequestParamsMap["searchcolumn"] = "resource_name"
            resourcesListOfPatchRequestParamsMap["searchvalue"] = it

        }
        // Each non-null filter field adds one entry under the legacy-API key given by the filter
        // handlers. Patch status and severity send their id, platform sends its platformName, and
        // the other fields send their string as it is.
        filters?.apply {
            domain?.let {
                resourcesListOfPatchRequestParamsMap[SOMFilterHandler.getFilterKeyForDomain(
                    APIVersion.LEGACY_API
                )] = it
            }
            customGroupData?.let {
                resourcesListOfPatchRequestParamsMap[SOMFilterHandler.getFilterKeyForCustomGroup(
                    APIVersion.LEGACY_API
                )] = it
            }
            branchOffice?.let {
                resourcesListOfPatchRequestParamsMap[SOMFilterHandler.getFilterKeyForBranchOffice(
                    APIVersion.LEGACY_API
                )] = it
            }
            patchStatus?.let {
                resourcesListOfPatchRequestParamsMap[PMPFilterHandler.getFilterKeyForPatchStatus(
                    APIVersion.LEGACY_API
                )] = it.id
            }
            severity?.let {
                resourcesListOfPatchRequestParamsMap[PMPFilterHandler.getFilterKeyForSeverityStatus(
                    APIVersion.LEGACY_API
                )] = it.id
            }
            platform?.let {
                resourcesListOfPatchRequestParamsMap[SOMFilterHandler.getFilterKeyForPlatform(
                    APIVersion.LEGACY_API
                )] = it.platformName
            }

        }

        return try {
            // Whichever callback runs completes this once, and load suspends on await until then.
            // If neither callback runs, the load stays suspended.
            val job = CompletableDeferred<Pair<ResourcesBasedOnPatchModel?, ErrorModel?>>()

            PMPRepository.getResourcesListOfPatch(
                patchId = patchId,
                paramsMap = resourcesListOfPatchRequestParamsMap,
                fromSingleCatalog = false,
                responseParser = object :
                    APIResponseParser<ResourcesBasedOnPatchModel> {
                    override fun onSuccess(response: ResourcesBasedOnPatchModel) {
                        job.complete(Pair(response, null))
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        job.complete(Pair(null, errorModel))
                    }
                })
            val (resourcesBasedOnPatchModel: ResourcesBasedOnPatchModel?, errorModel: ErrorModel?) = job.await()
            if (errorModel != null) {
                // The server's error text, which may be null, becomes the message of the error
                // result.
                LoadResult.Error(Exception(errorModel.serverError?.actualError))
            } else {
                // With a page size of 25 and a total of 60, page 2 checks 50 < 60 and sets nextKey
                // to 3. Page 3 checks 75 < 60, so nextKey is null and paging ends. A missing total
                // counts as 0, which also ends paging after the current page.
                val nextPageNumber = if (currentPage * pageSize < (resourcesBasedOnPatchModel?.message_response?.total?:0)) {
                    // just a check to see if there are more pages based on the provided page size
                    currentPage + 1 // that is new page number
                } else {
                    null // this will prevent next network call
                }
                // A null list yields an empty page. Otherwise each entry supplies its resource_id
                // as the id, its resource_name, secondary text built from the entry, a fixed
                // background and an icon chosen by its platform id.
                val resourcesBasedOnPatchList =
                    resourcesBasedOnPatchModel?.message_response?.allPatchDetails?.map { ResourcesBasedOnPatchModel ->
                        ListItemModel(
                            ResourcesBasedOnPatchModel.resource_id,
                            ResourcesBasedOnPatchModel.resource_name,
                            PatchCoreUtil.getSecondaryTextFromResponse(
                                ResourcesBasedOnPatchModel
                            ),
                            R.drawable.common_background,
                            SOMDeviceListHelper.getSystemIconBasedOnPlatform(
                                OSPlatformType.setOSPlatformTypeByID(
                                    ResourcesBasedOnPatchModel.platform
                                )
                            )
                        )
                    } ?: listOf()
                LoadResult.Page(
                    data = resourcesBasedOnPatchList,
                    prevKey = null, // if paged data is sorted, this will be nextPageNumber -1
                    nextKey = nextPageNumber
                )

            }
        } catch (e: Exception) {
            // Handle errors in this block and return LoadResult.Error for
            // expected errors (such as a network failure).
            LoadResult.Error(e)
        }
    }

}
