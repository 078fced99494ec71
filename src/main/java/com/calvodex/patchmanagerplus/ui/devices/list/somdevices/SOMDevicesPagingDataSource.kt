package com.calvodex.patchmanagerplus.ui.devices.list.somdevices

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calvodex.patchmanagerplus.ui.devices.list.DeviceListUtil
import com.calvodex.patchmanagerplus.ui.devices.list.DevicePagingHelper
import com.calvodex.patchmanagerplus.ui.filter.device.DeviceFilters
import com.calvodex.patchmanagerplus.util.ui.UIUtil
import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.filters.LiveStatus
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.framework.som.datamodel.computer.api1_3.SOMComputersLegacyApi
import com.calvodex.uem.framework.som.repository.SOMRepository
import com.calvodex.uem.uisdk.dto.ListItemDetails

/**
 * The agent (SOM) view of the devices, for users without patch read permission.
 */
class SOMDevicesPagingDataSource(
    private val searchString: String?,
    private val filters: DeviceFilters?,
    private val computersCount: (Int) -> Unit
) : PagingSource<Int, ListItemDetails>() {

    override fun getRefreshKey(state: PagingState<Int, ListItemDetails>): Int? = 0

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ListItemDetails> {
        return try {
            val page = DevicePagingHelper.pageOf(params.key)
            val query = DevicePagingHelper.buildQuery(page, searchString, filters, APIVersion.LEGACY_API)
            val result = DevicePagingHelper.await<SOMComputersLegacyApi> {
                SOMRepository.getLegacyAPISomComputersList(
                    params = query,
                    headers = hashMapOf("Accept" to "*/*"),
                    apiResponseParser = it,
                    jsonObjectAsString = null
                )
            }
            DevicePagingHelper.toLoadResult(page, result, { it.response?.total ?: 0 }, { response ->
                response.response?.computers.orEmpty().map {
                    ListItemDetails(
                        primaryText = it.resourceName.orEmpty(),
                        secondaryText = DeviceListUtil.getSecondaryTextFromResponse(it),
                        icon = UIUtil.getSystemIconBasedOnPlatform(it.osName.orEmpty()),
                        iconBg = DeviceListUtil.getBackgroundImg(LiveStatus.setLiveStatusByID(it.liveStatus.orEmpty())),
                        listItemDetailId = it.resourceId.orEmpty(),
                        extrasBundle = DevicePagingHelper.extras(CustomSerializer.encodeToString(it))
                    )
                }
            }, computersCount)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
