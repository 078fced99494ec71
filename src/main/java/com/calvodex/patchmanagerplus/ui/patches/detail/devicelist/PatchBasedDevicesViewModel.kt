/*
 * Exposes a paged device list for one patch and rebuilds it whenever the search text or the filter
 * changes. Each value posted to the search LiveData switches to a new Pager. That Pager's source
 * captures the search and filter current at that moment, and the paged result is cached in the
 * view model's scope.
 */
package com.calvodex.patchmanagerplus.ui.patches.detail.devicelist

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

import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import com.calvodex.uem.module.pmp.datamodel.legacyapi.devicesbasedonpatch.AllPatchDetail

class PatchBasedDevicesViewModel(private val patchId: String) : ViewModel() {

    private val searchQuery = MutableLiveData<String?>(null)

    var patchFilter: PatchFilters? = null
        set(value) {
            // A filter that reports itself empty is stored as null, so the data source adds no
            // filter keys.
            field = if(value?.isEmpty() == true) null else value
            // Setting a filter also clears the search. This assignment emits again, so a new pager
            // is built that picks up the new filter.
            searchQuery.value = null
        }
        get() {
            return field
        }
        

    /**
     * Each search change drops the previous pager's LiveData and observes a new one built for that
     * search.
     */
    val devices: LiveData<PagingData<AllPatchDetail>> =
        searchQuery.switchMap {
            getDevicesList(it)
        }

    private fun getDevicesList(searchString: String? = null): LiveData<PagingData<AllPatchDetail>> {
        // cachedIn keeps the loaded pages in viewModelScope so they survive configuration changes.
        return getDevicesPagingData(patchId, searchString, patchFilter).cachedIn(viewModelScope)
    }

    private fun getDevicesPagingData(
        patchId: String,
        searchString: String?,
        filters: PatchFilters?
    ): LiveData<PagingData<AllPatchDetail>> {
        return Pager(
            config = PagingConfig(
                pageSize = 25,
                enablePlaceholders = false,
                prefetchDistance = 15
            ),
            pagingSourceFactory = { PatchBasedDevicesPagingDataSource(patchId, searchString, filters) }
        ).liveData
    }

    fun clearSearchQuery() {
        searchQuery.value = null
    }

    fun setSearchString(searchString: String) {
        searchQuery.value = searchString
    }
}
