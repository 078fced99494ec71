/*
 * Serves two paged patch lists, applicable and supported, and each list rebuilds from its own
 * search-query LiveData through switchMap. Assigning a query value creates a new Pager that
 * captures the current query and patchFilter. Assigning patchFilter re-sends the active list's
 * query so that list reloads. The paging sources report totals into patchesCount, tagged with the
 * list they belong to. On creation the ViewModel fetches approval settings. getFilter returns
 * domain, custom group or branch office values from server properties, caching the first
 * successful fetch.
 */
package com.calvodex.uem.patchcore.patches.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData

import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.filters.FilterRepository
import com.calvodex.uem.framework.filters.model.ServerProperties
import com.calvodex.uem.framework.filters.model.ServerPropertiesFilterModel
import com.calvodex.uem.framework.filters.som.SOMFilterHandler
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.approvalsettings.ApprovalSettingsDCAPIModel
import com.calvodex.uem.module.pmp.repository.PMPRepository
import com.calvodex.uem.patchcore.actions.PatchActionHelper
import com.calvodex.uem.patchcore.filter.PatchFilters
import com.calvodex.uem.patchcore.patches.list.applicablepatches.ApplicablePatchPagingSource
import com.calvodex.uem.patchcore.patches.list.supportedpatches.SupportedPatchPagingSource
import com.calvodex.uem.uisdk.dto.ListItemDetails

import kotlinx.coroutines.launch

class PatchesViewModel : ViewModel() {

    var patchFilter: PatchFilters? = null
        set(value) {
            // An empty filter is stored as null, so paging sources receive null instead of an
            // empty PatchFilters.
            field = if (value?.isEmpty() == true) null else value
            // Re-emit the current query so the active list reloads with the new filter
            val isSupport = currentPatchSelectionType == PatchesView.SUPPORTED_PATCHES
            val currValue =
                if (currentPatchSelectionType == PatchesView.SUPPORTED_PATCHES) searchQuerySupportedPatch.value
                else searchQuery.value
            // MutableLiveData emits even when the value is unchanged, so re-assigning the current
            // query (for example "kb" on the supported list) rebuilds that list's Pager with the
            // new filter. The other list keeps its old filter until its own query is set again.
            clearSearchQuery(isSupport, currValue ?: "")
        }

    /**
     * Set after the first successful fetch and never cleared here, so later getFilter calls reuse
     * it without a network call.
     */
    private var filterCache: ServerProperties? = null


    /**
     * The initial null is still a set value, so the first observer triggers switchMap with a null
     * search string.
     */
    var searchQuery = MutableLiveData<String>(null)

    var searchQuerySupportedPatch = MutableLiveData<String>(null)

    val patches: LiveData<PagingData<ListItemDetails>> = searchQuery.switchMap {
        getPagingPatchesList(searchString = it)
    }

    val supportedPatches: LiveData<PagingData<ListItemDetails>> =
        searchQuerySupportedPatch.switchMap {
            getPagingSupportedPatchList(searchString = it)
        }

    /**
     * Uses postValue because the paging sources may invoke the count callback off the main thread.
     */
    var patchesCount = MutableLiveData<Pair<PatchesView, Int>>()

    var currentPatchSelectionType = PatchesView.APPLICABLE_PATCHES


    /**
     * cachedIn keeps loaded pages in viewModelScope, so re-observing, for example after a
     * configuration change, does not reload from page one.
     */
    private fun getPagingPatchesList(searchString: String? = null): LiveData<PagingData<ListItemDetails>> =
        getPatchesPagingData(
            searchString,
            patchFilter,
            { patchesCount.postValue(Pair(PatchesView.APPLICABLE_PATCHES, it)) })
            .cachedIn(viewModelScope)

    /**
     * pagingSourceFactory captures searchString and patchFilters when the Pager is built, so a
     * changed filter only takes effect through a new Pager. With pageSize 25 and prefetchDistance
     * 15, the next page loads once scrolling is within 15 items of the last loaded one.
     */
    private fun getPatchesPagingData(
        searchString: String?,
        patchFilters: PatchFilters?,
        patchesCount: (Int) -> Unit
    ): LiveData<PagingData<ListItemDetails>> =
        Pager(
            config = PagingConfig(pageSize = 25, prefetchDistance = 15, enablePlaceholders = false),
            pagingSourceFactory = { ApplicablePatchPagingSource(searchString, patchFilters, patchesCount) }
        ).liveData

    private fun getPagingSupportedPatchList(searchString: String? = null): LiveData<PagingData<ListItemDetails>> =
        getSupportedPatchesPagingData(
            searchString,
            patchFilter,
            { patchesCount.postValue(Pair(PatchesView.SUPPORTED_PATCHES, it)) })
            .cachedIn(viewModelScope)

    private fun getSupportedPatchesPagingData(
        searchString: String?,
        patchFilters: PatchFilters?,
        patchesCount: (Int) -> Unit
    ): LiveData<PagingData<ListItemDetails>> =
        Pager(
            config = PagingConfig(pageSize = 25, prefetchDistance = 15, enablePlaceholders = false),
            pagingSourceFactory = { SupportedPatchPagingSource(searchString, patchFilters, patchesCount) }
        ).liveData


    /**
     * Uses setValue, so it must run on the main thread. Called with no arguments it sets the
     * applicable query to "", which differs from the initial null.
     */
    fun clearSearchQuery(isSupportedPatch: Boolean = false, currValue: String = "") {
        when (isSupportedPatch) {
            true -> {
                searchQuerySupportedPatch.value = currValue
            }
            else -> {
                searchQuery.value = currValue
            }
        }
    }

    /**
     * Runs once per ViewModel instance, before any list is observed.
     */
    init {
        getApprovalSettings()
    }

    private fun getApprovalSettings() {
        viewModelScope.launch {
            PMPRepository.approvalSettingsDCAPI(
                headers = hashMapOf("Accept" to "*/*"),
                responseParser = object : APIResponseParser<ApprovalSettingsDCAPIModel> {
                    override fun onSuccess(response: ApprovalSettingsDCAPIModel) {
                        LogMaster.info("Approval Settings", "Success")
                        // Lowercasing makes "Manual" and "MANUAL" match. A null or any other value
                        // sets manual approval to false.
                        val patchApproval = response.patchApproval?.lowercase()
                        PatchActionHelper.setManualPatchApproval(patchApproval == "manual")
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        // A failure only logs, leaving the manual-approval flag as it was.
                        LogMaster.error("Approval Settings", errorModel.serverError.actualError)
                    }

                }
            )
        }
    }

    fun getFilter(
        key: String,
        onResult: (Result<List<Pair<String, String>>>) -> Unit
    ) {
        // Compares the key against the legacy-API filter keys, and each string becomes both
        // elements of its pair. An unrecognised key yields an empty list.
        fun extractValues(props: ServerProperties): List<Pair<String, String>> {
            return when (key) {
                SOMFilterHandler.getFilterKeyForDomain(APIVersion.LEGACY_API) -> {
                    props.domains.map { Pair(it, it) }
                }
                SOMFilterHandler.getFilterKeyForCustomGroup(APIVersion.LEGACY_API) -> {
                    props.custom_groups.map { Pair(it, it) }
                }
                SOMFilterHandler.getFilterKeyForBranchOffice(APIVersion.LEGACY_API) -> {
                    props.branch_offices.map { Pair(it, it) }
                }
                else -> {
                    emptyList()
                }
            }
        }
        // With a cache hit, onResult runs synchronously, before getFilter returns.
        filterCache?.let {
            onResult(Result.success(extractValues(it)))
            return
        }
        getFilterFromApi { result ->
            if(result.isSuccess){
                val properties = result.getOrNull()
                filterCache = properties
                properties?.let {
                    onResult(Result.success(extractValues(it)))
                }
            }
            // A failed fetch passes its exception to the caller, and nothing is cached, so the
            // next call retries.
            result.exceptionOrNull()?.let {
                onResult(Result.failure(it))
            }
        }
    }

    /**
     * Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared. A success
     * carries null when message_response is missing.
     */
    private fun getFilterFromApi(onResult: (Result<ServerProperties?>) -> Unit) {
        viewModelScope.launch {
            FilterRepository.getServerProperties(
                responseParser = object : APIResponseParser<ServerPropertiesFilterModel> {
                    override fun onSuccess(response: ServerPropertiesFilterModel) {
                        onResult(Result.success(response.message_response?.serverProperties))
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        // The server error message is wrapped in a plain Exception for
                        // Result.failure.
                        onResult(Result.failure(Exception(errorModel.serverError.message)))
                    }
                }
            )
        }
    }
}
