package com.calvodex.patchmanagerplus.ui.devices.list

import android.os.Bundle
import androidx.paging.PagingSource
import com.calvodex.patchmanagerplus.ui.filter.device.DeviceFilters
import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.filters.AgentContactStatus
import com.calvodex.uem.framework.filters.AgentInstallStatus
import com.calvodex.uem.framework.filters.som.SOMFilterHandler
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.helper.filters.PMPFilterHandler
import com.calvodex.uem.uisdk.dto.ListItemDetails
import kotlinx.coroutines.CompletableDeferred

/**
 * What the device lists share: the page/search/filter query and the bridge from the repositories'
 * callbacks to a paging result. Pages are 1-based and hold [PAGE_SIZE] rows.
 */
object DevicePagingHelper {

    const val PAGE_SIZE = 25

    fun pageOf(key: Int?) = key?.takeIf { it != 0 } ?: 1

    fun buildQuery(
        page: Int,
        searchString: String?,
        filters: DeviceFilters?,
        apiVersion: APIVersion
    ): HashMap<String, String> {
        val query = hashMapOf("page" to page.toString(), "pagelimit" to PAGE_SIZE.toString())
        searchString?.let {
            query["searchtype"] = "resource_name"
            query["searchcolumn"] = "resource_name"
            query["searchvalue"] = it
        }
        filters?.let {
            it.health?.let { health -> query[PMPFilterHandler.getFilterKeyForHealthStatus(apiVersion)] = health.id }
            it.scanStatus?.let { scan -> query[PMPFilterHandler.getFilterKeyForScanStatus(apiVersion)] = scan.id }
            it.platform?.let { platform -> query[SOMFilterHandler.getFilterKeyForPlatform(apiVersion)] = platform.platformName }
            it.customGroupData?.let { group -> query[SOMFilterHandler.getFilterKeyForCustomGroup(apiVersion)] = group }
            it.domain?.let { domain -> query[SOMFilterHandler.getFilterKeyForDomain(apiVersion)] = domain }
            it.branchOffice?.let { office -> query[SOMFilterHandler.getFilterKeyForBranchOffice(apiVersion)] = office }
            it.liveStatus?.let { live -> query["livestatusfilter"] = live.statusID.toString() }
            it.computerApprovalStatus?.let { approval -> query["approvalstatus"] = approval.statusId.toString() }
            it.agentInstallationStatus?.let { install -> query[AgentInstallStatus.agentInstallationStatus] = install.apiReference }
            it.agentContactStatus?.let { contact -> query[AgentContactStatus.agentContactStatusLegacyAPIFilter] = contact.contactDaysForAPIReference }
        }
        return query
    }

    /**
     * Runs a callback-style repository call and waits for its single answer.
     */
    suspend fun <T> await(call: suspend (APIResponseParser<T>) -> Unit): Pair<T?, ErrorModel?> {
        val deferred = CompletableDeferred<Pair<T?, ErrorModel?>>()
        call(object : APIResponseParser<T> {
            override fun onSuccess(response: T) {
                deferred.complete(response to null)
            }

            override fun onFailure(errorModel: ErrorModel) {
                deferred.complete(null to errorModel)
            }
        })
        return deferred.await()
    }

    /**
     * A server error becomes a load error carrying the server's message (session checks read it);
     * otherwise the rows form one page, with a next page while earlier pages hold fewer rows than
     * the total. The first page reports the total.
     */
    fun <T> toLoadResult(
        page: Int,
        result: Pair<T?, ErrorModel?>,
        total: (T) -> Int,
        rows: (T) -> List<ListItemDetails>,
        count: (Int) -> Unit
    ): PagingSource.LoadResult<Int, ListItemDetails> {
        result.second?.let { return PagingSource.LoadResult.Error(Exception(it.serverError.actualError)) }
        val response = result.first ?: return PagingSource.LoadResult.Page(emptyList(), null, null)
        val totalRecords = total(response)
        if (page == 1) count(totalRecords)
        return PagingSource.LoadResult.Page(
            data = rows(response),
            prevKey = null,
            nextKey = if (page * PAGE_SIZE < totalRecords) page + 1 else null
        )
    }

    fun extras(json: String?) = Bundle().apply { putString(DeviceListUtil.DEVICE_DATA, json) }
}
