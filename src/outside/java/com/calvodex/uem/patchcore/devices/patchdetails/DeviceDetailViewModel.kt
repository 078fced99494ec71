/*
 * Holds shared observable screen state: a filter-click flag starting false and a nullable
 * shown-fragment value starting null.
 */
package com.calvodex.uem.patchcore.devices.patchdetails

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

internal class DeviceDetailViewModel() : ViewModel() {

    val filterViewClicked = MutableLiveData(false)

    val fragmentShown = MutableLiveData<Int?>(null)

}
