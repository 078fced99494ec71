/*
 * Backs a device list screen with four lists: all devices, reboot pending, scan, and devices
 * waiting for approval. Each list has its own search query LiveData, and switchMap turns every new
 * query into a fresh paged list that uses the current deviceFilter and is cached in
 * viewModelScope. Each list's count callback posts a pair of its view and its count to the shared
 * devicesCount. Setting the filter or calling clearSearchQuery resets the query of the view chosen
 * by deviceSelectionType. On creation, users who pass the SOM admin permission check trigger a
 * fetch of the approval settings.
 */
package com.calvodex.patchmanagerplus.ui.devices.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.calvodex.patchmanagerplus.ui.filter.device.DeviceFilters
import com.calvodex.uem.framework.livedata.Event
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.som.datamodel.waitingforapproval.SomApprovalSettings
import com.calvodex.uem.framework.som.repository.SOMRepository
import com.calvodex.uem.laaf.core.permission.UserPermission
import com.calvodex.uem.uisdk.dto.ListItemDetails
import kotlinx.coroutines.launch

class DevicesViewModel : ViewModel() {

    // An empty filter is stored as no filter
    var deviceFilter: DeviceFilters? = null
        set(value) {
            field = value
            if (field?.isEmpty() == true) {
                field = null
            }
            // deviceFilter is read only when a list is built, so the active view's query is reset
            // to make its switchMap build a new list with the new filter.
            clearSearchQuery()
        }

    // SOM Approval settings
    var toShowWaitingForApprovalDevices = false

    /**
     * Drives devices through switchMap, and null means no search text; the three queries below do
     * the same for their own views.
     */
    var searchQuery: MutableLiveData<String?> = MutableLiveData(null)
    var searchQueryForRebootView: MutableLiveData<String?> = MutableLiveData(null)
    var searchQueryForScanView: MutableLiveData<String?> = MutableLiveData(null)

    var searchQueryForDevicesApprovalView: MutableLiveData<String?> = MutableLiveData(null)

    /**
     * Shared by all four lists, so observers tell the counts apart by the view in the first
     * element. postValue lets the count callbacks post from any thread, and only the latest
     * pending value is kept.
     */
    var devicesCount = MutableLiveData<Pair<DevicesView, Int>>()

    private val deployMissingPatchChosen: MutableLiveData<Boolean> = MutableLiveData(false)
    val isDeployMissingPatchChosen get() = deployMissingPatchChosen

    var deviceSelectionType: MutableLiveData<Event<Int>?> =
        MutableLiveData(null)

    /**
     * Evaluated once at construction, when deviceSelectionType still holds null, so it starts as
     * the view for id 0. Later selections do not update it.
     */
    var currentSelectedView: DevicesView =
        DevicesView.getDeviceViewById(deviceSelectionType.value?.peekContent() ?: 0)

    /**
     * Each new query replaces the earlier paged source with a new one.
     */
    val devices: LiveData<PagingData<ListItemDetails>> =
        searchQuery.switchMap { getDevicesList(it) }

    private fun getDevicesList(
        searchString: String? = null,
    ): LiveData<PagingData<ListItemDetails>> {
        // cachedIn keeps the loaded pages in viewModelScope, so they can be observed again without
        // reloading until the ViewModel is cleared.
        return DeviceListUtil.getDevicesPagingData(
            searchString,
            deviceFilter
        ) {
            //Pair(Devices view name, devices count)
            devicesCount.postValue(
                Pair(
                    DevicesView.ALL_SYSTEMS,
                    it.toInt()
                )
            )
        }.cachedIn(viewModelScope)
    }

    val rebootPendingDevices: LiveData<PagingData<ListItemDetails>> =
        searchQueryForRebootView.switchMap { getRebootDevicesList(it) }

    private fun getRebootDevicesList(
        searchString: String? = null,
    ): LiveData<PagingData<ListItemDetails>> {
        return DeviceListUtil.getRebootDevicesPagingData(
            searchString,
            deviceFilter
        ) {
            //Pair(Devices view name, devices count)
            devicesCount.postValue(
                Pair(
                    DevicesView.REBOOT_PENDING_SYSTEMS,
                    it.toInt()
                )
            )
        }.cachedIn(viewModelScope)
    }

    val scanDevices: LiveData<PagingData<ListItemDetails>> =
        searchQueryForScanView.switchMap { getScanDevicesList(it) }

    private fun getScanDevicesList(
        searchString: String? = null,
    ): LiveData<PagingData<ListItemDetails>> {
        return DeviceListUtil.getScanDevicesPagingData(
            searchString,
            deviceFilter
        ) {
            //Pair(Devices view name, devices count)
            devicesCount.postValue(
                Pair(
                    DevicesView.SCAN_SYSTEMS,
                    it.toInt()
                )
            )
        }.cachedIn(viewModelScope)
    }

    val approvalWaitingDevices: LiveData<PagingData<ListItemDetails>> =
        searchQueryForDevicesApprovalView.switchMap { getApprovalWaitingDevicesList(it) }

    private fun getApprovalWaitingDevicesList(
        searchString: String? = null,
    ): LiveData<PagingData<ListItemDetails>> {
       return DeviceListUtil.getApprovalWaitingDevicesPagingData(
           searchString,
           deviceFilter
       ) {
           //Pair(Devices view name, devices count)
           devicesCount.postValue(
               Pair(
                   DevicesView.APPROVAL_SYSTEMS,
                   it.toInt()
               )
           )
       }.cachedIn(viewModelScope)
    }

    fun clearSearchQuery() {
        // peekContent reads the selection without consuming the Event, so its other observers
        // still get it. With no selection, id 0 is used.
        val deviceViewId = deviceSelectionType.value?.peekContent()
            ?: 0
        // The else branch sends ALL_SYSTEMS and any other view to the main searchQuery.
        when (DevicesView.getDeviceViewById(deviceViewId)) {

            DevicesView.REBOOT_PENDING_SYSTEMS -> {
                searchQueryForRebootView.value = null
            }
            DevicesView.SCAN_SYSTEMS -> {
                searchQueryForScanView.value = null
            }
            DevicesView.APPROVAL_SYSTEMS -> {
                searchQueryForDevicesApprovalView.value = null
            }
            else -> {
                searchQuery.value = null
            }
        }
    }

    fun getApprovalSettings() {
        // Launched in viewModelScope, so the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            SOMRepository.getApprovalSettings(
                headers = hashMapOf("Accept" to "*/*"),
                apiResponseParser = object : APIResponseParser<SomApprovalSettings> {
                override fun onSuccess(response: SomApprovalSettings) {
                    LogMaster.info("Devices", "Approval settings fetched successfully")
                    // A null flag counts as false. This is a plain field and not LiveData, so
                    // nothing is notified and readers see the change only after this callback
                    // runs.
                    toShowWaitingForApprovalDevices = response.somApprovalEnabled == true
                }

                override fun onFailure(errorModel: ErrorModel) {
                    // On failure the flag keeps its earlier value, which is false unless an
                    // earlier fetch succeeded.
                    LogMaster.error(
                        "Devices",
                        "Approval settings fetch failed: ${errorModel.serverError.actualError}"
                    )
                }
            })
        }
    }

    init {
        // Without the SOM admin permission no fetch is made, and toShowWaitingForApprovalDevices
        // stays false.
        if (UserPermission.checkUserPermission(
                UserPermission.Permission.ADMIN,
                UserPermission.Module.SOM
            )
        ) {
            getApprovalSettings()
        }
    }

}
