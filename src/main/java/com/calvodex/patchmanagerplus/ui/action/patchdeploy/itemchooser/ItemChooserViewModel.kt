/*
 * Holds the item chooser screen's state. searchQuery is switch-mapped so that each emission builds
 * a new Pager LiveData, picked by action type and by whether an id was given: patches for a
 * device, or devices for a patch. Every Pager pages 25 items with a prefetch distance of 15. The
 * sources that load without an id report their total into itemCount. Setting patchFilter stores it
 * and re-emits the current query, so the next Pager reads the new filter when it is built.
 */
package com.calvodex.patchmanagerplus.ui.action.patchdeploy.itemchooser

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

import com.calvodex.patchmanagerplus.ui.action.patchdeploy.model.ListItemModel
import com.calvodex.patchmanagerplus.ui.filter.device.DeviceFilters
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import com.calvodex.patchmanagerplus.util.action.ActionHelper
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.module.pmp.helper.filters.PatchStatus

class ItemChooserViewModel(
    private val actionType: ActionHelper.ActionType,
    private val iD: String?,
    private val platform: OSPlatformType?,
) : ViewModel() {
    var patchFilter: PatchFilters? = null
        set(value) {

            // An empty filter set is stored as null, so downstream it takes the same default
            // PatchFilters() path as no filter.
            val filters = if (value != null && value.isEmpty()) null else value

            field = filters
            // The paging LiveData built here is discarded; the list the screen observes changes
            // only when searchQuery emits again, which the last line makes it do.
            if (actionType == ActionHelper.ActionType.DEVICE) {
                if (iD == null) {
                    getDeviceForPatchWithoutPatchID(searchQuery.value)
                } else {
                    getDeviceForPatchWithPatchID(searchQuery.value, iD)
                        ?: getDeviceForPatchWithoutPatchID(searchQuery.value)
                }
            } else {
                if (iD == null) {
                    getPatchesForDevicesWithoutDeviceID(searchQuery.value)
                } else {
                    getPatchesForDevicesWithDeviceID(searchQuery.value, iD)
                        ?: getPatchesForDevicesWithoutDeviceID(searchQuery.value)
                }
            }
            // LiveData.setValue notifies observers even when the value is unchanged, so this
            // re-emission is what rebuilds listItems. It must run on the main thread.
            searchQuery.value = searchQuery.value
        }

    /**
     * A null query means no search; clearSearchQuery restores this, which also rebuilds the list.
     */
    var searchQuery = MutableLiveData<String?>(null)

    /**
     * Only the no-id sources post counts here. When an id was given, this keeps whatever value it
     * last held.
     */
    val itemCount = MutableLiveData<Int>()

    fun clearSearchQuery() {
        searchQuery.value = null
    }

    /**
     * switchMap stops observing the previous Pager's LiveData on each new query, so results of an
     * older search stop reaching the screen.
     */
    val listItems = searchQuery.switchMap {
        if (actionType == ActionHelper.ActionType.PATCH) {
            if (iD == null) {
                getPatchesForDevicesWithoutDeviceID(it)
            } else {
                getPatchesForDevicesWithDeviceID(it, iD)
                    ?: getPatchesForDevicesWithoutDeviceID(it)
            }

        } else {
            if (iD == null) {
                getDeviceForPatchWithoutPatchID(it)
            } else {
                getDeviceForPatchWithPatchID(it, iD) ?: getDeviceForPatchWithoutPatchID(it)
            }
        }
    }

    private fun getPatchesForDevicesWithDeviceID(
        searchString: String?, deviceID: String,
    ): LiveData<PagingData<ListItemModel>> {
        // cachedIn keeps loaded pages for as long as viewModelScope lives, so observing again
        // after a configuration change does not reload them.
        return getPatchesPagingData(deviceID, searchString, patchFilter)
            .cachedIn(viewModelScope)
    }

    private fun getPatchesForDevicesWithoutDeviceID(
        searchString: String?,
    ): LiveData<PagingData<ListItemModel>> {
        return getPatchesWithoutDeviceID(searchString, patchFilter)
            .cachedIn(viewModelScope)
    }

    private fun getPatchesWithoutDeviceID(
        searchString: String?, filters: PatchFilters?,
    ): LiveData<PagingData<ListItemModel>> {
        // prefetchDistance 15 asks for the next page once the viewed position comes within 15
        // items of the end of what is loaded.
        val pagingFlow = Pager(
            PagingConfig(pageSize = 25, prefetchDistance = 15)
        ) {
            // Whatever the caller's filter says, patchStatus is forced to MISSING and platform to
            // the view model's platform. The copy leaves the stored patchFilter unchanged.
            ItemChooserPatchWithoutDeviceIDPagingDataSource(searchString,
                (filters ?: PatchFilters()).copy(
                    patchStatus = PatchStatus.MISSING, platform = platform
                ),
                { count -> itemCount.postValue(count) })
        }
        return pagingFlow.liveData
    }

    private fun getDeviceForPatchWithPatchID(
        searchString: String?, patchID: String,
    ): LiveData<PagingData<ListItemModel>> {
        return getDevicesPagingData(patchID, searchString, patchFilter)
            .cachedIn(viewModelScope)
    }

    private fun getDeviceForPatchWithoutPatchID(
        searchString: String?,
    ): LiveData<PagingData<ListItemModel>> {
        return getDevicesPagingDataWithoutPatchID(searchString, patchFilter)
            .cachedIn(viewModelScope)
    }

    private fun getDevicesPagingDataWithoutPatchID(
        searchString: String?, patchFilter: PatchFilters?,
    ): LiveData<PagingData<ListItemModel>> {
        val pagingFlow = Pager(
            PagingConfig(pageSize = 25, prefetchDistance = 15)
        ) {
            // These filters come only from the view model's platform; no field of patchFilter
            // reaches this source.
            ItemChooserDevicesWithoutPatchIDPagingDataSource(
                searchString = searchString,
                filters = DeviceFilters(platform = platform),
                computersCount = { count -> itemCount.postValue(count) })
        }
        return pagingFlow.liveData
    }

    private fun getDevicesPagingData(
        patchId: String,
        searchString: String?,
        filters: PatchFilters?,
    ): LiveData<PagingData<ListItemModel>> {
        val pagingFlow = Pager(
            PagingConfig(pageSize = 25, prefetchDistance = 15)
        ) {
            // Only platform is overridden here, so the caller's status and severity choices pass
            // through unchanged.
            ItemChooserDevicesWithPatchIDPagingDataSource(patchId, searchString, (filters ?: PatchFilters()).copy(platform = platform))
        }
        return pagingFlow.liveData
    }

    private fun getPatchesPagingData(
        deviceId: String, searchString: String?, filters: PatchFilters?,
    ): LiveData<PagingData<ListItemModel>> {
        val pagingFlow = Pager(
            PagingConfig(pageSize = 25, prefetchDistance = 15)
        ) {
            // Status is forced to MISSING, while platform stays whatever the filter held, since
            // this device is already fixed by deviceId.
            ItemChooserPatchesPagingDataSource(deviceId, searchString, (filters ?: PatchFilters()).copy(patchStatus = PatchStatus.MISSING))
        }
        return pagingFlow.liveData
    }


}
