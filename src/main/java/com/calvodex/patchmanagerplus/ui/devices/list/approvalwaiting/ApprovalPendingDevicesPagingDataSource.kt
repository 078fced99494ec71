package com.calvodex.patchmanagerplus.ui.devices.list.approvalwaiting

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calvodex.patchmanagerplus.ui.devices.list.DeviceListUtil
import com.calvodex.patchmanagerplus.ui.devices.list.DevicePagingHelper
import com.calvodex.patchmanagerplus.ui.filter.device.DeviceFilters
import com.calvodex.patchmanagerplus.util.ui.UIUtil
import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.framework.som.datamodel.waitingforapproval.ComputersForApprovalModel
import com.calvodex.uem.framework.som.repository.SOMRepository
import com.calvodex.uem.uisdk.dto.ListItemDetails

/**
 * New devices that wait for an administrator to approve or decline them.
 */
class ApprovalPendingDevicesPagingDataSource(
    private val searchString: String?,
    private val filters: DeviceFilters?,
    private val computersCount: (Int) -> Unit
) : PagingSource<Int, ListItemDetails>() {

    override fun getRefreshKey(state: PagingState<Int, ListItemDetails>): Int? = 0

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ListItemDetails> {
        return try {
            val page = DevicePagingHelper.pageOf(params.key)
            val query = DevicePagingHelper.buildQuery(page, searchString, filters, APIVersion.DC_API)
            val result = DevicePagingHelper.await<ComputersForApprovalModel> {
                SOMRepository.getApprovalComputers(query, hashMapOf("Accept" to "*/*"), it)
            }
            DevicePagingHelper.toLoadResult(page, result, { it.total }, { response ->
                response.computers.orEmpty().map {
                    ListItemDetails(
                        primaryText = it.resourceName,
                        secondaryText = DeviceListUtil.getSecondaryTextFromResponse(it),
                        icon = UIUtil.getSystemIconBasedOnPlatform(null as OSPlatformType?),
                        iconBg = DeviceListUtil.getBackgroundImg(null),
                        listItemDetailId = it.resourceId.toString(),
                        extrasBundle = DevicePagingHelper.extras(CustomSerializer.encodeToString(it))
                    )
                }
            }, computersCount)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
