/*
 * Exposes two paged patch lists, all patches and supported patches, each driven by its own
 * search-query LiveData through switchMap, so setting a query rebuilds that list's paging stream
 * with the current patchFilter. Each stream reports its total on patchesCount, tagged with the
 * view it belongs to. Assigning patchFilter clears the query of the current view, which re-emits
 * and reloads that list. At construction it fetches the approval settings once and stores the
 * result in ActionHelper.manualPatchApproval.
 */
package com.calvodex.patchmanagerplus.ui.patches.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import com.calvodex.uem.framework.livedata.Event
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.approvalsettings.ApprovalSettingsDCAPIModel
import com.calvodex.uem.module.pmp.repository.PMPRepository
import com.calvodex.uem.uisdk.dto.ListItemDetails
import com.calvodex.patchmanagerplus.util.action.ActionHelper
import kotlinx.coroutines.launch

class PatchesViewModel : ViewModel() {
    var patchFilter: PatchFilters? = null
        set(value) {
            // An empty filter is stored as no filter
            field = if (value != null){
                if (value.isEmpty()) null else value
            } else null
            // Setting the query LiveData emits even when it was already null, so the active list's
            // switchMap builds a new pager that reads the new filter; the other list keeps its old
            // stream until its own query changes. This writes through .value, so the filter must
            // be set on the main thread.
            clearSearchQuery(currentPatchSelectionType == PatchesView.SUPPORTED_PATCHES)
        }

    var searchQuery: MutableLiveData<String?> = MutableLiveData(null)
    var searchQuerySupportedPatch: MutableLiveData<String?> = MutableLiveData(null)
    var patchesCount = MutableLiveData<Pair<PatchesView, Int>>()
    val isDeployMissingPatchChosen = MutableLiveData(false)
    var patchSelectionType: MutableLiveData<Event<Int>?> = MutableLiveData(null)
    /**
     * The initializer reads patchSelectionType once, while it still holds null, so this starts
     * from id 0; later values posted to patchSelectionType do not change it unless it is
     * reassigned.
     */
    var currentPatchSelectionType =
        PatchesView.getPatchViewById(patchSelectionType.value?.peekContent() ?: 0)

    init {
        getApprovalSettings()
    }

    /**
     * Each call builds a new paging stream cached in viewModelScope, so it survives configuration
     * changes; the count callback uses postValue because it may run off the main thread.
     */
    private fun getPagingPatchesList(searchString: String? = null) =
        PatchListUtil.getPatchesPagingData(
            searchString,
            patchFilter
        ) { patchesCount.postValue(Pair(PatchesView.ALL_PATCHES, it)) }.cachedIn(viewModelScope)

    private fun getPagingSupportedPatchList(searchString: String? = null) =
        PatchListUtil.getSupportedPatchesPagingData(
            searchString,
            patchFilter
        ) { patchesCount.postValue(Pair(PatchesView.SUPPORTED_PATCHES, it)) }.cachedIn(viewModelScope)

    fun clearSearchQuery(isSupportedPatch: Boolean = false) {
        if (isSupportedPatch) {
            searchQuerySupportedPatch.value = null
        } else {
            searchQuery.value = null
        }
    }

    /**
     * switchMap drops the previous pager whenever a new query arrives; the initial null query
     * loads the unsearched list as soon as this is observed.
     */
    val patches: LiveData<PagingData<ListItemDetails>> = searchQuery.switchMap {
        getPagingPatchesList(it)
    }

    val supportedPatches: LiveData<PagingData<ListItemDetails>> = searchQuerySupportedPatch.switchMap {
        getPagingSupportedPatchList(it)
    }

    private fun getApprovalSettings() {
        viewModelScope.launch {
            PMPRepository.approvalSettingsDCAPI(
                headers = hashMapOf("Accept" to "*/*"),
                apiResponseParser = object : APIResponseParser<ApprovalSettingsDCAPIModel> {
                    override fun onSuccess(response: ApprovalSettingsDCAPIModel) {
                        LogMaster.info("Approval Settings", "Success")
                        // Lowercasing first makes the match case-insensitive, so "Manual" gives
                        // true; a null patchApproval gives null?.equals(...), which is false, so
                        // approval counts as not manual.
                        ActionHelper.manualPatchApproval =
                            response.patchApproval?.lowercase().equals("manual", false)

                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        // On failure the error is only logged and manualPatchApproval keeps
                        // whatever value it already had.
                        LogMaster.error("Approval Settings", errorModel.serverError.actualError)
                    }
                }
            )
        }
    }

}
