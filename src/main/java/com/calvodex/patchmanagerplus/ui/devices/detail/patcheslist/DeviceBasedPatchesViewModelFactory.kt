/*
 * Lets a ViewModelProvider create DeviceBasedPatchesViewModel with a device ID, which the default
 * no-argument creation cannot supply.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail.patcheslist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DeviceBasedPatchesViewModelFactory(private val deviceID: String) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any unrelated class is rejected here, so the unchecked cast below only serves requests
        // for this view model or its supertypes.
        if (!modelClass.isAssignableFrom(DeviceBasedPatchesViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        @Suppress("UNCHECKED_CAST")
        return DeviceBasedPatchesViewModel(deviceID) as T
    }
}
