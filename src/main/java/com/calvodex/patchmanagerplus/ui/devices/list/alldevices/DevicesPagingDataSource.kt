package com.calvodex.patchmanagerplus.ui.devices.list.alldevices

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.ui.devices.list.DeviceListUtil
import com.calvodex.patchmanagerplus.ui.devices.list.DevicePagingHelper
import com.calvodex.patchmanagerplus.ui.filter.device.DeviceFilters
import com.calvodex.patchmanagerplus.util.ui.UIUtil
import com.calvodex.uem.framework.helper.Utilities.toCheckedInt
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.module.pmp.datamodel.dcapi.allsystems.AllSystemsModelDCAPIModel
import com.calvodex.uem.module.pmp.repository.PMPRepository
import com.calvodex.uem.uisdk.dto.ListItemDetails

/**
 * All devices with their patch health, for users who may read patch management. A device with
 * missing patches shows the deploy shortcut.
 */
class DevicesPagingDataSource(
    private val searchString: String?,
    private val filters: DeviceFilters?,
    private val computersCount: (Int) -> Unit
) : PagingSource<Int, ListItemDetails>() {

    override fun getRefreshKey(state: PagingState<Int, ListItemDetails>): Int? = 0

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ListItemDetails> {
        return try {
            val page = DevicePagingHelper.pageOf(params.key)
            val query = DevicePagingHelper.buildQuery(page, searchString, filters, PMPRepository.getApiVersionToUse())
            val result = DevicePagingHelper.await<AllSystemsModelDCAPIModel> {
                PMPRepository.getAllSystems(query, hashMapOf("Accept" to "*/*"), it)
            }
            DevicePagingHelper.toLoadResult(page, result, { it.totalRecords }, { response ->
                response.allSystems.orEmpty().map {
                    ListItemDetails(
                        primaryText = it.computerName,
                        secondaryText = DeviceListUtil.getSecondaryTextFromResponse(it),
                        icon = UIUtil.getSystemIconBasedOnPlatform(it.platformType),
                        iconBg = DeviceListUtil.getBackgroundImg(it.compLiveStatus),
                        listItemDetailId = it.resourceID,
                        rightIcon = if (it.missingPatches.toCheckedInt() > 0) R.drawable.ic_patch_deploy_shortcut else null,
                        extrasBundle = DevicePagingHelper.extras(CustomSerializer.encodeToString(it))
                    )
                }
            }, computersCount)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
