/*
 * Exposes a paged list of one device's patch reports. Each emission of the search query goes
 * through switchMap into a fresh Pager built from the device id, that query and the current
 * patchFilter. Setting patchFilter re-emits the unchanged query, so the pages are rebuilt with the
 * new filter.
 */
package com.calvodex.uem.patchcore.devices.patchdetails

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

import com.calvodex.uem.module.pmp.datamodel.legacyapi.systemreport.SystemReport
import com.calvodex.uem.patchcore.filter.PatchFilters

internal class DeviceBasedPatchesViewModel(private val deviceId: String) : ViewModel() {

    private val searchQuery = MutableLiveData<String?>(null)

    /**
     * On each emission switchMap drops the previous pager's LiveData, so only the newest query's
     * pages are observed.
     */
    val patches = searchQuery.switchMap { query ->
            getPatches(query)
        }

    private fun getPatches(searchString: String? = null): LiveData<PagingData<SystemReport>> {
        return getPatchesPagingData(deviceId, searchString, patchFilter).cachedIn(viewModelScope)
    }

    private fun getPatchesPagingData(
        deviceId: String,
        searchString: String?,
        filters: PatchFilters?
    ): LiveData<PagingData<SystemReport>> {
        return Pager(PagingConfig(pageSize = 25, prefetchDistance = 15),
            pagingSourceFactory = {
                DeviceBasedPatchesPagingSource(deviceId, searchString, filters)
            }).liveData
    }

    fun clearSearchQuery() {
        searchQuery.value = null
    }

    fun setSearchString(searchString: String) {
        searchQuery.value = searchString
    }

    var patchFilter: PatchFilters? = null
        set(value) {
            // An empty filter is stored as null.
            field = if (value?.isEmpty() == true) {
                null
            } else {
                value
            }
            refreshParams()
        }

    fun refreshParams() {
        // LiveData emits unchanged values too, so re-posting the current query still rebuilds the
        // pager.
        searchQuery.postValue(searchQuery.value)
    }
}
