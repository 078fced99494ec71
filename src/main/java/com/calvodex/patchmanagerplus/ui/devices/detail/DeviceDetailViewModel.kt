/*
 * Holds the device detail screen's state in a ViewModel, so it outlives configuration changes. Two
 * StateFlows carry the selected device (paired with optional ResourceData) and its Computer
 * record. LiveData fields carry the system report, a filter-click flag and the shown fragment.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.calvodex.patchmanagerplus.ui.devices.list.DevicesView
import com.calvodex.uem.framework.som.datamodel.computer.api1_3.Computer
import com.calvodex.uem.module.pmp.datamodel.dcapi.allsystems.ResourceData
import com.calvodex.uem.module.pmp.datamodel.legacyapi.systemreport.SystemReport

import kotlin.Pair

import kotlinx.coroutines.flow.MutableStateFlow

class DeviceDetailViewModel : ViewModel() {
    val deviceDetails = MutableStateFlow<Pair<DevicesView, ResourceData?>?>(null)
    val somDeviceDetail = MutableStateFlow<Computer?>(null)
    val filterViewClicked = MutableLiveData(false)
    val deviceDetail = MutableLiveData<SystemReport?>(null)
    val fragmentShown = MutableLiveData<Int?>(null)
}
