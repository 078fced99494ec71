/*
 * Exposes the paged device list for one patch as LiveData driven by the search query. Each new
 * query value, including a repost of the current one, makes switchMap build a fresh Pager. That
 * Pager's source captures the query and the filter current at that moment, and its output is
 * cached in the view-model scope.
 */
package com.calvodex.uem.patchcore.patches.detail.devicelist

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

import com.calvodex.uem.module.pmp.datamodel.legacyapi.devicesbasedonpatch.AllPatchDetail
import com.calvodex.uem.patchcore.filter.PatchFilters

class PatchBasedDevicesViewModel(private val patchId: String) : ViewModel() {

    var patchFilter: PatchFilters? = null
        set(value) {
            // Empty filters are stored as null so the source sends no filter keys, and any
            // assignment reloads the list.
            field = if (value?.isEmpty() == true) {
                null
            } else {
                value
            }
            refreshParams()
        }

    private val searchQuery: MutableLiveData<String?> = MutableLiveData(null)

    val devices: LiveData<PagingData<AllPatchDetail>> = searchQuery.switchMap {
        getDevicesList(it)
    }

    private fun getDevicesList(searchString: String? = null):LiveData<PagingData<AllPatchDetail>> {
        return getDevicesPagingData(
            patchId,
            searchString,
            patchFilter
        ).cachedIn(viewModelScope)

    }

    private fun getDevicesPagingData(
        patchId: String,
        searchString: String?,
        filters: PatchFilters?
    ): LiveData<PagingData<AllPatchDetail>> {
        return Pager(
            PagingConfig(pageSize = 25, prefetchDistance = 15)
        ) {
            PatchBasedDevicesPagingSource(
                patchId,
                searchString,
                filters
            )
        }.liveData
    }
    fun clearSearchQuery(){
        searchQuery.value = null
    }

    fun setSearchString(searchString: String){
        searchQuery.value = searchString
    }

    fun refreshParams(){
        // Reposting the same value still triggers switchMap, which forces a new Pager with the
        // latest filter; postValue lets this be called off the main thread.
        searchQuery.postValue(searchQuery.value)
    }
}
