/*
 * Loads the devices that relate to one patch, 25 per page, for a paged chooser list, with an
 * optional search by resource name. load turns the callback-based PMPRepository request into a
 * suspend call through a CompletableDeferred. It then maps the response to ListItemModel rows and
 * works out the next page key from the reported total. Paging runs forward only, and every refresh
 * starts again at page 1.
 */
package com.calvodex.patchmanagerplus.ui.action.patchdeploy.itemchooser

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calvodex.patchmanagerplus.ui.action.patchdeploy.model.ListItemModel
import com.calvodex.patchmanagerplus.ui.devices.list.DeviceListUtil
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import com.calvodex.patchmanagerplus.util.ui.UIUtil
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.devicesbasedonpatch.ResourcesBasedOnPatchModel
import com.calvodex.uem.module.pmp.repository.PMPRepository
import com.calvodex.uem.uisdk.R
import kotlinx.coroutines.CompletableDeferred

class ItemChooserDevicesWithPatchIDPagingDataSource(
    private val patchId: String?, val searchString: String?, val filters: PatchFilters?
) : PagingSource<Int, ListItemModel>() {
    /**
     * Refresh always gives 0, which load maps to page 1, so a refresh reloads from the start and
     * not from the scroll position.
     */
    override fun getRefreshKey(state: PagingState<Int, ListItemModel>): Int? {
        return 0
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ListItemModel> {
        return try {
            // A missing key or the refresh key 0 both start at the first page
            val page = params.key?.takeIf { it != 0 } ?: 1
            val map = hashMapOf<String, String>()
            map["page"] = page.toString()
            // The page size here must match the 25 used when nextKey is computed below.
            map["pagelimit"] = "25"

            // A null search string sends no search parameters, so the request returns the list
            // without a search.
            if (searchString != null) {
                map["searchtype"] = "resource_name"
                map["searchcolumn"] = "resource_name"
                map["searchvalue"] = searchString
            }

            // Whichever parser callback runs completes the deferred, and await below suspends load
            // until then; if neither callback is ever called, this load never finishes.
            val deferred = CompletableDeferred<Pair<ResourcesBasedOnPatchModel?, ErrorModel?>>()

            val parser = object : APIResponseParser<ResourcesBasedOnPatchModel> {
                override fun onSuccess(response: ResourcesBasedOnPatchModel) {
                    deferred.complete(Pair(response, null))
                }

                override fun onFailure(errorModel: ErrorModel) {
                    deferred.complete(Pair(null, errorModel))
                }
            }

            PMPRepository.getResourcesListOfPatch(
                patchID = patchId, params = map, apiResponseParser = parser
            )

            val result = deferred.await()

            if (result.second != null) {
                // A failure from the server becomes a paging error that carries its actual error
                // text.
                return LoadResult.Error(Exception(result.second?.serverError?.actualError))
            }

            val responseModel = result.first
            val totalPages = responseModel?.message_response?.total ?: 0
            // total is read as an item count: on page 2 with total 60, 50 < 60 gives nextKey 3; on
            // page 3, 75 ≥ 60 gives null. A missing total counts as 0, which means no next page.
            val nextKey = if (page * 25 < totalPages) page + 1 else null

            // A missing list gives an empty page; each resource becomes a row with its name,
            // secondary text and platform icon.
            val itemList = responseModel?.message_response?.allPatchDetails?.map {
                ListItemModel(
                    id = it.resource_id,
                    primaryInfo = it.resource_name,
                    secondaryInfo = DeviceListUtil.getSecondaryTextFromResponse(it),
                    iconBg = R.drawable.common_background,
                    icon = UIUtil.getSystemIconBasedOnPlatform(OSPlatformType.setOSPlatformTypeByID(it.platform))
                )
            } ?: emptyList()

            LoadResult.Page(
                data = itemList, prevKey = null, nextKey = nextKey
            )
        } catch (exception: Exception) {
            // Exceptions thrown by the request or the mapping are passed to Paging as an error
            // result and do not escape.
            LoadResult.Error(exception)
        }
    }

}
