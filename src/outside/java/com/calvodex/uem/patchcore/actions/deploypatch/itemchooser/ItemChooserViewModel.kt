/*
 * Turns the item chooser's search query and patch filter into paged list data. listItems follows
 * searchQuery: each emission builds a fresh Pager whose source depends on actionType and on
 * whether id is present. The filter it uses is read from getPatchFilter at that moment.
 * setPatchFilter stores a filter, and refreshParams re-emits the query so that the next Pager
 * picks it up. Sources built without an id report their totals into itemCount.
 */
package com.calvodex.uem.patchcore.actions.deploypatch.itemchooser

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData

import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.module.pmp.helper.filters.PatchStatus
import com.calvodex.uem.patchcore.actions.PatchActionHelper
import com.calvodex.uem.patchcore.filter.PatchFilters
import com.calvodex.uem.uisdk.dto.ListItemModel

class ItemChooserViewModel(
    private val actionType: PatchActionHelper.ActionType,
    private val id: String?,
    private val platform: OSPlatformType?
) : ViewModel() {


    /**
     * listItems is bound to this instance at construction, so queries must go through its value;
     * assigning a new object would leave listItems observing the old one.
     */
    var searchQuery: MutableLiveData<String?> = MutableLiveData(null)

    private var patchFilter: PatchFilters? = null

    /**
     * Posted from the paging sources built without an id; postValue allows that off the main
     * thread.
     */
    val itemCount = MutableLiveData<Int>()

    /**
     * Every query emission, even a repeat, replaces the previous Pager and restarts from the first
     * page. For PATCH the id is passed as a device id, and for other action types as a patch id.
     */
    val listItems = searchQuery.switchMap { searchString ->
        if (actionType == PatchActionHelper.ActionType.PATCH) {
            id?.let { id ->
                getPatchesForDevicesWithDeviceID(searchString, id)
            } ?: getPatchesForDevicesWithoutDeviceID(searchString)
        } else {
            id?.let { id ->
                getDeviceForPatchWithPatchID(searchString, id)
            } ?: getDeviceForPatchWithoutPatchID(searchString)
        }
    }

    fun clearSearchQuery() {
        // Uses setValue, so it must run on the main thread; null rebuilds the list with no search.
        searchQuery.value = null
    }

    fun setPatchFilter(patchFilter: PatchFilters?) {
        // An empty filter is stored as null, so it is treated like no filter.
        this.patchFilter = if(patchFilter?.isEmpty() == true) null else patchFilter
        if (actionType == PatchActionHelper.ActionType.DEVICE) {
            id?.let { id ->
                getDeviceForPatchWithPatchID(searchQuery.value, id)
            } ?: getDeviceForPatchWithoutPatchID(searchQuery.value)
        } else {
            id?.let { id ->
                getPatchesForDevicesWithDeviceID(searchQuery.value, id)
            } ?: getPatchesForDevicesWithoutDeviceID(searchQuery.value)
        }
    }

    /**
     * Always returns a fresh, non-null filter: the stored filter or a default, with the
     * constructor's platform. For action types other than DEVICE it also forces patch status
     * MISSING, replacing any user choice.
     */
    fun getPatchFilter(): PatchFilters {
        return if (actionType != PatchActionHelper.ActionType.DEVICE) {
            this@ItemChooserViewModel.patchFilter.let {
                (it ?: PatchFilters())
            }.copy(
                patchStatus = PatchStatus.MISSING,
                platform = platform
            )
        } else {
            this@ItemChooserViewModel.patchFilter.let {
                (it ?: PatchFilters())
            }.copy(
                platform = platform
            )
        }
    }


    /**
     * Paging LiveData
     * **/
    private fun getPatchesForDevicesWithDeviceID(searchString: String?, deviceID: String) =
        getPatchesPagingData(
            deviceID,
            searchString,
            getPatchFilter()
        ).cachedIn(viewModelScope)

    private fun getPatchesPagingData(
        deviceId: String,
        searchString: String?,
        filters: PatchFilters?
    ): LiveData<PagingData<ListItemModel>> {

        // The source factory captures searchString and filters, so sources recreated on
        // invalidation repeat the same query. A new filter needs a new Pager. Once the user is
        // within 15 items of the loaded end, the next 25 are requested.
        return Pager(
            config = PagingConfig(
                pageSize = 25,
                prefetchDistance = 15
            ),
            pagingSourceFactory = {
                ItemChooserPatchesPagingSource(
                    deviceId = deviceId,
                    searchString = searchString,
                    filters = (filters ?: PatchFilters()).copy(
                        platform = platform
                    )
                )
            }
        ).liveData
    }

    private fun getPatchesForDevicesWithoutDeviceID(searchString: String?) =
        getPatchesWithoutDeviceID(searchString, getPatchFilter()).cachedIn(viewModelScope)

    private fun getPatchesWithoutDeviceID(
        searchString: String?,
        filters: PatchFilters?
    ): LiveData<PagingData<ListItemModel>> {
        // Besides platform, this source always gets status MISSING and reports its count to
        // itemCount.
        return Pager(
            config = PagingConfig(
                pageSize = 25,
                prefetchDistance = 15
            ),
            pagingSourceFactory = {
                ItemChooserPatchWithoutDeviceIDPagingSource(
                    searchString = searchString,
                    filters = (filters ?: PatchFilters()).copy(
                        patchStatus = PatchStatus.MISSING,
                        platform = platform
                    ),
                    itemCount = { count ->
                        itemCount.postValue(count)
                    }
                )
            }
        ).liveData
    }

    private fun getDeviceForPatchWithPatchID(searchString: String?, patchID: String) =
        getDevicesPagingData(
            patchID,
            searchString, getPatchFilter()
        ).cachedIn(viewModelScope)

    private fun getDevicesPagingData(
        patchId: String,
        searchString: String?,
        filters: PatchFilters?
    ): LiveData<PagingData<ListItemModel>> {
        return Pager(
            config = PagingConfig(
                pageSize = 25,
                prefetchDistance = 15
            ),
            pagingSourceFactory = {
                ItemChooserDevicesWithPatchIDPagingSource(
                    patchId = patchId,
                    searchString = searchString,
                    filters = (filters ?: PatchFilters()).copy(
                        platform = platform
                    )
                )
            }
        ).liveData
    }

    private fun getDeviceForPatchWithoutPatchID(searchString: String?) =
        getDevicesPagingDataWithoutPatchID(
            searchString,
            getPatchFilter()
        ).cachedIn(viewModelScope)

    private fun getDevicesPagingDataWithoutPatchID(
        searchString: String?,
        patchFilter: PatchFilters?
    ): LiveData<PagingData<ListItemModel>> {
        // Here the filter is passed on without copying in platform, since getPatchFilter has
        // already set it for this path.
        return Pager(
            config = PagingConfig(
                pageSize = 25,
                prefetchDistance = 15
            ),
            pagingSourceFactory = {
                ItemChooserDevicesWithoutPatchIDPagingSource(
                    searchString = searchString,
                    filters = patchFilter,
                    itemCount = { count ->
                        itemCount.postValue(count)
                    }
                )
            }
        ).liveData
    }

    fun refreshParams() {
        // Re-emits the current query even when it is unchanged, which reruns the switchMap with
        // the latest stored filter; it is callable from any thread.
        this.searchQuery.postValue(searchQuery.value)
    }
}
