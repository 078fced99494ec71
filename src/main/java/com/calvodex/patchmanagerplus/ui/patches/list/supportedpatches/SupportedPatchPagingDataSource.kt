/*
 * Loads every server-supported patch page by page for a Paging list. Each load builds a query from
 * the page, the search text, the filters and the API version, and then waits for the repository's
 * callback answer. DevicePagingHelper turns the answer into list rows and receives patchesCount.
 * Unlike the applicable-patches source, rows take their items from response.response, pass
 * totalRecords through as it is, and never set a right icon. Each row keeps the serialized patch
 * in its extras for SupportedPatchesListPagingAdapter.
 */
package com.calvodex.patchmanagerplus.ui.patches.list.supportedpatches

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calvodex.patchmanagerplus.ui.devices.list.DevicePagingHelper
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import com.calvodex.patchmanagerplus.ui.patches.list.PatchListUtil
import com.calvodex.patchmanagerplus.ui.patches.list.PatchPagingHelper
import com.calvodex.patchmanagerplus.util.ui.UIUtil
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.module.pmp.datamodel.dcapi.supportedpatches.SupportedPatchesDCAPIModel
import com.calvodex.uem.module.pmp.repository.PMPRepository
import com.calvodex.uem.uisdk.dto.ListItemDetails

/**
 * Every patch the server supports, whether or not a device needs it.
 */
class SupportedPatchPagingDataSource(
    private val searchString: String?,
    private val filters: PatchFilters?,
    private val patchesCount: (Int) -> Unit
) : PagingSource<Int, ListItemDetails>() {

    /**
     * Always 0, so a refresh reloads from the first key whatever was on screen.
     */
    override fun getRefreshKey(state: PagingState<Int, ListItemDetails>): Int? = 0

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ListItemDetails> {
        return try {
            val page = DevicePagingHelper.pageOf(params.key)
            val query = PatchPagingHelper.buildQuery(page, searchString, filters, PMPRepository.getApiVersionToUse())
            val result = DevicePagingHelper.await<SupportedPatchesDCAPIModel> {
                PMPRepository.getSupportedPatches(query, hashMapOf("Accept" to "*/*"), it)
            }
            // totalRecords is passed without a default. A null response list yields an empty page.
            DevicePagingHelper.toLoadResult(page, result, { it.totalRecords }, { response ->
                response.response.orEmpty().map {
                    // No rightIcon is set, so these rows never show the deploy shortcut.
                    ListItemDetails(
                        primaryText = it.patchName,
                        secondaryText = PatchListUtil.getSecondaryTextFromResponse(it),
                        icon = UIUtil.getIconBasedOnSeverityStatus(it.severityStatus),
                        iconBg = com.calvodex.uem.uisdk.R.drawable.common_background,
                        listItemDetailId = it.patchId,
                        extrasBundle = PatchPagingHelper.extras(CustomSerializer.encodeToString(it))
                    )
                }
            }, patchesCount)
        } catch (e: Exception) {
            // Any failure in the query, the wait or the mapping is returned as an error page.
            LoadResult.Error(e)
        }
    }
}
