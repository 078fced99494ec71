/*
 * Publishes a paged list of system reports for one device as LiveData. The list is rebuilt
 * whenever the search query is written. Each write to searchQuery runs switchMap, which calls
 * getPatches. getPatches builds a new Pager from the fixed deviceId, the written query and the
 * current patchFilter, and caches its stream in viewModelScope. The filter is read only when a
 * Pager is built, so its setter writes the query afterwards to force that rebuild.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail.patcheslist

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
import com.calvodex.uem.module.pmp.datamodel.legacyapi.systemreport.SystemReport

class DeviceBasedPatchesViewModel(private val deviceId: String) : ViewModel() {

    private val searchQuery = MutableLiveData<String?>(null)
    val patches: LiveData<PagingData<SystemReport>> = searchQuery.switchMap { getPatches(it) }

    var patchFilter: PatchFilters? = null
        set(value) {
            // A filter that reports itself empty is stored as null, the same as having no filter.
            field = if (value != null && value.isEmpty()) null else value
            // Writing null clears any search text and, while patches is observed, makes switchMap
            // build a new Pager that uses the new filter.
            searchQuery.value = null
        }

    private fun getPatches(searchString: String? = null): LiveData<PagingData<SystemReport>> {
        return getPatchesPagingData(deviceId, searchString, patchFilter).cachedIn(viewModelScope)
    }


    /**
     * Each call gives a new Pager. Its factory makes a fresh paging source with these same three
     * values every time paging invalidates and reloads.
     */
    private fun getPatchesPagingData(
        deviceId: String,
        searchString: String?,
        filters: PatchFilters?,
    ): LiveData<PagingData<SystemReport>> {
        return Pager(
            config = PagingConfig(
                pageSize = 25,
                prefetchDistance = 15
            ),
            pagingSourceFactory = {
                DeviceBasedPatchesPagingDataSource(
                    deviceId,
                    searchString,
                    filters
                )
            }
        ).liveData
    }

    fun clearSearchQuery() {
        searchQuery.value = null
    }

    fun setSearchString(searchString: String) {
        searchQuery.value = searchString
    }
}
