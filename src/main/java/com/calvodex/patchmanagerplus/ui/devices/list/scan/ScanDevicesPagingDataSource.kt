package com.calvodex.patchmanagerplus.ui.devices.list.scan

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calvodex.patchmanagerplus.ui.devices.list.DeviceListUtil
import com.calvodex.patchmanagerplus.ui.devices.list.DevicePagingHelper
import com.calvodex.patchmanagerplus.ui.filter.device.DeviceFilters
import com.calvodex.patchmanagerplus.util.ui.UIUtil
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.module.pmp.datamodel.dcapi.scansystems.ScanSystemsDCAPIModel
import com.calvodex.uem.module.pmp.repository.PMPRepository
import com.calvodex.uem.uisdk.dto.ListItemDetails

/**
 * Devices with their last patch scan status.
 */
class ScanDevicesPagingDataSource(
    private val searchString: String?,
    private val filters: DeviceFilters?,
    private val computersCount: (Int) -> Unit
) : PagingSource<Int, ListItemDetails>() {

    override fun getRefreshKey(state: PagingState<Int, ListItemDetails>): Int? = 0

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ListItemDetails> {
        return try {
            val page = DevicePagingHelper.pageOf(params.key)
            val query = DevicePagingHelper.buildQuery(page, searchString, filters, PMPRepository.getApiVersionToUse())
            val result = DevicePagingHelper.await<ScanSystemsDCAPIModel> {
                PMPRepository.getScanSystems(query, hashMapOf("Accept" to "*/*"), it)
            }
            DevicePagingHelper.toLoadResult(page, result, { it.totalRecords }, { response ->
                response.response.orEmpty().map {
                    ListItemDetails(
                        primaryText = it.ComputerName,
                        secondaryText = DeviceListUtil.getSecondaryTextFromResponse(it),
                        icon = UIUtil.getSystemIconBasedOnPlatform(it.platformType),
                        iconBg = DeviceListUtil.getBackgroundImg(it.liveStatus),
                        listItemDetailId = it.ResourceID,
                        extrasBundle = DevicePagingHelper.extras(CustomSerializer.encodeToString(it))
                    )
                }
            }, computersCount)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
