/*
 * Loads the device list for an item chooser page by page from the legacy all-systems API, 25
 * records per request. Results can be narrowed by a resource-name search and by device filters.
 * Each load call turns the page key into query parameters and bridges the repository's success and
 * failure callbacks into the suspending call through a deferred. It then maps the returned systems
 * into list rows. The server's total record count decides whether a next page exists, and it is
 * passed to computersCount only on the first page.
 */
package com.calvodex.patchmanagerplus.ui.action.patchdeploy.itemchooser

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.calvodex.patchmanagerplus.ui.action.patchdeploy.model.ListItemModel
import com.calvodex.patchmanagerplus.ui.devices.list.DeviceListUtil
import com.calvodex.patchmanagerplus.ui.filter.device.DeviceFilters
import com.calvodex.patchmanagerplus.util.ui.UIUtil
import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.filters.som.SOMFilterHandler
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.allsystems.AllSystemsModelDCAPIModel
import com.calvodex.uem.module.pmp.helper.filters.PMPFilterHandler
import com.calvodex.uem.module.pmp.repository.PMPRepository

import kotlinx.coroutines.CompletableDeferred

class ItemChooserDevicesWithoutPatchIDPagingDataSource(
    private val searchString: String?,
    private val filters: DeviceFilters?,
    private val computersCount: (Int) -> Unit
) : PagingSource<Int, ListItemModel>() {

    /**
     * Refresh always uses key 0, which load treats as page 1, so a refresh restarts at the top of
     * the list.
     */
    override fun getRefreshKey(state: PagingState<Int, ListItemModel>): Int? {
        return 0
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ListItemModel> {

        return try {

            // Pages are 1-based: a null key (the initial load) and 0 (from getRefreshKey) both
            // become page 1, and any other key is used as is.
            val currentPage = params.key?.takeIf { it != 0 } ?: 1

            val queryParams: HashMap<String, String> = HashMap()
            queryParams["page"] = currentPage.toString()
            // Must match the 25 in the next-page test below, or records get skipped or repeated.
            queryParams["pagelimit"] = "25"
            // The name search is added only when a search string is given, and its value is sent
            // unchanged.
            searchString?.let {
                queryParams["searchtype"] = "resource_name"
                queryParams["searchcolumn"] = "resource_name"
                queryParams["searchvalue"] = searchString
            }

            // A filter adds its parameter only when that field is set. The keys are taken for the
            // legacy API version, which is the same version the request uses.
            filters?.let {
                it.health?.let { health ->
                    queryParams[PMPFilterHandler.getFilterKeyForHealthStatus(APIVersion.LEGACY_API)] = health.id
                }

                it.platform?.let { platform ->
                    queryParams[SOMFilterHandler.getFilterKeyForPlatform(APIVersion.LEGACY_API)] = platform.platformName
                }

                it.customGroupData?.let { customGroup ->
                    queryParams[SOMFilterHandler.getFilterKeyForCustomGroup(APIVersion.LEGACY_API)] = customGroup
                }

                it.domain?.let { domain ->
                    queryParams[SOMFilterHandler.getFilterKeyForDomain(APIVersion.LEGACY_API)] = domain
                }

                it.branchOffice?.let { branchOffice ->
                    queryParams[SOMFilterHandler.getFilterKeyForBranchOffice(APIVersion.LEGACY_API)] = branchOffice
                }

                it.liveStatus?.let { liveStatus ->
                    queryParams["livestatusfilter"] =
                        liveStatus.statusID.toString()
                }

            }

            // The repository reports through callbacks, so whichever callback fires completes this
            // deferred, and the await below suspends the load until then.
            val responseDeferred =
                CompletableDeferred<Pair<AllSystemsModelDCAPIModel?, ErrorModel?>>()
            PMPRepository.getAllSystems(
                queryParams,
                hashMapOf("Accept" to "*/*"),
                object : APIResponseParser<AllSystemsModelDCAPIModel> {

                    override fun onSuccess(response: AllSystemsModelDCAPIModel) {
                        responseDeferred.complete(Pair(response, null))
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        responseDeferred.complete(Pair(null, errorModel))
                    }

                }, APIVersion.LEGACY_API
            )

            val response: Pair<AllSystemsModelDCAPIModel?, ErrorModel?> =
                responseDeferred.await()

            // An error model takes precedence over any data, and the exception message is the
            // server's actual error text, which may be null.
            if (response.second != null) {
                response.second?.serverError?.actualError.let {
                    return LoadResult.Error(Exception(it))
                }
            }

            val totalRecords = response.first?.totalRecords ?: 0
            // Example: page 2 with 60 total records gives 50 < 60, so the next key is 3; page 3
            // gives 75 ≥ 60, so paging stops.
            val nextPage =
                if ((currentPage * 25) < totalRecords) currentPage + 1 else null
            // Only the first page reports the count, so it is sent once per load sequence rather
            // than on every appended page.
            if (currentPage == 1) {
                computersCount.invoke(totalRecords)
            }

            // A missing body or systems list gives an empty page; prevKey is null because paging
            // only moves forward.
            LoadResult.Page(
                data = response.first?.allSystems?.map {
                    ListItemModel(
                        id = it.resourceID,
                        primaryInfo = it.computerName,
                        secondaryInfo = DeviceListUtil.getSecondaryTextFromResponse(it),
                        iconBg = DeviceListUtil.getBackgroundImg(it.compLiveStatus),
                        icon = UIUtil.getSystemIconBasedOnPlatform(it.platformType)
                    )
                } ?: listOf(),
                prevKey = null,
                nextKey = nextPage
            )

        } catch (e: Exception) {
            // Exceptions from building the request or mapping rows become an error result instead
            // of reaching the pager.
            LoadResult.Error(e)
        }
    }

}
